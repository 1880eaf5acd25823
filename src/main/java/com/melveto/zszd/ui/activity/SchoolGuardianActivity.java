/*
 * Shows and edits a device's school-guard settings: school times, the school and home geofences,
 * home Wi-Fi, and an on/off switch. init reads the command code, name and value and a
 * SchoolGuardianModel from the launching Intent. On each resume, geofenceList fetches the device's
 * fences and picks out the school and home ones by name, then initView redraws every label from
 * that shared state. Rows open edit screens only while guarding is off. The button flips
 * GuardOnOff, sends the model as JSON with the command code, and flips it back if the reply state
 * is not accepted.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.GeoFenceModel;
import com.melveto.zszd.model.GeofenceListModel;
import com.melveto.zszd.model.GeofenceListRequestModel;
import com.melveto.zszd.model.SchoolGuardianModel;
import com.melveto.zszd.net.JsonCallback;
import com.melveto.zszd.net.NetApi;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SchoolGuardianActivity extends XActivity {

    @BindView(R.id.SchoolTime_RelativeLayout)
    RelativeLayout SchoolTime_RelativeLayout;
    @BindView(R.id.SchoolTime_TextView)
    TextView SchoolTime_TextView;
    @BindView(R.id.SchoolAddress_RelativeLayout)
    RelativeLayout SchoolAddress_RelativeLayout;
    @BindView(R.id.SchoolAddress_TextView)
    TextView SchoolAddress_TextView;
    @BindView(R.id.FamilyAddress_RelativeLayout)
    RelativeLayout FamilyAddress_RelativeLayout;
    @BindView(R.id.FamilyAddress_TextView)
    TextView FamilyAddress_TextView;
    @BindView(R.id.HomeWifi_RelativeLayout)
    RelativeLayout HomeWifi_RelativeLayout;
    @BindView(R.id.HomeWifi_TextView)
    TextView HomeWifi_TextView;
    @BindView(R.id.Setting_Button)
    Button Setting_Button;

    /**
     * Request for the geofence list; init fills its DeviceId from the stored "Id" preference, or
     * -1 when none is stored.
     */
    private GeofenceListRequestModel geofenceListRequestModel = new GeofenceListRequestModel();

    private SharedPref sp;
    private ProgressView progressView;
    private int mapType;
    private List<GeoFenceModel> geoFenceModelList = new ArrayList<>();
    /**
     * School and home fences start as empty models and are replaced by the matching list entries
     * on each successful fetch. FenceId 0 marks a fence not yet created, which makes its row open
     * the search screen in Add mode.
     */
    private GeoFenceModel schoolGeoFenceModel = new GeoFenceModel();
    private GeoFenceModel familyGeoFenceModel = new GeoFenceModel();
    private DeviceListUtil deviceListUtil;
    /**
     * Current guard settings, replaced from the Intent in init and from returned JSON in
     * onActivityResult, and toggled in place by SendCommand.
     */
    private SchoolGuardianModel schoolGuardianModel = new SchoolGuardianModel();

    /**
     * Command value, name and code taken from the launching Intent and passed on to the edit
     * screens; CmdCode also selects the command SendCommand sends.
     */
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    /**
     * Request code shared by the time and Wi-Fi edit screens, so onActivityResult handles both
     * results the same way.
     */
    private static final int REQUESTEDIT = 100;

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");

        mapType = SharedPref.getInstance(context).getInt("MapType", 0);

        geofenceListRequestModel.DeviceId = sp.getInt("Id",-1);
        deviceListUtil = new DeviceListUtil(context, true);
        // Replaces the default model with the one from the Intent; initView reads its fields, so
        // the launching screen must supply this extra.
        schoolGuardianModel = (SchoolGuardianModel)getIntent().getSerializableExtra("SchoolGuardianModel");
    }

    @Override
    public void initView() {
        // Puts go-to-school times, leave-school times and the latest-home value on one line,
        // separated by spaces.
        SchoolTime_TextView.setText(schoolGuardianModel.GoSchoolTimes+" "+schoolGuardianModel.LeaveSchoolTimes+" "+getString(R.string.TRCMD_Command_LatestHome)+":"+schoolGuardianModel.LastLeaveSchool);
        // An empty address means the fence has not been loaded or set, so the not-set label is
        // shown instead.
        if (schoolGeoFenceModel.Address.equals("")) {
            SchoolAddress_TextView.setText(getString(R.string.TRCMD_Command_NotSet));
        } else {
            SchoolAddress_TextView.setText(schoolGeoFenceModel.Address);
        }
        if (familyGeoFenceModel.Address.equals("")) {
            FamilyAddress_TextView.setText(getString(R.string.TRCMD_Command_NotSet));
        } else {
            FamilyAddress_TextView.setText(familyGeoFenceModel.Address);
        }
        if (schoolGuardianModel.WifiName.equals("")) {
            HomeWifi_TextView.setText(getString(R.string.TRCMD_Command_NotSet));
        } else {
            HomeWifi_TextView.setText(schoolGuardianModel.WifiName);
        }
        // GuardOnOff 1 means guarding is on, so the button offers to close it on a red background;
        // any other value offers to open it on blue.
        if (schoolGuardianModel.GuardOnOff == 1) {
            Setting_Button.setText(getString(R.string.TRCMD_Command_CloseGuardian));
            Setting_Button.setBackground(getResources().getDrawable(R.drawable.rectangle_red_bg));
        } else {
            Setting_Button.setText(getString(R.string.TRCMD_Command_OpenGuardian));
            Setting_Button.setBackground(getResources().getDrawable(R.drawable.rectangle_blue_bg));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        SchoolTime_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is blocked while guarding is on; taps do nothing until it is turned off.
                if (schoolGuardianModel.GuardOnOff != 1) {
                    Intent intent = new Intent();
                    intent.setClass(context, SchoolGuardianTime_Activity.class);
                    intent.putExtra("SchoolGuardianModel", schoolGuardianModel);
                    intent.putExtra("CmdValue", CmdValue);
                    intent.putExtra("CmdName", CmdName);
                    intent.putExtra("CmdCode", CmdCode);
                    startActivityForResult(intent, REQUESTEDIT);
                }
            }
        });
        SchoolAddress_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (schoolGuardianModel.GuardOnOff != 1) {
                    // FenceId 0 means no school fence came back from the server. The search screen
                    // then opens in Add mode with the fence named by the school label, which is
                    // the name geofenceList later matches on.
                    if (schoolGeoFenceModel.FenceId == 0) {
                        Intent intent = new Intent(context, GeocodeSearchActivity.class);
                        intent.putExtra("FromMark", "Add");
                        schoolGeoFenceModel.FenceName = getString(R.string.TRCMD_Command_SchoolAddress);
                        intent.putExtra("GeoFenceModel", schoolGeoFenceModel);
                        // Started without a result; the new or edited fence is picked up by the
                        // fetch in onResume when this screen comes back.
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, GeocodeSearchActivity.class);
                        intent.putExtra("FromMark", "Edit");
                        intent.putExtra("GeoFenceModel", schoolGeoFenceModel);
                        startActivity(intent);
                    }
                }
            }
        });
        FamilyAddress_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (schoolGuardianModel.GuardOnOff != 1) {
                    // Same Add or Edit choice as the school row, using the home label as the fence
                    // name.
                    if (familyGeoFenceModel.FenceId == 0) {
                        Intent intent = new Intent(context, GeocodeSearchActivity.class);
                        intent.putExtra("FromMark", "Add");
                        familyGeoFenceModel.FenceName = getString(R.string.TRCMD_Command_FamilyAddress);
                        intent.putExtra("GeoFenceModel", familyGeoFenceModel);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, GeocodeSearchActivity.class);
                        intent.putExtra("FromMark", "Edit");
                        intent.putExtra("GeoFenceModel", familyGeoFenceModel);
                        startActivity(intent);
                    }
                }
            }
        });
        HomeWifi_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (schoolGuardianModel.GuardOnOff != 1) {
                    Intent intent = new Intent();
                    intent.setClass(context, Command_WIFI_Activity.class);
                    intent.putExtra("SchoolGuardianModel", schoolGuardianModel);
                    intent.putExtra("CmdValue", CmdValue);
                    intent.putExtra("CmdName", CmdName);
                    intent.putExtra("CmdCode", CmdCode);
                    // Shares REQUESTEDIT with the time screen; the Wi-Fi change comes back as a
                    // new CmdValue.
                    startActivityForResult(intent, REQUESTEDIT);
                }
            }
        });
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tipsContent = "";
                // The tip follows the current state: 0 gets the opening tip, any other value gets
                // the closing tip.
                if (schoolGuardianModel.GuardOnOff == 0) {
                    tipsContent = getString(R.string.TRCMD_Command_OpenGuardianTips);
                } else {
                    tipsContent = getString(R.string.TRCMD_Command_CloseGuardianTips);
                }
                new MaterialDialog.Builder(context)
                        .title(R.string.App_Tip)
                        .content(tipsContent)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Only the positive button sends; cancelling leaves the state
                                // unchanged.
                                SendCommand();
                            }
                        }).positiveText(R.string.App_Confirm).negativeText(R.string.App_Cancel).show();
            }
        });
    }

    /**
     * Flips GuardOnOff before sending, so the JSON carries the requested state; for example, 0
     * becomes 1 and the payload asks to turn guarding on.
     */
    public void SendCommand() {
        if (schoolGuardianModel.GuardOnOff == 0) {
            schoolGuardianModel.GuardOnOff = 1;
        } else {
            schoolGuardianModel.GuardOnOff = 0;
        }
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(schoolGuardianModel)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                // States 0 and 1803 keep the new value; any other state flips it back, so a
                // rejected send that started at 0 ends at 0 again. The view is redrawn in every
                // case.
                if (state == 0 || state == 1803) {

                } else {
                    if (schoolGuardianModel.GuardOnOff == 0) {
                        schoolGuardianModel.GuardOnOff = 1;
                    } else {
                        schoolGuardianModel.GuardOnOff = 0;
                    }
                }
                initView();
            }
        });
    }

    private void geofenceList() {
        progressView.show();
        // Asynchronous fetch; the progress view stays up until one of the callbacks hides it.
        NetApi.GeofenceList(geofenceListRequestModel, new JsonCallback<GeofenceListModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.hide();
                Toast.makeText(context, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(GeofenceListModel response, int id) {
                // States 0 and 100 count as success; other states keep the previous fences but
                // still redraw.
                if (response.State == 0 || response.State == 100) {
                    geoFenceModelList.clear();
                    geoFenceModelList.addAll(response.Items);
                    // Matches fences by name against the localized school and home labels. If
                    // several entries share a name the last one wins, and a fence absent from the
                    // list keeps its earlier model.
                    for (int i = 0; i < geoFenceModelList.size(); i++) {
                        if (geoFenceModelList.get(i).FenceName.equals(getString(R.string.TRCMD_Command_SchoolAddress))) {
                            schoolGeoFenceModel = geoFenceModelList.get(i);
                        } else if (geoFenceModelList.get(i).FenceName.equals(getString(R.string.TRCMD_Command_FamilyAddress))) {
                            familyGeoFenceModel = geoFenceModelList.get(i);
                        }
                    }
                }
                initView();
                progressView.hide();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTEDIT:
                // A null Intent, as when the edit screen closes without setting a result, leaves
                // the model untouched.
                if (data != null) {
                    CmdValue = data.getStringExtra("CmdValue");
                    // The returned CmdValue is parsed as a whole new model, replacing the one that
                    // was passed in or toggled.
                    schoolGuardianModel = new Gson().fromJson(CmdValue, SchoolGuardianModel.class);
                    initView();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume picks up fences added or edited in the search screen and
        // redraws the view.
        geofenceList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_guardian;
    }

    @Override
    public Object newP() {
        // This activity uses no presenter.
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // The title is read from the CmdName extra directly, not from the CmdName field.
        return getIntent().getStringExtra("CmdName");
    }
}
