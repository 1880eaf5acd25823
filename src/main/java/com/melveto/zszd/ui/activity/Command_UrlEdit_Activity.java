/*
 * Edits one entry of a URL list. It reads the whole list, a position and an EditType of "Add" or
 * "Edit" from the launching intent, changes the list in memory, and sends the full list as JSON to
 * the device under CmdCode. Saving goes through onRight2ItemClick and deleting through the delete
 * row's click handler, and both call setAlarmWatch. Only a device status of 0 or 1803 returns the
 * new JSON as "CmdValue" and closes the screen. On other statuses an add or a delete is rolled
 * back in memory.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.URLModel;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

public class Command_UrlEdit_Activity extends XActivity {

    private ImageView Number_Clear;
    private EditText Name_EditText;
    private ImageView Name_Clear;
    private EditText Number_EditText;
    private RelativeLayout Delete_RelativeLayout;

    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;

    private String EditType = "";
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private int SelectPosition;
    /**
     * Whole list as received from the intent. It is edited in place and always sent in full, never
     * as a single entry.
     */
    private List<URLModel> urlModelList = new ArrayList<>();
    /**
     * Entry being edited. In Edit mode it is the same object held in urlModelList at
     * SelectPosition; in Add mode it is a new model that is inserted on save.
     */
    private URLModel urlModel = new URLModel();
    /**
     * Records whether the last send came from "Save" or "Delete", so the failure branch of
     * setAlarmWatch knows whether a deleted entry must be put back.
     */
    private String clickMark = "";

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_url_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context,true);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        EditType = getIntent().getStringExtra("EditType");
        // Defaults to -1 when absent, but Edit mode indexes the list with it, so the caller must
        // pass a valid position then. The list screen passes 0 for Add.
        SelectPosition = getIntent().getIntExtra("SelectPosition",-1);
        urlModelList = (List<URLModel>) getIntent().getSerializableExtra("URLList");

        // EditType must be present, because calling equals on a missing extra would throw.
        if(EditType.equals("Edit")){
            urlModel = urlModelList.get(SelectPosition);
        }

        Name_EditText = (EditText) findViewById(R.id.Name_EditText);
        Name_Clear = (ImageView) findViewById(R.id.Name_Clear);
        Number_EditText = (EditText) findViewById(R.id.Number_EditText);
        Number_Clear = (ImageView) findViewById(R.id.Number_Clear);
        Delete_RelativeLayout = (RelativeLayout) findViewById(R.id.Delete_RelativeLayout);

        // The delete row is offered only when an existing entry is open.
        if(EditType.equals("Edit")){
            Delete_RelativeLayout.setVisibility(View.VISIBLE);
        }

        Name_Clear.setOnClickListener(onClickListener);
        Number_Clear.setOnClickListener(onClickListener);
        Delete_RelativeLayout.setOnClickListener(onClickListener);

        setView();
    }

    public void setView(){
        Name_EditText.setText(urlModel.SiteName);
        Number_EditText.setText(urlModel.Url);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.Name_Clear:
                    Name_EditText.setText("");
                    break;
                case R.id.Number_Clear:
                    Number_EditText.setText("");
                    break;
                case R.id.Delete_RelativeLayout:
                    clickMark = "Delete";
                    // Removes the object that was taken from the list at SelectPosition. For
                    // example, deleting index 1 of [A, B, C] leaves [A, C] before the send.
                    urlModelList.remove(urlModel);
                    setAlarmWatch();
                    break;
            }
        }
    };

    public void setAlarmWatch(){
        deviceListUtil.sendCommand(CmdCode,new Gson().toJson(urlModelList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int State) {
                // Both 0 and 1803 count as accepted. RESULT_OK with the JSON lets the list screen
                // rebuild itself from exactly what was sent.
                if(State == 0 || State == 1803){
                    Intent intent = new Intent();
                    intent.putExtra("CmdValue",new Gson().toJson(urlModelList));
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    // Add inserted the new entry at index 0, and SelectPosition is 0 for Add, so
                    // this removes the entry that was just added.
                    if(EditType.equals("Add")){
                        urlModelList.remove(SelectPosition);
                    }else {
                        // Restores a failed delete at its old index. For example, [A, C] goes back
                        // to [A, B, C] for index 1.
                        if(clickMark.equals("Delete")){
                            if(urlModelList.size() == 0){
                                urlModelList.add(urlModel);
                            }else {
                                urlModelList.add(SelectPosition,urlModel);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the menu's third item (index 2) with the save text.
        int icon = R.string.App_Save;
        menu.getItem(2).setTitle(icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();

        // Both fields must be non-empty. Otherwise only a toast is shown and nothing is sent.
        if(Name_EditText.getText().toString().equals("")||Number_EditText.getText().toString().equals("")){
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
        }else {
            clickMark = "Save";
            urlModel.SiteName = Name_EditText.getText().toString();
            urlModel.Url = Number_EditText.getText().toString();
            if(EditType.equals("Edit")){
                urlModelList.set(SelectPosition,urlModel);
            }else {
                // New entries go to the front, which is what the index-0 rollback in setAlarmWatch
                // relies on.
                urlModelList.add(0, urlModel);
            }
            setAlarmWatch();
        }
    }
}
