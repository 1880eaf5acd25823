/*
 * Lists apps for the device, one row each with name, description, icon and a status button whose
 * look follows AppInstalled: 0 or 4 show install, 1 installing, 2 uninstalling, 3 installed.
 * Tapping the button first checks the stored "Battery" value and stops with a toast if it is 10 or
 * lower. For apps showing install, a MaterialDialog asks for confirmation, then a JSON list with
 * one AppIDModel carrying the app Id and state 1 is sent under the command code. On result 0 or
 * 1803 the row is marked installing and the list redrawn.
 */
package com.melveto.zszd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.AppIDModel;
import com.melveto.zszd.model.CommandAppControlListReturnModel;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class CommandAppStoreListAdapter extends BaseAdapter {
    private Context context;
    private List<CommandAppControlListReturnModel.ItemsBean> list;
    /**
     * Command code used when sending an install request.
     */
    private String CmdCode="";
    private DeviceListUtil deviceListUtil;
    /**
     * Shared preferences holding the "Battery" value; it is fetched again on each tap.
     */
    private SharedPref sp;

    public CommandAppStoreListAdapter(Context context,List<CommandAppControlListReturnModel.ItemsBean> list,String code) {
        this.context=context;
        this.list = list;
        CmdCode=code;
        deviceListUtil=new DeviceListUtil(context,true);
        sp=SharedPref.getInstance(context);
    }

    /**
     * Takes the given list itself as the data and redraws.
     */
    public void updateListView(List<CommandAppControlListReturnModel.ItemsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView itemView;
        // View holder pattern: child views are looked up once per inflated row and kept in the
        // tag.
        if (convertView==null) {
            itemView = new ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_list_view, null);
            itemView.AppName_txt = (TextView) convertView.findViewById(R.id.AppName_txt);
            itemView.AppDescription_txt = (TextView) convertView.findViewById(R.id.AppDescription_txt);
            itemView.Logo_image = (ImageView) convertView.findViewById(R.id.Logo_image);
            itemView.Status_txt = (TextView) convertView.findViewById(R.id.Status_txt);

            convertView.setTag(itemView);
        }else {
            itemView = (ItemView) convertView.getTag();
        }

            itemView.AppName_txt.setText(list.get(position).AppName);
            // Joining with an empty string turns AppExplain into a String for setText whatever its
            // type.
            itemView.AppDescription_txt.setText(""+list.get(position).AppExplain);
            // The icon URL is ImgUrl and AppImg joined with nothing between them; a failed load
            // shows the default head icon.
            Glide.with(context).load(list.get(position).ImgUrl+list.get(position).AppImg).error(R.mipmap.head_default_icon).into(itemView.Logo_image);

            // 0 and 4 share the install look, coloured text on a blue rectangle.
            if (list.get(position).AppInstalled==0||list.get(position).AppInstalled==4){
                itemView.Status_txt.setText(context.getResources().getString(R.string.TRCMD_Command_AppInstallation));
                itemView.Status_txt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                itemView.Status_txt.setBackgroundResource(R.drawable.rectangle_blue);
            }else {
                if (list.get(position).AppInstalled==1){//正在安装
                    itemView.Status_txt.setText(context.getResources().getString(R.string.TRCMD_Command_AppInstalling));
                    itemView.Status_txt.setTextColor(context.getResources().getColor(R.color.color_black_shallow));
                    itemView.Status_txt.setBackgroundColor(context.getResources().getColor(R.color.white));
                }else if(list.get(position).AppInstalled==2){//是否正在卸载应用
                    itemView.Status_txt.setText(context.getResources().getString(R.string.TRCMD_Command_AppUninstalling));
                    itemView.Status_txt.setTextColor(context.getResources().getColor(R.color.color_black_shallow));
                    itemView.Status_txt.setBackgroundColor(context.getResources().getColor(R.color.white));
                }else if(list.get(position).AppInstalled==3){//是否安装应用
                    itemView.Status_txt.setText(context.getResources().getString(R.string.TRCMD_Command_AppInstalled));
                    itemView.Status_txt.setTextColor(context.getResources().getColor(R.color.color_black_shallow));
                    itemView.Status_txt.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }

            // A new listener is set on each bind and captures this row's final position.
            itemView.Status_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The default is 0, so until "Battery" has been stored every tap is stopped
                    // here; example: 10 is stopped, 11 goes on.
                    sp=SharedPref.getInstance(context);
                    if (sp.getInt("Battery",0)<=10){
                        ToastUtils.showShort(context.getResources().getString(R.string.TRCMD_Command_AppInstallationBatteryTips));
                        return;
                    }
                    // Only rows at 0 or 4 act on a tap; the other statuses do nothing.
                    if (list.get(position).AppInstalled==0||list.get(position).AppInstalled==4){
                        String tipsContent=context.getResources().getString(R.string.TRCMD_Command_AppInstallationTips);
                        new MaterialDialog.Builder(context)
                                .title(R.string.App_Tip)
                                .content(tipsContent)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        // The request is a one-element list with state 1 for this
                                        // app's Id.
                                        List<AppIDModel> sendList=new ArrayList<>();
                                        AppIDModel appIDModel=new AppIDModel();
                                        appIDModel.Id=list.get(position).Id;
                                        appIDModel.state=1;
                                        sendList.add(appIDModel);
                                        deviceListUtil.sendCommand(CmdCode,new Gson().toJson(sendList))
                                                .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                                                    @Override
                                                    public void SendState(int isTrue) {
                                                        // Only a successful result changes the row to
                                                        // installing; on any other result the row stays as
                                                        // it was and no message is shown.
                                                        if (isTrue==0||isTrue==1803) {
                                                            list.get(position).AppInstalled=1;
                                                            notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                    }
                                })
                                .positiveText(R.string.App_Confirm)
                                .negativeText(R.string.App_Cancel)
                                .show();
                    }
                }
            });
        return convertView;
    }

    /**
     * Holder for one row's child views, stored as the row's tag.
     */
    static final class ItemView {
        TextView AppName_txt;
        TextView AppDescription_txt;
        ImageView Logo_image;
        TextView Status_txt;
    }

}
