/*
 * Lets the user edit upper and lower limits for heart rate, systolic and diastolic values, and
 * applies them in one of two ways chosen by the CmdCode intent extra. With code 9999, initData
 * fetches the stored configuration for the device Id kept in shared preferences, keeps the reply
 * and calls initView again to fill the six fields, and the button posts the edited limits back to
 * the server. With any other code, the fields are filled from the first entry of a serialized list
 * passed in the intent. In that mode the button writes the edits into that entry and sends the
 * whole list as JSON through DeviceListUtil.sendCommand. init has to run before initView, initData
 * and the button handler, because they read CmdCode, the progress view and the request model that
 * it sets up.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melveto.zszd.R;
import com.melveto.zszd.model.HealthInfoConfigModel;
import com.melveto.zszd.model.HeartRateSettingModel;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.net.JsonCallback;
import com.melveto.zszd.net.NetApi;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Command_HeartRateSetting_Activity extends XActivity {
    @BindView(R.id.HeartRate_MAX)
    EditText HeartRate_MAX;
    @BindView(R.id.HeartRate_MIN)
    EditText HeartRate_MIN;
    @BindView(R.id.SystolicHeart_MAX)
    EditText SystolicHeart_MAX;
    @BindView(R.id.SystolicHeart_MIN)
    EditText SystolicHeart_MIN;
    @BindView(R.id.Diastolic_MAX)
    EditText Diastolic_MAX;
    @BindView(R.id.Diastolic_MIN)
    EditText Diastolic_MIN;
    @BindView(R.id.Setting_Button)
    Button Setting_Button;
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    /**
     * Picks the mode in initView, initData and the click handler by comparing with equals, so the
     * intent must supply it.
     */
    private String CmdCode = "";
    private String SMSContent = "";
    private ProgressView progressView;
    /**
     * Only index 0 of this list is read and replaced, but the whole list is serialized when the
     * command is sent.
     */
    List<HeartRateSettingModel> heartRateSettingModelList = new ArrayList<>();
    private HeartRateSettingModel heartRateSettingModel = new HeartRateSettingModel();

    /**
     * Request body for both the load and the save: it always carries DeviceId, and on save it also
     * carries the six edited limits.
     */
    private HealthInfoConfigModel healthInfoConfigModel = new HealthInfoConfigModel();
    /**
     * Holds the server reply; until the reply arrives it is a freshly built model, so the first
     * initView call shows whatever a new model holds.
     */
    private HealthInfoConfigModel returnHealthInfoConfigModel=new HealthInfoConfigModel();
    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        SMSContent = getIntent().getStringExtra("SMSContent");
        progressView = new ProgressView(context);
        // Device Id comes from the shared-preference key "Id", with 0 when the key is absent.
        healthInfoConfigModel.DeviceId=globalVariablesp.getInt("Id", 0);
    }

    @Override
    protected void initView() {
// Command code 9999 reads and saves the thresholds through the server instead of a device command
if(CmdCode.equals("9999")){
    // Systolic fields show MinBlood and MinBloodTwo, and diastolic fields show MaxBlood and
    // MaxBloodTwo; the save path uses the same pairing, so values come back to the field they were
    // shown in.
    HeartRate_MAX.setText("" + returnHealthInfoConfigModel.MaxHeartRate);
    HeartRate_MIN.setText("" + returnHealthInfoConfigModel.MinHeartRate);
    SystolicHeart_MAX.setText("" + returnHealthInfoConfigModel.MinBlood);
    SystolicHeart_MIN.setText("" + returnHealthInfoConfigModel.MinBloodTwo);
    Diastolic_MAX.setText("" + returnHealthInfoConfigModel.MaxBlood);
    Diastolic_MIN.setText("" + returnHealthInfoConfigModel.MaxBloodTwo);
}
else{
    // The cast is unchecked and get(0) below needs the extra to hold at least one entry.
    heartRateSettingModelList = (List<HeartRateSettingModel>) getIntent().getSerializableExtra("HeartRateSettingList");

    heartRateSettingModel = heartRateSettingModelList.get(0);

    // Concatenating with "" turns each numeric limit into the text the field shows.
    HeartRate_MAX.setText("" + heartRateSettingModel.HeartEnd);
    HeartRate_MIN.setText("" + heartRateSettingModel.HeartStart);
    SystolicHeart_MAX.setText("" + heartRateSettingModel.SystolicHeartEnd);
    SystolicHeart_MIN.setText("" + heartRateSettingModel.SystolicStart);
    Diastolic_MAX.setText("" + heartRateSettingModel.DiastolicEnd);
    Diastolic_MIN.setText("" + heartRateSettingModel.DiastolicStart);
}

    }

    @Override
    protected void initListener() {
        Setting_Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All six fields must be non-empty; otherwise the "input all" toast is shown and
                // nothing is sent.
                if (!HeartRate_MAX.getText().toString().isEmpty() && !HeartRate_MIN.getText().toString().isEmpty() && !SystolicHeart_MAX.getText().toString().isEmpty() && !SystolicHeart_MIN.getText().toString().isEmpty() && !Diastolic_MAX.getText().toString().isEmpty() && !Diastolic_MIN.getText().toString().isEmpty()) {
                    // A number too long for an int shows the data-input error instead of crashing.
                    try {
                        for (EditText field : new EditText[]{HeartRate_MAX, HeartRate_MIN, SystolicHeart_MAX, SystolicHeart_MIN, Diastolic_MAX, Diastolic_MIN}) {
                            Integer.valueOf(field.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(getString(R.string.TRCMD_Command_DataInputError));
                        return;
                    }
                    // Each maximum must be at least its minimum, and equal values pass: max 120
                    // with min 120 is accepted, while max 60 with min 80 shows the data-input
                    // error.
                    if (Integer.valueOf(HeartRate_MAX.getText().toString()) >= Integer.valueOf(HeartRate_MIN.getText().toString()) && Integer.valueOf(SystolicHeart_MAX.getText().toString()) >= Integer.valueOf(SystolicHeart_MIN.getText().toString()) && Integer.valueOf(Diastolic_MAX.getText().toString()) >= Integer.valueOf(Diastolic_MIN.getText().toString())) {
                        if(CmdCode.equals("9999")){
                            healthInfoConfigModel.MaxHeartRate = Integer.valueOf(HeartRate_MAX.getText().toString());
                            healthInfoConfigModel.MinHeartRate = Integer.valueOf(HeartRate_MIN.getText().toString());
                            healthInfoConfigModel.MinBlood = Integer.valueOf(SystolicHeart_MAX.getText().toString());
                            healthInfoConfigModel.MinBloodTwo = Integer.valueOf(SystolicHeart_MIN.getText().toString());
                            healthInfoConfigModel.MaxBlood = Integer.valueOf(Diastolic_MAX.getText().toString());
                            healthInfoConfigModel.MaxBloodTwo = Integer.valueOf(Diastolic_MIN.getText().toString());
                            // Progress stays up until a reply arrives; a failure hides it, State 0
                            // shows the message and closes the screen, and any other State shows
                            // the message as a failure while staying open.
                            progressView.show();
                            NetApi.SetHealthInfoConfig(healthInfoConfigModel, new JsonCallback<HealthInfoConfigModel>() {
                                @Override
                                public void onFail(Call call, Exception e, int id) {
                                    progressView.hide();
                                }

                                @Override
                                public void onResponse(HealthInfoConfigModel response, int id) {
                                    if (response.State == 0) {
                                        progressView.success(response.Message);
                                        finish();
                                    } else {
                                        progressView.failed(response.Message);
                                    }
                                }
                            });

                        }
                        else{
                            heartRateSettingModel.HeartEnd = Integer.valueOf(HeartRate_MAX.getText().toString());
                            heartRateSettingModel.HeartStart = Integer.valueOf(HeartRate_MIN.getText().toString());
                            heartRateSettingModel.SystolicHeartEnd = Integer.valueOf(SystolicHeart_MAX.getText().toString());
                            heartRateSettingModel.SystolicStart = Integer.valueOf(SystolicHeart_MIN.getText().toString());
                            heartRateSettingModel.DiastolicEnd = Integer.valueOf(Diastolic_MAX.getText().toString());
                            heartRateSettingModel.DiastolicStart = Integer.valueOf(Diastolic_MIN.getText().toString());
                            // Writing the edited entry back to slot 0 keeps any other entries
                            // unchanged in the JSON that is sent.
                            heartRateSettingModelList.set(0, heartRateSettingModel);
                            // This path shows no progress and does not finish, so the screen stays
                            // open after the command is sent.
                            deviceListUtil.sendCommand(CmdCode, GsonProvider.getInstance().getGson().toJson(heartRateSettingModelList));
                        }
                    } else {
                        ToastUtils.showShort(getString(R.string.TRCMD_Command_DataInputError));
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.TRCMD_Command_InputAllTX));
                }
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the server mode loads anything here, because the other mode was already filled from
        // the intent in initView.
        if(CmdCode.equals("9999")) {
            progressView.show();
            NetApi.GetHealthInfoConfig(healthInfoConfigModel, new JsonCallback<HealthInfoConfigModel>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // onError keeps the base callback's handling before hiding progress; onFail
                    // only hides it.
                    super.onError(call, e, id);
                    progressView.hide();
                }

                @Override
                public void onFail(Call call, Exception e, int id) {
                    progressView.hide();
                }

                @Override
                public void onResponse(HealthInfoConfigModel response, int id) {
                    if (response.State == 0) {
                        progressView.hide();
                        // The reply replaces the placeholder model, and re-running initView copies
                        // its values into the six fields.
                        returnHealthInfoConfigModel = response;
                        initView();
                    } else {
                        progressView.failed(response.Message);
                    }
                }
            });
        }
    }

    @Override
    protected String setToolbarTitle() {
        // Toolbar title is read directly from the CmdName extra rather than from the field set in
        // init.
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_heartrate_setting;
    }

    @Override
    public Object newP() {
        // Returns null because this screen uses no presenter; network calls go straight through
        // NetApi.
        return null;
    }
}
