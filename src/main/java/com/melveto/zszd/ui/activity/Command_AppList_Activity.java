/*
 * Lists the controlled apps for the device stored under "Id", loading page by page through
 * pull-to-refresh and load-more and polling every 5 seconds while resumed. One request model is
 * shared by all loads, and its PageNo holds the next page to ask for. Tapping an item opens the
 * details screen with the whole list and the tapped position. The JSON list that screen returns
 * replaces commandAppList and is handed to the adapter.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.CommandAppStoreListAdapter;
import com.melveto.zszd.model.CommandAppControlListRequestModel;
import com.melveto.zszd.model.CommandAppControlListReturnModel;
import com.melveto.zszd.net.JsonCallback;
import com.melveto.zszd.net.NetApi;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 远程应用控制
 */

public class Command_AppList_Activity extends XActivity implements SpringView.OnFreshListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.springView)
    SpringView springView;

    private CommandAppStoreListAdapter commandAppListAdapter;
    private List<CommandAppControlListReturnModel.ItemsBean> commandAppList = new ArrayList<>();
    private CommandAppControlListRequestModel commandAppControlListRequestModel = new CommandAppControlListRequestModel();
    private SharedPref sp;
    private String CmdValue="";
    private String CmdName="";
    private String CmdCode="";
    /**
     * The request code that onActivityResult uses to recognise the details screen's answer.
     */
    private static final int REQUESTEDIT=100;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public void init() {
        super.init();
        sp = SharedPref.getInstance(context);
        commandAppControlListRequestModel.DeviceId = sp.getInt("Id", -1);
        CmdValue=getIntent().getStringExtra("CmdValue");
        CmdName=getIntent().getStringExtra("CmdName");
        CmdCode=getIntent().getStringExtra("CmdCode");

        // The adapter is built over commandAppList; when that reference is replaced later, the new
        // list is passed through updateListView.
        commandAppListAdapter = new CommandAppStoreListAdapter(context, commandAppList,CmdCode);
        listView.setAdapter(commandAppListAdapter);
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(context,Command_AppDetails_Activity.class);
                intent.putExtra("SelectPosition", position);
                // The whole list is sent so the details screen can write its changed entry back at
                // the same position and return the full list.
                intent.putExtra("AppList", (Serializable) commandAppList);
                intent.putExtra("CmdValue",CmdValue);
                intent.putExtra("CmdName",CmdName);
                intent.putExtra("CmdCode",CmdCode);
                startActivityForResult(intent,REQUESTEDIT);

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    @Override
    public Object newP() {
        return null;
    }

    public void getData() {
        // The page is captured when the request is made, so the response is handled for the page
        // it answers even if PageNo changes before it arrives.
        final int page = commandAppControlListRequestModel.PageNo;
        NetApi.CommandAppControlList(commandAppControlListRequestModel, new JsonCallback<CommandAppControlListReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                // The refresh or load indicator is stopped on failure too, so it does not keep
                // spinning.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CommandAppControlListReturnModel response, int id) {
                springView.onFinishFreshAndLoad();
                // The answer to page 1 clears the list before adding. PageNo moves past the page
                // answered only when it is non-empty, so load-more after an empty page asks for the
                // same page again.
                if (page == 1) {
                    commandAppList.clear();
                }
                if (response.Items.size()>0){
                    commandAppControlListRequestModel.PageNo = page + 1;
                    commandAppList.addAll(response.Items);
                }
                commandAppListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_app_list;
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1, and getData then clears the list when the answer comes.
        commandAppControlListRequestModel.PageNo=1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // Load-more asks for the current PageNo, which is the page after the last one that
        // returned items.
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This only runs for the details request when result data is present.
        if (requestCode==REQUESTEDIT&&data!=null){
            CmdValue=data.getStringExtra("CmdValue");
            // The parsed list replaces commandAppList, so later getData calls clear and fill this
            // new list.
            commandAppList=new Gson().fromJson(CmdValue, new TypeToken<List<CommandAppControlListReturnModel.ItemsBean>>() {}.getType());
            commandAppListAdapter.updateListView(commandAppList);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer = new Timer();
        // Polling reloads from page 1, widened to hold every item loaded so far, so items added
        // by load-more stay. The task runs off the main thread, so the request is posted to the
        // UI thread.
        timerTask = new TimerTask() {
            public void run() {
                springView.post(new Runnable(){
                    public void run() {
                        commandAppControlListRequestModel.PageNo=1;
                        commandAppControlListRequestModel.PageCount=Math.max(commandAppControlListRequestModel.PageCount,commandAppList.size());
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
        if (timer!=null||timerTask!=null){
            try {
                // Both are cancelled and set to null so polling stops while paused and onResume
                // builds new ones.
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
