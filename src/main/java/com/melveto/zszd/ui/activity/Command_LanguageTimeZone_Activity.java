/*
 * Lets the user pick a device language and time zone from server-supplied lists, then sends both
 * as one comma-joined command value. initView binds the two rows and asks the presenter to load
 * the lists using the stored access token. showData takes a loaded LanguageTimeZoneModel, rebuilds
 * the name/value lists for the picker and, if a CmdValue came in the intent, splits it to
 * preselect both choices. Tapping a row opens Command_SelectList_Activity with the matching list,
 * and the value it returns replaces that choice. The second right toolbar item sends
 * "language,timezone" with the given CmdCode through DeviceListUtil.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melveto.zszd.R;
import com.melveto.zszd.model.LanguageTimeZoneModel;
import com.melveto.zszd.model.LanguageTimeZoneRequestModel;
import com.melveto.zszd.model.SelectModel;
import com.melveto.zszd.present.LanguageTimeZonePresent;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.ArrayList;

public class Command_LanguageTimeZone_Activity extends XActivity<LanguageTimeZonePresent> {
    /**
     * Request codes let onActivityResult tell which picker returned.
     */
    private static final int REQUESTLANGUAGE = 100;
    private static final int REQUESTTIMEZONE = 101;
    private RelativeLayout Language_RelativeLayout;
    private TextView Language_TextView;
    private RelativeLayout TimeZone_RelativeLayout;
    private TextView TimeZone_TextView;
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    /**
     * Raw server items are kept so setView can map a stored value back to its display name.
     */
    private ArrayList<LanguageTimeZoneModel.LanguageItemsBean> languageItemsBeanArrayList = new ArrayList<>();
    private ArrayList<LanguageTimeZoneModel.ZoneItemsBean> zoneItemsBeanArrayList = new ArrayList<>();
    /**
     * Picker entries use the display text as Name and LValue or OffsetTime as Value.
     */
    private ArrayList<SelectModel> languageSelectModelList = new ArrayList<>();
    private ArrayList<SelectModel> zoneSelectModelList = new ArrayList<>();
    /**
     * Hold the selected values, not display names; they stay empty until the user picks something
     * or CmdValue preselects them.
     */
    private String languageStr = "";
    private String timeZoneStr = "";

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        Language_RelativeLayout = (RelativeLayout) findViewById(R.id.Language_RelativeLayout);
        Language_TextView = (TextView) findViewById(R.id.Language_TextView);
        TimeZone_RelativeLayout = (RelativeLayout) findViewById(R.id.TimeZone_RelativeLayout);
        TimeZone_TextView = (TextView) findViewById(R.id.TimeZone_TextView);
        Language_RelativeLayout.setOnClickListener(onClickListener);
        TimeZone_RelativeLayout.setOnClickListener(onClickListener);
        // Starts loading the option lists with the saved access token, or an empty string if none
        // is saved.
        getP().loadData(globalVariablesp.getString("Access_Token", ""), new LanguageTimeZoneRequestModel());
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One intent is built per click and is filled and started only for the two known row
            // ids.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.Language_RelativeLayout:
                    intent.setClass(context, Command_SelectList_Activity.class);
                    intent.putExtra("Title", getString(R.string.TRCMD_Command_Language));
                    intent.putExtra("SelectName", languageStr);
                    intent.putExtra("SelectList", languageSelectModelList);
                    startActivityForResult(intent, REQUESTLANGUAGE);
                    break;
                case R.id.TimeZone_RelativeLayout:
                    intent.setClass(context, Command_SelectList_Activity.class);
                    intent.putExtra("Title", getString(R.string.TRCMD_Command_TimeZone));
                    intent.putExtra("SelectName", timeZoneStr);
                    intent.putExtra("SelectList", zoneSelectModelList);
                    startActivityForResult(intent, REQUESTTIMEZONE);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null result intent decide whether the choice changes; a
        // null intent keeps the current choice.
        if (requestCode == REQUESTLANGUAGE) {
            if (data != null) {
                languageStr = data.getStringExtra("Content");
                setView();
            }
        } else if (requestCode == REQUESTTIMEZONE) {
            if (data != null) {
                timeZoneStr = data.getStringExtra("Content");
                setView();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_language_timezone;
    }

    @Override
    public LanguageTimeZonePresent newP() {
        return new LanguageTimeZonePresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the third menu item as Save, so the toolbar menu must have at least three
        // items.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // The value is language and time zone joined by a comma, so "2" and "5" are sent as "2,5".
        CmdValue = languageStr + "," + timeZoneStr;
        deviceListUtil.sendCommand(CmdCode, CmdValue);
    }

    public void showError(NetError error) {

    }

    public void showData(LanguageTimeZoneModel gankResults) {
        // Clearing first makes each load replace the lists rather than append to them, and a
        // non-zero State leaves all four lists empty.
        languageItemsBeanArrayList.clear();
        zoneItemsBeanArrayList.clear();
        languageSelectModelList.clear();
        zoneSelectModelList.clear();
        if (gankResults.State == 0) {
            languageItemsBeanArrayList.addAll(gankResults.LanguageItems);
            zoneItemsBeanArrayList.addAll(gankResults.ZoneItems);
            for (int i = 0; i < languageItemsBeanArrayList.size(); i++) {
                SelectModel selectModel = new SelectModel();
                selectModel.Name = languageItemsBeanArrayList.get(i).Name;
                selectModel.Value = languageItemsBeanArrayList.get(i).LValue;
                languageSelectModelList.add(selectModel);
            }
            for (int i = 0; i < zoneItemsBeanArrayList.size(); i++) {
                SelectModel selectModel = new SelectModel();
                selectModel.Name = zoneItemsBeanArrayList.get(i).TimeZoneName;
                selectModel.Value = zoneItemsBeanArrayList.get(i).OffsetTime;
                zoneSelectModelList.add(selectModel);
            }
            if (!CmdValue.isEmpty()) {
                // A limit of -1 keeps empty trailing fields, so "2," gives "2" and ""; the value
                // must contain a comma for str[1] to exist.
                String[] str = CmdValue.split(",", -1);
                languageStr = str[0];
                timeZoneStr = str[1];
                setView();
            }
        }
    }

    public void setView() {
        for (int i = 0; i < languageItemsBeanArrayList.size(); i++) {
            // Matches against the string form of each LValue, and the first match sets the label;
            // with no match the label and the stored value are left unchanged.
            if (languageStr.equals(languageItemsBeanArrayList.get(i).LValue + "")) {
                Language_TextView.setText(languageItemsBeanArrayList.get(i).Name);
                languageStr = languageItemsBeanArrayList.get(i).LValue;
                break;
            }
        }
        for (int i = 0; i < zoneItemsBeanArrayList.size(); i++) {
            // Time zones are matched the same way on OffsetTime, and the TimeZoneName of the first
            // match is shown.
            if (timeZoneStr.equals(zoneItemsBeanArrayList.get(i).OffsetTime + "")) {
                TimeZone_TextView.setText(zoneItemsBeanArrayList.get(i).TimeZoneName);
                timeZoneStr = zoneItemsBeanArrayList.get(i).OffsetTime;
                break;
            }
        }
    }
}
