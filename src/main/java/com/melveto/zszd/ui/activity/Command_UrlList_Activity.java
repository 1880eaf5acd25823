/*
 * Shows the URL list passed in the intent and opens Command_UrlEdit_Activity to add or change an
 * entry. Each launch hands over the full list, CmdCode and CmdValue. The editor sends the change
 * to the device itself; this screen only re-reads the result. When the editor returns data, its
 * "CmdValue" JSON replaces both the stored CmdValue and the displayed list, so the display follows
 * what the device accepted.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.UrlListAdapter;
import com.melveto.zszd.model.URLModel;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Command_UrlList_Activity extends XActivity {

    private RecyclerView recyclerView;

    private UrlListAdapter urlListAdapter;
    /**
     * Request code shared by the add and edit launches. onActivityResult handles both the same
     * way.
     */
    private static final int REQUESTEDIT = 100;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    /**
     * Starts empty, then is replaced by the intent's list in initView and by the parsed JSON after
     * each accepted edit.
     */
    private List<URLModel> urlModelList = new ArrayList<>();

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_url_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        // The adapter below is built on this list, so the "URLList" extra must be present.
        urlModelList = (List<URLModel>) getIntent().getSerializableExtra("URLList");

        urlListAdapter = new UrlListAdapter(R.layout.url_list_item_layout, urlModelList);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(urlListAdapter);

        urlListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(context, Command_UrlEdit_Activity.class);
                intent.putExtra("EditType", "Edit");
                // The tapped row's index becomes SelectPosition, which the editor uses to index
                // the same list.
                intent.putExtra("SelectPosition",position);
                intent.putExtra("URLList", (Serializable) urlModelList);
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
        int icon = R.mipmap.fence_add_icon;
        // Puts the add icon on the menu's third item (index 2).
        menu.getItem(2).setIcon(icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        Intent intent = new Intent();
        intent.setClass(context,Command_UrlEdit_Activity.class);
        intent.putExtra("EditType","Add");
        // Position 0 matches the editor's insert-at-front and its index-0 rollback.
        intent.putExtra("SelectPosition", 0);
        intent.putExtra("CmdValue", CmdValue);
        intent.putExtra("URLList", (Serializable) urlModelList);
        intent.putExtra("CmdName", CmdName);
        intent.putExtra("CmdCode", CmdCode);
        startActivityForResult(intent,REQUESTEDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. data is non-null only when the editor has called setResult,
        // which it does just after the device accepts the list. A back press therefore leaves the
        // list unchanged.
        if(requestCode == REQUESTEDIT){
            if (null != data) {
                CmdValue = data.getStringExtra("CmdValue");
                // The TypeToken keeps the generic element type, so Gson builds URLModel objects;
                // for example, "[{...},{...}]" gives a two-item list.
                urlModelList = new Gson().fromJson(CmdValue, new TypeToken<List<URLModel>>(){}.getType());
                // The field is updated as well as the adapter, so later launches pass the same
                // list that is on screen.
                urlListAdapter.setNewData(urlModelList);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
