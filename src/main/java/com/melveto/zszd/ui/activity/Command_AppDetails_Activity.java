/*
 * Shows one app picked from a list passed in the launching Intent, lets the user confirm an
 * install or uninstall request for the current device, and polls the app list every 5 seconds to
 * refresh that app's status. init reads the extras and picks appModel from appList by
 * SelectPosition. initView draws whatever appModel holds, and SendCommand and getData both change
 * appModel and then call initView again. When the toolbar's left item is clicked, appModel is
 * written back into appList at SelectPosition and the whole list goes back to the caller as JSON.
 * The polling Timer is created in onResume and cancelled in onPause.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.AppIDModel;
import com.melveto.zszd.model.CommandAppControlListRequestModel;
import com.melveto.zszd.model.CommandAppControlListReturnModel;
import com.melveto.zszd.net.JsonCallback;
import com.melveto.zszd.net.NetApi;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class Command_AppDetails_Activity extends XActivity {

    @BindView(R.id.logo_ImageView)
    ImageView logo_ImageView;
    @BindView(R.id.appName_TextView)
    TextView appName_TextView;
    @BindView(R.id.appSize_TextView)
    TextView appSize_TextView;
    @BindView(R.id.details1_ImageView)
    ImageView details1_ImageView;
    @BindView(R.id.details2_ImageView)
    ImageView details2_ImageView;
    @BindView(R.id.details3_ImageView)
    ImageView details3_ImageView;
    @BindView(R.id.appDetails_TextView)
    TextView appDetails_TextView;
    @BindView(R.id.Setting_Button)
    Button Setting_Button;

    private String CmdValue="";
    private String CmdName="";
    private String CmdCode="";
    /**
     * Replaced by the list from the Intent in init; it is kept so the edited entry can be written
     * back and returned.
     */
    private List<CommandAppControlListReturnModel.ItemsBean> appList=new ArrayList<>();
    /**
     * The app shown and acted on, replaced in getData by the fresh server entry with the same Id.
     */
    private CommandAppControlListReturnModel.ItemsBean appModel=new CommandAppControlListReturnModel.ItemsBean();
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private Timer timer;
    private TimerTask timerTask;
    private CommandAppControlListRequestModel commandAppControlListRequestModel=new CommandAppControlListRequestModel();
    private int SelectPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_app_details;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    protected void init() {
        globalVariablesp=SharedPref.getInstance(context);
        deviceListUtil=new DeviceListUtil(context,true);
        // The device comes from the shared preference "Id", and -1 is used when it is absent.
        commandAppControlListRequestModel.DeviceId =globalVariablesp.getInt("Id",-1);

        CmdValue=getIntent().getStringExtra("CmdValue");
        CmdName=getIntent().getStringExtra("CmdName");
        CmdCode=getIntent().getStringExtra("CmdCode");
        SelectPosition=getIntent().getIntExtra("SelectPosition",-1);
        // The caller must send the list under "AppList" and a SelectPosition that is a valid index
        // into it, because the next line reads that entry directly.
        appList= (List<CommandAppControlListReturnModel.ItemsBean>) getIntent().getSerializableExtra("AppList");

        appModel=appList.get(SelectPosition);

    }

    @Override
    protected void initView() {
        // The image URL is the item's ImgUrl joined directly to its AppImg, and photo_loadfailed
        // is shown if loading fails.
        Glide.with(context).load(appModel.ImgUrl+appModel.AppImg).error(R.mipmap.photo_loadfailed).into(logo_ImageView);
        appName_TextView.setText(appModel.AppName);
        // The size is shown with an "M" suffix, so PacketSize 12 gives "12M".
        appSize_TextView.setText(appModel.PacketSize+"M");
        appDetails_TextView.setText(appModel.AppDetails);

        // All three detail images are hidden first, so a redraw after a refresh with fewer images
        // does not leave old ones showing.
        details1_ImageView.setVisibility(View.GONE);
        details2_ImageView.setVisibility(View.GONE);
        details3_ImageView.setVisibility(View.GONE);

        // An empty AppImgDetails gives no images, and "a.png,b.png" shows the first two views.
        // Only the first three entries are used; further entries are ignored by the loop.
        String[] imageSplit=appModel.AppImgDetails.isEmpty()?new String[0]:appModel.AppImgDetails.split(",");

        for (int i = 0; i < imageSplit.length; i++) {
            if (i==0){
                details1_ImageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(appModel.ImgUrl+imageSplit[0]).error(R.mipmap.photo_loadfailed).into(details1_ImageView);
            }else if (i==1){
                details2_ImageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(appModel.ImgUrl+imageSplit[1]).error(R.mipmap.photo_loadfailed).into(details2_ImageView);
            }else if (i==2){
                details3_ImageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(appModel.ImgUrl+imageSplit[2]).error(R.mipmap.photo_loadfailed).into(details3_ImageView);
            }
        }

        // Status 0 or 4 offers install on a blue button and 3 offers uninstall on a red one.
        // Status 1 (installing) and 2 (uninstalling) grey the button out and make it unclickable.
        // Any other value leaves the button as the last render set it.
        if (appModel.AppInstalled==0||appModel.AppInstalled==4) {
            Setting_Button.setText(getString(R.string.TRCMD_Command_AppInstallation));
            Setting_Button.setBackground(getResources().getDrawable(R.drawable.rectangle_blue_bg));
            Setting_Button.setClickable(true);
        } else if(appModel.AppInstalled==3){
            Setting_Button.setText(getString(R.string.TRCMD_Command_AppUninstall));
            Setting_Button.setBackground(getResources().getDrawable(R.drawable.rectangle_red_bg));
            Setting_Button.setClickable(true);
        }else if(appModel.AppInstalled==1){
            Setting_Button.setText(getString(R.string.TRCMD_Command_AppInstalling));
            Setting_Button.setBackground(getResources().getDrawable(R.drawable.rectangle_grey_shallow));
            Setting_Button.setClickable(false);
        }else if(appModel.AppInstalled==2){
            Setting_Button.setText(getString(R.string.TRCMD_Command_AppUninstalling));
            Setting_Button.setBackground(getResources().getDrawable(R.drawable.rectangle_grey_shallow));
            Setting_Button.setClickable(false);
        }

    }

    @Override
    protected void initListener() {
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only acts for the statuses that offer an action (0, 4, 3), so a click
                // in a pending status does nothing.
                if (appModel.AppInstalled==0||appModel.AppInstalled==4||appModel.AppInstalled==3){

                    String tipsContent="";
                    if (appModel.AppInstalled==3){
                        tipsContent=getString(R.string.TRCMD_Command_AppUninstallTips);
                    }else if (appModel.AppInstalled==0||appModel.AppInstalled==4){
                        tipsContent=getString(R.string.TRCMD_Command_AppInstallationTips);
                    }

                    // The battery check applies only to installs. The stored "Battery" defaults to
                    // 0, so an unknown level blocks install. With a level of 10 the toast is
                    // shown, and with 11 the confirm dialog opens.
                    if ((appModel.AppInstalled==0||appModel.AppInstalled==4)&&globalVariablesp.getInt("Battery",0)<=10){
                        ToastUtils.showShort(getString(R.string.TRCMD_Command_AppInstallationBatteryTips));
                    }else {
                        new MaterialDialog.Builder(context)
                                .title(R.string.App_Tip)
                                .content(tipsContent)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The command is sent only after the user confirms in the
                                        // dialog.
                                        SendCommand();
                                    }
                                })
                                .positiveText(R.string.App_Confirm)
                                .negativeText(R.string.App_Cancel)
                                .show();
                    }
                }
            }
        });
    }

    /**
     * 发送指令
     */
    public void SendCommand() {
        // The payload is a one-element list holding this app's Id and the requested state,
        // serialized by Gson and sent with CmdCode.
        List<AppIDModel> sendList = new ArrayList<>();
        AppIDModel appIDModel = new AppIDModel();
        appIDModel.Id = appModel.Id;
        // The state sent is 1 for install (status 0 or 4) and 2 for uninstall (status 3).
        if (appModel.AppInstalled==0||appModel.AppInstalled==4){
            appIDModel.state = 1;
        } else if(appModel.AppInstalled==3){
            appIDModel.state = 2;
        }
        sendList.add(appIDModel);
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(sendList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                // A result of 0 or 1803 is taken as accepted, and the status moves locally to the
                // pending value 1 or 2, which disables the button until a poll brings the server's
                // status. initView runs for every result so the button matches appModel.
                if (state==0||state==1803){
                    if (appModel.AppInstalled==0||appModel.AppInstalled==4){
                        appModel.AppInstalled=1;
                    } else if(appModel.AppInstalled==3){
                        appModel.AppInstalled=2;
                    }
                }
                initView();
            }
        });
    }

    /**
     * 加载受控应用数据
     */
    public void getData(){
        // Failures are ignored, and the next timer tick simply asks again.
        NetApi.CommandAppControlList(commandAppControlListRequestModel, new JsonCallback<CommandAppControlListReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(CommandAppControlListReturnModel response, int id) {

                //保存所有受控应用数据
                if (response.Items.size()>0){
                    // Each returned item replaces the entry with the same Id, so entries from other
                    // pages are kept and SelectPosition stays usable for the write-back.
                    for (CommandAppControlListReturnModel.ItemsBean item : response.Items) {
                        for (int j = 0; j < appList.size(); j++) {
                            if (appList.get(j).Id==item.Id){
                                appList.set(j,item);
                                break;
                            }
                        }
                    }
                }

                // Only the first page is requested by the timer, so if this app is not in the
                // response, appModel stays as it was and no redraw happens.
                for (int i = 0; i < response.Items.size(); i++) {
                    if (response.Items.get(i).Id==appModel.Id){
                        appModel=response.Items.get(i);
                        //刷新布局
                        initView();
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void onLeftItemClick() {
        // Writing the current appModel back first lets the list screen show the latest status,
        // including a pending one set by SendCommand.
        appList.set(SelectPosition,appModel);

        Intent intent = new Intent();
        // The updated list travels back as a JSON string under the "CmdValue" key, which the list
        // screen parses in onActivityResult.
        intent.putExtra("CmdValue",new Gson().toJson(appList));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Timer is made on each resume because onPause cancels the old one and sets it to
        // null. The first poll comes 5 seconds after resume.
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own thread, so the request is posted to the UI
                // thread through the button's message queue.
                Setting_Button.post(new Runnable(){
                    public void run() {
                        commandAppControlListRequestModel.PageNo=1;
                        getData();
                    }
                });
            }
        };
        //每5秒执行一次
        timer.schedule(timerTask, 5000, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both are cancelled and set to null so no poll runs while paused and the next onResume
        // starts fresh.
        if (timer!=null||timerTask!=null){
            try {
                timer.cancel();
                timerTask.cancel();
                timer=null;
                timerTask=null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
