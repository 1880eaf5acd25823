/*
 * Edits a school-guardian schedule held in a SchoolGuardianModel that arrives in the launching
 * Intent: morning arrival and leave times, afternoon arrival and leave times, the latest home time
 * and the repeat days. setView parses the model's "HH:mm-HH:mm" and "HH:mm" strings into int
 * hour/minute fields and fills the text rows. Tapping a time row sets TimeMark and opens a 24-hour
 * TimePickerDialog seeded from those ints; its callback rewrites the matching part of the model
 * string and calls setView again. The week row round-trips through WeekSelectActivity. The save
 * action sends the model as JSON and, on an accepted state, returns that JSON as the result.
 */
package com.melveto.zszd.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.SchoolGuardianModel;
import com.melveto.zszd.utils.CaseData;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.text.SimpleDateFormat;

/**
 * 上下学时间设置
 */
public class SchoolGuardianTime_Activity extends XActivity {
    /**
     * Request code for WeekSelectActivity; onActivityResult only reacts to this code.
     */
    private static final int REQUESTWEEK = 100;//请求码星期选择

    @BindView(R.id.MorningArrivalTime_RelativeLayout)
    RelativeLayout MorningArrivalTime_RelativeLayout;//早上到校时间
    @BindView(R.id.MorningArrivalTime_TextView)
    TextView MorningArrivalTime_TextView;//早上到校时间

    @BindView(R.id.MorningLeaveTime_RelativeLayout)
    RelativeLayout MorningLeaveTime_RelativeLayout;//早上离校时间
    @BindView(R.id.MorningLeaveTime_TextView)
    TextView MorningLeaveTime_TextView;//早上离校时间

    @BindView(R.id.MorningTips_TextView)
    TextView MorningTips_TextView;//早上提示

    @BindView(R.id.AfternoonArrivalTime_RelativeLayout)
    RelativeLayout AfternoonArrivalTime_RelativeLayout;//下午到校时间
    @BindView(R.id.AfternoonArrivalTime_TextView)
    TextView AfternoonArrivalTime_TextView;//下午到校时间

    @BindView(R.id.AfternoonLeaveTime_RelativeLayout)
    RelativeLayout AfternoonLeaveTime_RelativeLayout;//下午离校时间
    @BindView(R.id.AfternoonLeaveTime_TextView)
    TextView AfternoonLeaveTime_TextView;//下午离校时间

    @BindView(R.id.AfternoonTips_TextView)
    TextView AfternoonTips_TextView;//下午提示

    @BindView(R.id.LatestHomeTime_RelativeLayout)
    RelativeLayout LatestHomeTime_RelativeLayout;//最晚回家时间
    @BindView(R.id.LatestHomeTime_TextView)
    TextView LatestHomeTime_TextView;//最晚回家时间


    @BindView(R.id.ClassTimeWeek_RelativeLayout)
    RelativeLayout ClassTimeWeek_RelativeLayout;//星期选择
    @BindView(R.id.ClassTimeWeek_TextView)
    TextView ClassTimeWeek_TextView;//星期选择


    private SharedPref globalVariablesp;
    /**
     * Created in init and used only by SendCommand to deliver the edited model to the device.
     */
    private DeviceListUtil deviceListUtil;

    private String EditType = "";
    /**
     * Read from the Intent here; on success the result Intent carries the new model JSON back
     * under this same key.
     */
    private String CmdValue = "";
    private String CmdName = "";
    /**
     * Command code handed to DeviceListUtil.sendCommand together with the model JSON.
     */
    private String CmdCode = "";


