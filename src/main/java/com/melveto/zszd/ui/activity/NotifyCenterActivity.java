/*
 * Shows and saves the user's push-notification settings. init creates the prefs and progress view,
 * and initView finds the controls and fills them from a default model. initData then asks the
 * server for the stored settings and, when some come back, replaces that model and redraws. Saving
 * fills the same `setting` object from the screen and posts it, so any loaded fields the screen
 * doesn't edit are sent back as they were loaded. Both requests show progressView until their
 * reply.
 */
package com.melveto.zszd.ui.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melveto.zszd.R;
import com.melveto.zszd.model.GetPushSettingModel;
import com.melveto.zszd.model.ReturnSavePushSettingModel;
import com.melveto.zszd.model.SavePushSettingModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Push-notification settings (Push/GetPushSetting, Push/SavePushSetting): push on/off, vibration,
 * sound, all-day push and the "HH:mm" start and end times. Saved from the toolbar.
 */
public class NotifyCenterActivity extends XActivity {

    private CheckBox IsPush_CheckBox;
    private CheckBox Shock_CheckBox;
    private CheckBox Sound_CheckBox;
    private CheckBox AllDayPush_CheckBox;
    private TextView StartTime_TextView;
    private TextView EndTime_TextView;
    private SharedPref sp;
    private ProgressView progressView;
    /**
     * Starts as a default model so setView has values before the server answers; initData may
     * replace it, and onRight2ItemClick overwrites its fields.
     */
    private SavePushSettingModel setting = new SavePushSettingModel();

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
    }

    @Override
    protected void initView() {
        IsPush_CheckBox = (CheckBox) findViewById(R.id.IsPush_CheckBox);
        Shock_CheckBox = (CheckBox) findViewById(R.id.Shock_CheckBox);
        Sound_CheckBox = (CheckBox) findViewById(R.id.Sound_CheckBox);
        AllDayPush_CheckBox = (CheckBox) findViewById(R.id.AllDayPush_CheckBox);
        StartTime_TextView = (TextView) findViewById(R.id.StartTime_TextView);
        EndTime_TextView = (TextView) findViewById(R.id.EndTime_TextView);
        // One listener serves both fields and writes the chosen time back into whichever TextView
        // was tapped.
        StartTime_TextView.setOnClickListener(timeClick);
        EndTime_TextView.setOnClickListener(timeClick);
        setView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        GetPushSettingModel request = new GetPushSettingModel();
        // Missing prefs fall back to 0 for the user id and login type, and to an empty string for
        // the token.
        request.Id = sp.getInt("UserId", 0);
        request.LoginType = sp.getInt("LoginType", 0);
        progressView.show();
        Api.getGankService().getPushSetting(sp.getString("Access_Token", ""), body(request))
                .compose(XApi.<ReturnSavePushSettingModel>getApiTransformer())
                .compose(XApi.<ReturnSavePushSettingModel>getScheduler())
                .subscribe(new ApiSubcriber<ReturnSavePushSettingModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(ReturnSavePushSettingModel result) {
                        progressView.hide();
                        // Without a stored setting the model's defaults stay on screen.
                        if (result.State == 0 && result.Item != null) {
                            setting = result.Item;
                            setView();
                        }
                    }
                });
    }

    private RequestBody body(Object model) {
        // Serializes the model with the app's shared Gson into a UTF-8 JSON request body, used by
        // both the load and the save request.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
    }

    /**
     * Copies all six values from setting into the views, so it needs the views found in initView
     * and cannot run before that.
     */
    private void setView() {
        IsPush_CheckBox.setChecked(setting.IsPush);
        Shock_CheckBox.setChecked(setting.Shock);
        Sound_CheckBox.setChecked(setting.Sound);
        AllDayPush_CheckBox.setChecked(setting.AllDayPush);
        StartTime_TextView.setText(setting.StartTime);
        EndTime_TextView.setText(setting.EndTime);
    }

    // Opens a 24-hour picker on the tapped time, which must read "HH:mm".
    private View.OnClickListener timeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final TextView textView = (TextView) v;
            // "07:30" splits into ["07", "30"], so the dialog opens at 7 and 30; text without a
            // colon or with non-digits makes the index or Integer.valueOf throw.
            String[] time = textView.getText().toString().split(":");
            new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Pads both parts to two digits, so 9 and 5 give "09:05", which keeps the form
                    // the next tap parses.
                    textView.setText(String.format("%02d:%02d", hourOfDay, minute));
                }
            }, Integer.valueOf(time[0]), Integer.valueOf(time[1]), true).show();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_center;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.MyInfoVC_Notification);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the menu item at index 2, the third, as Save; the menu must already hold at
        // least three items.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        // Reads the current screen state back into setting, so the model sent matches what the
        // user sees, with the times as "HH:mm" strings.
        setting.IsPush = IsPush_CheckBox.isChecked();
        setting.Shock = Shock_CheckBox.isChecked();
        setting.Sound = Sound_CheckBox.isChecked();
        setting.AllDayPush = AllDayPush_CheckBox.isChecked();
        setting.StartTime = StartTime_TextView.getText().toString();
        setting.EndTime = EndTime_TextView.getText().toString();
        setting.Token = sp.getString("Access_Token", "");
        progressView.show();
        // The token goes both as the first argument and inside the JSON body through
        // setting.Token.
        Api.getGankService().savePushSetting(setting.Token, body(setting))
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(StateModel result) {
                        // State 0 counts as saved; either way the server's Message is shown
                        // through progressView.
                        if (result.State == 0) {
                            progressView.success(result.Message);
                        } else {
                            progressView.failed(result.Message);
                        }
                    }
                });
        super.onRight2ItemClick();
    }
}
