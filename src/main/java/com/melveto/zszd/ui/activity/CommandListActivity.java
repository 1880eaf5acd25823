/*
 * Shows the list of commands for the current device and opens a settings screen for the one
 * tapped. init copies the token and device Id from SharedPref into the request model and seeds
 * commandList with local entries taken from the stored HomeFx string. initView binds that same
 * list to the adapter, so later edits followed by notifyDataSetChanged refresh the screen. Each
 * onResume and pull-to-refresh calls getData through the presenter, and showData rebuilds the list
 * as the HomeFx entries followed by the server items. A tap dispatches on the item's Code: it
 * packs the item's fields, and for some codes a list parsed from CmdValue, into an Intent for the
 * matching screen.
 */
package com.melveto.zszd.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.CommandListAdapter;
import com.melveto.zszd.model.AlarmWatchesModel;
import com.melveto.zszd.model.ClassTimeModel;
import com.melveto.zszd.model.CommandListRequestModel;
import com.melveto.zszd.model.CommandListReturnModel;
import com.melveto.zszd.model.HeartRateIntervalModel;
import com.melveto.zszd.model.PhoneBookModel;
import com.melveto.zszd.model.SOSModel;
import com.melveto.zszd.present.CommandListPresent;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CommandListActivity extends XActivity<CommandListPresent> implements SpringView.OnFreshListener {

    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged, as showData does.
     */
    List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();
    /**
     * Filled once in init and reused unchanged by every getData call; DeviceId is -1 when no Id is
     * stored.
     */
    CommandListRequestModel commandListRequestModel=new CommandListRequestModel();
    private CommandListAdapter commandListAdapter;
    private ProgressView progressView;
    private SharedPref globalVariablesp;
    private String homeFx;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        commandListRequestModel.Token=  globalVariablesp.getString("Access_Token", "");
        commandListRequestModel.DeviceId=globalVariablesp.getInt("Id",-1);

        // Seeds the list with the HomeFx entries so they are present before any server reply
        // arrives.
        getHomeFx();
    }

    /**
     * Appends and never clears: it adds one entry each for codes 107, 114 and 115 when they occur
     * in HomeFx. contains is a substring test, so a code may sit anywhere in the stored string
     * with any separator; for example, "107,115" yields two entries in that order. Calling it
     * again without clearing commandList first would duplicate them, which is why showData clears
     * the list before each call.
     */
    public void getHomeFx(){
        homeFx= globalVariablesp.getString("HomeFx", "");
        if(homeFx.contains("107"))
        {
            CommandListReturnModel.ItemsBean   itemsBean=new CommandListReturnModel.ItemsBean();
            itemsBean.Code="107";
            itemsBean.Name=getString(R.string.App_Album);
            commandList.add(itemsBean);
        }

        if(homeFx.contains("114"))
        {
            CommandListReturnModel.ItemsBean   itemsBean=new CommandListReturnModel.ItemsBean();
            itemsBean.Code="114";
            itemsBean.Name=getString(R.string.App_VideoChat);
            commandList.add(itemsBean);
        }

        if(homeFx.contains("115"))
        {
            CommandListReturnModel.ItemsBean   itemsBean=new CommandListReturnModel.ItemsBean();
            itemsBean.Code="115";
            itemsBean.Name=getString(R.string.App_VoiceCalls);
            commandList.add(itemsBean);
        }
    }

    @Override
    public void initView() {
        // Pulling down triggers onRefresh and pulling up triggers onLoadmore; the header and
        // footer give the visible feedback for each.
        springview.setListener(CommandListActivity.this);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(context));
        springview.setFooter(new DefaultFooter(context));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        commandListAdapter=new CommandListAdapter(R.layout.activity_command_list_item,commandList);
        recyclerView.setAdapter(commandListAdapter);

        commandListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // i indexes commandList directly because the adapter renders that same list. Codes
                // are compared in order and the first matching branch wins; a code that matches no
                // branch does nothing.
                if(commandList.get(i).Code.equals("107")) {
                    // The album screen receives only the stored SerialNumber, not the item's
                    // fields.
                    Router.newIntent(context).to(PhotoListActivity.class). putString("SerialNumber", globalVariablesp.getString("SerialNumber", "")).launch();
                } else if(commandList.get(i).Code.equals("114")||commandList.get(i).Code.equals("115")) {
                    getRxPermissions().request(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                            }
                        }
                    });
                } else {
                    // Every remaining code carries the item's five fields as extras; the branches
                    // below add a parsed list where one is needed and choose the target screen.
                    Intent intent = new Intent();
                    intent.putExtra("CmdValue", commandList.get(i).CmdValue);
                    intent.putExtra("CmdName", commandList.get(i).Name);
                    intent.putExtra("CmdCode", commandList.get(i).Code);
                    intent.putExtra("SMSType", commandList.get(i).SMSType);
                    intent.putExtra("SMSContent", commandList.get(i).SMSContent);


                    if (commandList.get(i).Code.equals("0001")) {

                        List<SOSModel> SOSModelList = new ArrayList<>();
                        // CmdValue must be non-null here. An empty string means no numbers are set
                        // yet; anything else must be a JSON array of SOSModel.
                        if (commandList.get(i).CmdValue.equals("")) {
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                        } else {
                            SOSModelList = new Gson().fromJson(commandList.get(i).CmdValue, new TypeToken<List<SOSModel>>() {
                            }.getType());

                            // Pads the list to exactly three slots so the SOS screen always gets
                            // three rows. For example, one parsed number gets two blanks appended;
                            // three or more entries are left as parsed.
                            if (SOSModelList.size() == 0) {
                                SOSModelList.add(new SOSModel());
                                SOSModelList.add(new SOSModel());
                                SOSModelList.add(new SOSModel());
                            } else if (SOSModelList.size() == 1) {
                                SOSModelList.add(new SOSModel());
                                SOSModelList.add(new SOSModel());
                            } else if (SOSModelList.size() == 2) {
                                SOSModelList.add(new SOSModel());
                            }
                        }


                        // The cast selects the Serializable overload of putExtra, so the runtime
                        // list must be serializable.
                        intent.putExtra("SOSModelList", (Serializable) SOSModelList);
                        intent.setClass(context, Command_SOSNumber_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0003") || commandList.get(i).Code.equals("1012") || commandList.get(i).Code.equals("0305")
                            || commandList.get(i).Code.equals("0307") || commandList.get(i).Code.equals("1508")
                    ) {
                        // These five codes share the time-interval screen with 0125 below, and
                        // they pass only the common extras.
                        intent.setClass(context, Command_TimeInterval_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("1516")) {
                        // 1516 and the next group of codes both open the text-push screen with
                        // only the common extras.
                        intent.setClass(context, Command_TextPush_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0009") || commandList.get(i).Code.equals("9027")
                            || commandList.get(i).Code.equals("0084") || commandList.get(i).Code.equals("0072") || commandList.get(i).Code.equals("9027")) {
                        intent.setClass(context, Command_TextPush_Activity.class);
                        startActivity(intent);

                    } else if (commandList.get(i).Code.equals("0052") || commandList.get(i).Code.equals("0056") || commandList.get(i).Code.equals("0079")
                            || commandList.get(i).Code.equals("0087")) {
                        intent.setClass(context, Command_SetSwitch_Activity.class);
                        startActivity(intent);
                    } else if( commandList.get(i).Code.equals("0124")) {
                        intent.setClass(context, Command_LanguageTimeZone_Activity.class);
                        startActivity(intent);
                    } else if( commandList.get(i).Code.equals("2815")) {

                        List<HeartRateIntervalModel> heartRateIntervalModelList = new ArrayList<>();
                        if (!commandList.get(i).CmdValue.equals("")) {
                            // Malformed JSON is caught and logged, which leaves the empty list in
                            // place; an empty CmdValue skips parsing altogether.
                            try {
                                heartRateIntervalModelList = new Gson().fromJson(commandList.get(i).CmdValue, new TypeToken<List<HeartRateIntervalModel>>() {
                                }.getType());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        // Guarantees at least one row: for example, an empty or unparsable
                        // CmdValue yields a single default HeartRateIntervalModel.
                        if (heartRateIntervalModelList.size() == 0) {
                            heartRateIntervalModelList.add(new HeartRateIntervalModel());
                        }

                        intent.putExtra("HeartRateIntervalList", (Serializable) heartRateIntervalModelList);
                        intent.setClass(context, Command_HeartRateInterval_Activity.class);
                        startActivity(intent);
                    } else if( commandList.get(i).Code.equals("0125")) {
                        intent.setClass(context, Command_TimeInterval_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0117") || commandList.get(i).Code.equals("1107") || commandList.get(i).Code.equals("9019")
                            || commandList.get(i).Code.equals("2812")) {
                        // Unlike the heart-rate case, this list gets no padding, so an empty or
                        // malformed CmdValue sends an empty list.
                        List<ClassTimeModel> classTimeModelList = new ArrayList<>();
                        if (!commandList.get(i).CmdValue.equals("")) {
                            try {
                                classTimeModelList = new Gson().fromJson(commandList.get(i).CmdValue, new TypeToken<List<ClassTimeModel>>() {
                                }.getType());
                            } catch (JsonSyntaxException e) {

                                e.printStackTrace();

                            }
                        }

                        intent.putExtra("ClassTimeList", (Serializable) classTimeModelList);
                        intent.setClass(context, Command_ClassTimeList_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0120") || commandList.get(i).Code.equals("0078") || commandList.get(i).Code.equals("1116")
                            ) {
                        // The type-select screen gets CmdValue a second time under TypeStr,
                        // alongside the common CmdValue extra.
                        intent.putExtra("TypeStr", commandList.get(i).CmdValue);
                        intent.setClass(context, TypeSelectActivity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0133") || commandList.get(i).Code.equals("1106") || commandList.get(i).Code.equals("1315")
                            || commandList.get(i).Code.equals("0081") || commandList.get(i).Code.equals("0304")
                            || commandList.get(i).Code.equals("0142") || commandList.get(i).Code.equals("9016")
                            ) {

                        List<PhoneBookModel> phoneBookModelList = new ArrayList<>();
                        if (!commandList.get(i).CmdValue.equals("")) {
                            // This parse has no try, so malformed JSON throws JsonSyntaxException
                            // out of the click handler; an empty CmdValue sends an empty list.
                            phoneBookModelList = new Gson().fromJson(commandList.get(i).CmdValue, new TypeToken<List<PhoneBookModel>>() {
                            }.getType());
                        }

                        intent.putExtra("PhoneBookList", (Serializable) phoneBookModelList);
                        intent.setClass(context, Command_PhoneBookList_Activity.class);
                        startActivity(intent);


                    } else if (commandList.get(i).Code.equals("0031") || commandList.get(i).Code.equals("0039") ||
                            commandList.get(i).Code.equals("0048") || commandList.get(i).Code.equals("9012")|| commandList.get(i).Code.equals("9013")|| commandList.get(i).Code.equals("9015")|| commandList.get(i).Code.equals("9018")|| commandList.get(i).Code.equals("0011")|| commandList.get(i).Code.equals("9102")|| commandList.get(i).Code.equals("0010")) {
                        intent.setClass(context, Command_SetTips_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("1319")) {

                        // An empty CmdValue gives three blank entries. The parse pads to three
                        // only when one or two entries come back, so a parsed empty array, or more
                        // than three entries, is passed as is.
                        List<PhoneBookModel> PhoneBookList = new ArrayList<>();
                        if (commandList.get(i).CmdValue.equals("")) {
                            PhoneBookList.add(new PhoneBookModel());
                            PhoneBookList.add(new PhoneBookModel());
                            PhoneBookList.add(new PhoneBookModel());
                        } else {
                            PhoneBookList = new Gson().fromJson(commandList.get(i).CmdValue, new TypeToken<List<PhoneBookModel>>() {
                            }.getType());

                            if (PhoneBookList.size() == 1) {
                                PhoneBookList.add(new PhoneBookModel());
                                PhoneBookList.add(new PhoneBookModel());
                            } else if (PhoneBookList.size() == 2) {
                                PhoneBookList.add(new PhoneBookModel());
                            }
                        }
                        intent.putExtra("PhoneBookList", (Serializable) PhoneBookList);
                        intent.setClass(context, Command_FamilyNumber_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("9017") || commandList.get(i).Code.equals("0116") ||
                            commandList.get(i).Code.equals("0057")  || commandList.get(i).Code.equals("0146") || commandList.get(i).Code.equals("0302")) {
                        List<AlarmWatchesModel> alarmWatchesModelList = new ArrayList<>();
                        if (!commandList.get(i).CmdValue.equals("")) {
                            // Parsed without a try and passed unpadded; the result may be an empty
                            // list.
                            alarmWatchesModelList = new Gson().fromJson(commandList.get(i).CmdValue, new TypeToken<List<AlarmWatchesModel>>() {
                            }.getType());
                        }

                        intent.putExtra("AlarmWatchsList", (Serializable) alarmWatchesModelList);
                        intent.setClass(context, Command_AlarmWatchList_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("9101")) {
                        intent.setClass(context, Command_APN_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("4018")) {
                        intent.setClass(context, Command_WIFI_Activity.class);
                        startActivity(intent);
                    }

                }

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * The token travels twice: once as an argument read fresh here, and once inside
     * commandListRequestModel as set in init.
     */
    private void getData(){
        getP().getCommandList( globalVariablesp.getString("Access_Token", ""),commandListRequestModel);
    }

    @Override
    protected void onResume() {
        // Because this refetch runs on every resume, returning from any command screen opened from
        // this list reloads it.
        getData();
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh sends the same request as onResume.
        getData();
    }

    @Override
    public void onLoadmore() {
    }

    public void showError(NetError error) {
        // Only stops the refresh animation; commandList keeps its previous contents.
        springview.onFinishFreshAndLoad();
    }

    public void showData(CommandListReturnModel gankResults) {
        springview.onFinishFreshAndLoad();
        // Only State 0 touches the list. Any other State hides the progress view and keeps the old
        // entries.
        if(gankResults.State==0) {
            // With no server items, the no-data state is shown, but the HomeFx entries are still
            // restored.
            if (gankResults.Items.size() == 0) {
                progressView.failed(R.string.App_NoData);
                commandList.clear();
                getHomeFx();
            }else{
                // Running clear, then getHomeFx, then addAll keeps the HomeFx entries first and
                // stops repeated refreshes from piling up duplicates. For example, HomeFx "107"
                // plus two server items gives three rows.
                commandList.clear();
                getHomeFx();
                commandList.addAll(gankResults.Items);
            }
            // Required because the adapter reads commandList directly and would not otherwise
            // redraw.
            commandListAdapter.notifyDataSetChanged();
        }else{
            progressView.hide();
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_command_list;
    }

    @Override
    public CommandListPresent newP() {
        return new CommandListPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.TRCMD_CommandTitle);
    }



}