    /**
     * These hour/minute ints mirror the model's time strings and seed each picker; setView
     * overwrites all of them from the strings every time it runs, so the strings are the source of
     * truth.
     */
    private int StartHourAM;
    private int StartMinuteAM;
    private int EndHourAM;
    private int EndMinuteAM;
    private int StartHourPM;
    private int StartMinutePM;
    private int EndHourPM;
    private int EndMinutePM;
    private int LatestHomeTimeHour;
    private int LatestHomeTimeMinute;
    private int templeTimetableOnOff;
    /**
     * This default instance is replaced in initView by the Intent extra, so setView needs the
     * caller to supply "SchoolGuardianModel"; a missing extra leaves the field null.
     */
    private SchoolGuardianModel schoolGuardianModel = new SchoolGuardianModel();

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        // The model carries GoSchoolTimes and LeaveSchoolTimes as "start-end" and LastLeaveSchool
        // as a single "HH:mm" value.
        schoolGuardianModel = (SchoolGuardianModel) getIntent().getSerializableExtra("SchoolGuardianModel");
    }

    @Override
    protected void initListener() {
        MorningArrivalTime_RelativeLayout.setOnClickListener(onClickListener);
        MorningLeaveTime_RelativeLayout.setOnClickListener(onClickListener);
        AfternoonArrivalTime_RelativeLayout.setOnClickListener(onClickListener);
        AfternoonLeaveTime_RelativeLayout.setOnClickListener(onClickListener);
        LatestHomeTime_RelativeLayout.setOnClickListener(onClickListener);
        ClassTimeWeek_RelativeLayout.setOnClickListener(onClickListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_guardian_time;
    }


    @Override
    public Object newP() {
        return null;
    }


    /**
     * Splits each range on "-" and each time on ":", e.g. GoSchoolTimes "07:30-11:45" gives
     * StartHourAM 7, StartMinuteAM 30, EndHourAM 11, EndMinuteAM 45. A value that is not in this
     * shape throws, and only the morning tip step catches its own exception.
     */
    public void setView() {
        //早上到校时间
        StartHourAM = Integer.valueOf(schoolGuardianModel.GoSchoolTimes.split("-")[0].split(":")[0]);
        StartMinuteAM = Integer.valueOf(schoolGuardianModel.GoSchoolTimes.split("-")[0].split(":")[1]);
        MorningArrivalTime_TextView.setText(schoolGuardianModel.GoSchoolTimes.split("-")[0]);

        //早上离校时间
        EndHourAM = Integer.valueOf(schoolGuardianModel.GoSchoolTimes.split("-")[1].split(":")[0]);
        EndMinuteAM = Integer.valueOf(schoolGuardianModel.GoSchoolTimes.split("-")[1].split(":")[1]);
        MorningLeaveTime_TextView.setText(schoolGuardianModel.GoSchoolTimes.split("-")[1]);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //早上提示
        try {
            // The morning tip shows a window around the arrival time built by
            // ToolsClass.TimeAddAndSubtract with offsets -20 and 10; if that throws, the error is
            // only logged and the tip keeps its previous text.
            MorningTips_TextView.setText(getString(R.string.TRCMD_Command_GoToSchoolTips) + ToolsClass.TimeAddAndSubtract(schoolGuardianModel.GoSchoolTimes.split("-")[0], -20) + "-" + ToolsClass.TimeAddAndSubtract(schoolGuardianModel.GoSchoolTimes.split("-")[0], 10));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //下午到校时间
        StartHourPM = Integer.valueOf(schoolGuardianModel.LeaveSchoolTimes.split("-")[0].split(":")[0]);
        StartMinutePM = Integer.valueOf(schoolGuardianModel.LeaveSchoolTimes.split("-")[0].split(":")[1]);
        AfternoonArrivalTime_TextView.setText(schoolGuardianModel.LeaveSchoolTimes.split("-")[0]);

        //下午离校时间
        EndHourPM = Integer.valueOf(schoolGuardianModel.LeaveSchoolTimes.split("-")[1].split(":")[0]);
        EndMinutePM = Integer.valueOf(schoolGuardianModel.LeaveSchoolTimes.split("-")[1].split(":")[1]);
        AfternoonLeaveTime_TextView.setText(schoolGuardianModel.LeaveSchoolTimes.split("-")[1]);

        //下午提示
        AfternoonTips_TextView.setText(getString(R.string.TRCMD_Command_OutOfSchoolTips) + schoolGuardianModel.LeaveSchoolTimes.split("-")[1] + "-" + schoolGuardianModel.LastLeaveSchool);

        //最晚回家时间小时
        LatestHomeTimeHour = Integer.valueOf(schoolGuardianModel.LastLeaveSchool.split(":")[0]);
        //最晚回家时间分钟
        LatestHomeTimeMinute = Integer.valueOf(schoolGuardianModel.LastLeaveSchool.split(":")[1]);
        // The afternoon tip above uses the afternoon leave time and LastLeaveSchool directly, with
        // no offsets.
        LatestHomeTime_TextView.setText(schoolGuardianModel.LastLeaveSchool);

        // Repeat is stored in the model as the value WeekSelectActivity returns, and
        // CaseData.getWeekStr turns it into display text.
        ClassTimeWeek_TextView.setText(new CaseData().getWeekStr(schoolGuardianModel.Repeat,context));
    }

    /**
     * The result code is not checked; a null data Intent leaves Repeat and the label unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTWEEK://星期
                if (data != null) {
                    schoolGuardianModel.Repeat = data.getStringExtra("WeekStr");
                    ClassTimeWeek_TextView.setText(new CaseData().getWeekStr(schoolGuardianModel.Repeat, context));
                }
                break;
        }
    }

    /**
     * One listener serves all six rows; each time row first sets TimeMark so the shared dialog
     * callback knows which value it is editing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The Intent is only filled and used by the week row.
            Intent intent = new Intent();
                switch (view.getId()) {
                    case R.id.MorningArrivalTime_RelativeLayout:
                        TimeMark = "StartAM";
                        DatePopupWindow(StartHourAM, StartMinuteAM);
                        break;
                    case R.id.MorningLeaveTime_RelativeLayout:
                        TimeMark = "EndAM";
                        DatePopupWindow(EndHourAM, EndMinuteAM);
                        break;
                    case R.id.AfternoonArrivalTime_RelativeLayout:
                        TimeMark = "StartPM";
                        DatePopupWindow(StartHourPM, StartMinutePM);
                        break;
                    case R.id.AfternoonLeaveTime_RelativeLayout:
                        TimeMark = "EndPM";
                        DatePopupWindow(EndHourPM, EndMinutePM);
                        break;
                    case R.id.LatestHomeTime_RelativeLayout:
                        TimeMark = "LatestHomeTime";
                        DatePopupWindow(LatestHomeTimeHour, LatestHomeTimeMinute);
                        break;
                    case R.id.ClassTimeWeek_RelativeLayout:
                        // The current Repeat is passed so the week picker can start from the saved
                        // selection.
                        intent.putExtra("WeekStr",schoolGuardianModel.Repeat);
                        intent.setClass(context, WeekSelectActivity.class);
                        startActivityForResult(intent, REQUESTWEEK);
                        break;

                }
        }
    };

    private String clickMark = "";


    /**
     * Holds "StartAM", "EndAM", "StartPM", "EndPM" or "LatestHomeTime"; while it is empty, a
     * picked time changes nothing, although setView still runs.
     */
    private String TimeMark = "";

    /**
     * The final true argument makes the dialog a 24-hour picker, so hour ranges over 0 to 23 and
     * no AM/PM conversion is needed.
     */
    public void DatePopupWindow(int Hour, int Minute) {
        final TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                //时分
                String StrHour;
                String StrMinute;

                // Zero-pads to two digits, e.g. hour 7 becomes "07", so the stored strings stay
                // "HH:mm" for the ":" split in setView.
                if (hour < 10) {
                    StrHour = 0 + "" + hour;
                } else {
                    StrHour = "" + hour;
                }

                if (minute < 10) {
                    StrMinute = 0 + "" + minute;
                } else {
                    StrMinute = "" + minute;
                }
                try {
                    // Each branch replaces only its half of the "start-end" string, e.g.
                    // GoSchoolTimes "07:30-11:45" with StartAM set to 08:05 becomes "08:05-11:45".
                    if (TimeMark.equals("StartAM")) {//早上开始时间
                        StartHourAM = hour;
                        StartMinuteAM = minute;
                        MorningArrivalTime_TextView.setText(StrHour + ":" + StrMinute);
                        schoolGuardianModel.GoSchoolTimes = StrHour + ":" + StrMinute + "-" + schoolGuardianModel.GoSchoolTimes.split("-")[1];
                    } else if (TimeMark.equals("EndAM")) {//早上结束时间
                        EndHourAM = hour;
                        EndMinuteAM = minute;
                        MorningLeaveTime_TextView.setText(StrHour + ":" + StrMinute);
                        schoolGuardianModel.GoSchoolTimes = schoolGuardianModel.GoSchoolTimes.split("-")[0] + "-" + StrHour + ":" + StrMinute;
                    } else if (TimeMark.equals("StartPM")) {//下午开始时间
                        StartHourPM = hour;
                        StartMinutePM = minute;
                        AfternoonArrivalTime_TextView.setText(StrHour + ":" + StrMinute);
                        schoolGuardianModel.LeaveSchoolTimes = StrHour + ":" + StrMinute + "-" + schoolGuardianModel.LeaveSchoolTimes.split("-")[1];
                    } else if (TimeMark.equals("EndPM")) {//下午结束时间
                        EndHourPM = hour;
                        EndMinutePM = minute;
                        AfternoonLeaveTime_TextView.setText(StrHour + ":" + StrMinute);
                        schoolGuardianModel.LeaveSchoolTimes = schoolGuardianModel.LeaveSchoolTimes.split("-")[0] + "-" + StrHour + ":" + StrMinute;
                    } else if (TimeMark.equals("LatestHomeTime")) {//最晚回家时间
                        LatestHomeTimeHour = hour;
                        LatestHomeTimeMinute = minute;
                        LatestHomeTime_TextView.setText(StrHour + ":" + StrMinute);
                        schoolGuardianModel.LastLeaveSchool = StrHour + ":" + StrMinute;
                    }


                    // Re-parses the model so the int fields and both tip lines reflect the new
                    // time; a parse failure is caught and only logged.
                    setView();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, Hour, Minute, true);

        timePickerDialog.show();

    }


    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.TRCMD_Command_SchoolTimeTitle);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the third menu item as Save; the menu from XActivity must have at least three
        // items, or getItem throws.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs the base handling first, then sends the edited model.
     */
    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        SendCommand();
    }


    /**
     * 发送指令
     */
    public void SendCommand() {
        // The whole model is serialized with Gson, so the device receives all fields, including
        // unedited ones.
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(schoolGuardianModel)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int SendState) {
                // Only states 0 and 1803 finish the screen with RESULT_OK; every other state
                // leaves the screen open with no handling here.
                switch (SendState) {
                    case 0://指令发送成功
                    case 1803:
                        Intent intent = new Intent();
                        intent.putExtra("CmdValue", new Gson().toJson(schoolGuardianModel));
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
            }
        });
    }


}
