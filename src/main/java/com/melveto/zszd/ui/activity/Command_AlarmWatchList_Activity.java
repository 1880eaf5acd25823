/*
 * Shows a device command's alarm list and sends adds and edits to Command_AlarmWatchEdit_Activity.
 * The list arrives in the "AlarmWatchsList" extra and is handed to the edit screen together with
 * the command code, name and value; that screen sends the change to the device. When it returns,
 * the JSON it sent replaces the local list and the adapter is refreshed, so this screen shows what
 * the device was given.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.AlarmWatchListAdapter;
import com.melveto.zszd.model.AlarmWatchesModel;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Command_AlarmWatchList_Activity extends XActivity {

    private ProgressView progressView;
    private List<AlarmWatchesModel> alarmWatchesModelList = new ArrayList<AlarmWatchesModel>();
    private AlarmWatchListAdapter alarmWatchListAdapter;
    private ListView listView;
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private static final int REQUESTEDIT = 100;
    private String CmdCode = "";

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        progressView = new ProgressView(context);
    }

    @Override
    protected void initView() {

        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        alarmWatchesModelList = (List<AlarmWatchesModel>) getIntent().getSerializableExtra("AlarmWatchsList");

        // The adapter starts with this list; later results reach it through updateListView rather
        // than by changing the old list.
        alarmWatchListAdapter = new AlarmWatchListAdapter(context, alarmWatchesModelList, CmdCode);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(alarmWatchListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                intent.setClass(context, Command_AlarmWatchEdit_Activity.class);
                intent.putExtra("EditType", "Edit");
                // The clicked row index becomes SelectPosition, which the edit screen uses to
                // pick, replace or reinsert the entry.
                intent.putExtra("SelectPosition", position);
                intent.putExtra("AlarmWatchList", (Serializable) alarmWatchesModelList);
                intent.putExtra("CmdValue", CmdValue);
                intent.putExtra("CmdName", CmdName);
                intent.putExtra("CmdCode", CmdCode);
                startActivityForResult(intent, REQUESTEDIT);
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows the add icon on the menu item at index 2.
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        Intent intent = new Intent();
        intent.setClass(context, Command_AlarmWatchEdit_Activity.class);
        intent.putExtra("EditType", "Add");
        intent.putExtra("SelectPosition", 0);
        intent.putExtra("AlarmWatchList", (Serializable) alarmWatchesModelList);
        intent.putExtra("CmdValue", CmdValue);
        intent.putExtra("CmdName", CmdName);
        intent.putExtra("CmdCode", CmdCode);
        startActivityForResult(intent, REQUESTEDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with data carries the list JSON the edit screen sent, and Gson needs the
        // TypeToken to rebuild List<AlarmWatchesModel> from it. Backing out returns no data, so
        // the list stays as it was.
        if (requestCode == REQUESTEDIT) {
            if (data != null) {
                CmdValue = data.getStringExtra("CmdValue");
                alarmWatchesModelList = new Gson().fromJson(CmdValue, new TypeToken<List<AlarmWatchesModel>>() {
                }.getType());
                alarmWatchListAdapter.updateListView(alarmWatchesModelList);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_alarmwatch_list;
    }

    @Override
    public Object newP() {
        return null;
    }
}
