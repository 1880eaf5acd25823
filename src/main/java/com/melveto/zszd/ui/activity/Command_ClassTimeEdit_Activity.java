/*
 * Edits one entry in a list of disabled time periods and sends the whole list to a device. Each
 * entry has up to three start-end ranges (morning, afternoon, night), a name and a repeat-day
 * string. The list arrives in the intent as a serialized ClassTimeReturnModel. In Edit mode the
 * chosen entry is taken by SelectPosition and changed in place; in Add mode a new entry is
 * inserted at index 0 on save. Time pickers, a name editor and a weekday selector write into
 * selectClassTimeModel, while TimeMark and clickMark record which field or action is under way.
 * Saving or deleting serializes the list with Gson and sends it through DeviceListUtil: a success
 * code returns the JSON and closes, and a failure restores the master switch and undoes the list
 * change.
 */
package com.melveto.zszd.ui.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.ClassTimeModel;
import com.melveto.zszd.model.ClassTimeReturnModel;
import com.melveto.zszd.utils.CaseData;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * Description：禁用时间段
 * <p>
 */
public class Command_ClassTimeEdit_Activity extends XActivity {
    /**
     * The bound views come in pairs: each RelativeLayout is a tap target, and its TextView shows
     * the current value as HH:mm. Tapping a target opens the matching picker or editor.
     */
    @BindView(R.id.Name_RelativeLayout)
    RelativeLayout Name_RelativeLayout;
    @BindView(R.id.Name_TextView)
    TextView Name_TextView;
    @BindView(R.id.StartTimeMorning_RelativeLayout)
    RelativeLayout StartTimeMorning_RelativeLayout;
    @BindView(R.id.EndTimeMorning_RelativeLayout)
    RelativeLayout EndTimeMorning_RelativeLayout;
    @BindView(R.id.StartTimeAfternoon_RelativeLayout)
    RelativeLayout StartTimeAfternoon_RelativeLayout;
    @BindView(R.id.EndTimeAfternoon_RelativeLayout)
    RelativeLayout EndTimeAfternoon_RelativeLayout;
    @BindView(R.id.StartTimeMorning_TextView)
    TextView StartTimeMorning_TextView;
    @BindView(R.id.EndTimeMorning_TextView)
    TextView EndTimeMorning_TextView;
    @BindView(R.id.StartTimeAfternoon_TextView)
    TextView StartTimeAfternoon_TextView;
    @BindView(R.id.EndTimeAfternoon_TextView)
    TextView EndTimeAfternoon_TextView;
    @BindView(R.id.ClassTimeWeek_TextView)
    TextView ClassTimeWeek_TextView;
    @BindView(R.id.ClassTimeWeek_RelativeLayout)
    RelativeLayout ClassTimeWeek_RelativeLayout;
    @BindView(R.id.Delete_RelativeLayout)
    RelativeLayout Delete_RelativeLayout;
    /**
     * Each of the three checkboxes switches one period on or off and shows or hides its time rows.
     * Their state at save time decides which ranges are kept in the entry.
     */
    @BindView(R.id.Morning_CheckBox)
    CheckBox Morning_CheckBox;
    @BindView(R.id.Afternoon_CheckBox)
    CheckBox Afternoon_CheckBox;
    @BindView(R.id.Night_CheckBox)
    CheckBox Night_CheckBox;
    @BindView(R.id.MorningTime_LinearLayout)
    LinearLayout MorningTime_LinearLayout;
    @BindView(R.id.AfternoonTime_LinearLayout)
    LinearLayout AfternoonTime_LinearLayout;
    @BindView(R.id.NightTime_LinearLayout)
    LinearLayout NightTime_LinearLayout;
    @BindView(R.id.StartTimeNight_RelativeLayout)
    RelativeLayout StartTimeNight_RelativeLayout;
    @BindView(R.id.EndTimeNight_RelativeLayout)
    RelativeLayout EndTimeNight_RelativeLayout;
    @BindView(R.id.StartTimeNight_TextView)
    TextView StartTimeNight_TextView;
    @BindView(R.id.EndTimeNight_TextView)
    TextView EndTimeNight_TextView;

    /**
     * Compared against "Edit" and "Add" in this class. It decides whether the entry is taken from
     * the list or inserted, and how a failed send is undone.
     */
    private String EditType = "";
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    /**
     * Index of the edited entry in ProhibitItem. It is -1 when the intent carries no such extra.
     */
    private int SelectPosition;
    /**
     * Replaced in initView by the intent's copy. This whole object is what gets serialized and
     * sent, not only the edited entry.
     */
    private ClassTimeReturnModel classTimeReturnModel = new ClassTimeReturnModel();
    /**
     * In Edit mode this is the same object held in the list, so every change writes through to the
     * list before any save.
     */
    private ClassTimeModel selectClassTimeModel = new ClassTimeModel();
    /**
     * These request codes let onActivityResult tell the weekday result apart from the name result.
     */
    private static final int REQUESTWEEK = 100;
    private static final int REQUESTNAME = 101;
    private DeviceListUtil deviceListUtil;

    /**
     * For night, -1 means not set. The picker then opens at the current time, and save refuses a
     * checked night period while any of the four values is still -1.
     */
    private int StartHourNight = -1;
    private int StartMinuteNight = -1;
    private int EndHourNight = -1;
    private int EndMinuteNight = -1;
    /**
     * Morning and afternoon values have no unset state. setView fills them from the model or from
     * the defaults 08:00-11:30 and 14:00-16:30.
     */
    private int StartHourAM;
    private int StartMinuteAM;
    private int EndHourAM;
    private int EndMinuteAM;
    private int StartHourPM;
    private int StartMinutePM;
    private int EndHourPM;
    private int EndMinutePM;
    /**
     * Copied before setAlarmWatch may set the switch to 0, so that a failed send can put the old
     * value back.
     */
    private int templeTimetableOnOff; //下发前的总开关值

    private SharedPref globalVariablesp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_classtime_edit;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void init() {
        // DeviceListUtil is built here because setAlarmWatch uses it to send the serialized list.
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        /*列表传递参数*/
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        EditType = getIntent().getStringExtra("EditType");
        // A missing extra yields -1.
        SelectPosition = getIntent().getIntExtra("SelectPosition", -1);
        classTimeReturnModel = (ClassTimeReturnModel) getIntent().getSerializableExtra("ClassTimeReturnModel");
        // The default name is set on the fresh model first. In Edit mode the next step replaces
        // the whole model, so this default only takes effect for Add.
        selectClassTimeModel.ProhibitName = getResources().getString(R.string.TRCMD_Command_ClassTimeDefaultName);
        if (EditType.equals("Edit")) {
            // This takes the list's own element, not a copy, so edits change the list entry
            // directly. The delete button is made visible only in this mode.
            selectClassTimeModel = classTimeReturnModel.ProhibitItem.get(SelectPosition);
            Delete_RelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        Name_RelativeLayout.setOnClickListener(onClickListener);
        StartTimeMorning_RelativeLayout.setOnClickListener(onClickListener);
        EndTimeMorning_RelativeLayout.setOnClickListener(onClickListener);
        StartTimeAfternoon_RelativeLayout.setOnClickListener(onClickListener);
        EndTimeAfternoon_RelativeLayout.setOnClickListener(onClickListener);
        StartTimeNight_RelativeLayout.setOnClickListener(onClickListener);
        EndTimeNight_RelativeLayout.setOnClickListener(onClickListener);
        ClassTimeWeek_RelativeLayout.setOnClickListener(onClickListener);
        Delete_RelativeLayout.setOnClickListener(onClickListener);
        // Each checkbox only toggles visibility of its time rows. The stored range is kept here
        // and is cleared only by setAlarmWatch on save.
        Morning_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MorningTime_LinearLayout.setVisibility(View.VISIBLE);
                } else {
                    MorningTime_LinearLayout.setVisibility(View.GONE);
                }
            }
        });
        Afternoon_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AfternoonTime_LinearLayout.setVisibility(View.VISIBLE);
                } else {
                    AfternoonTime_LinearLayout.setVisibility(View.GONE);
                }
            }
        });
        Night_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    NightTime_LinearLayout.setVisibility(View.VISIBLE);
                } else {
                    NightTime_LinearLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setView();
    }

    /**
     * Fills the screen from selectClassTimeModel, so it needs initView to have loaded that model
     * first.
     */
    public void setView() {
        Name_TextView.setText(selectClassTimeModel.ProhibitName);

        // A range is accepted only when it is exactly 11 characters, "HH:mm-HH:mm". It is split on
        // "-" and then on ":". For example, "08:00-11:30" gives StartHourAM 8, StartMinuteAM 0,
        // EndHourAM 11 and EndMinuteAM 30. Any other length takes the default branch.
        if (!selectClassTimeModel.StartEndTime1.equals("") && selectClassTimeModel.StartEndTime1.length() == 11) {
            StartHourAM = Integer.valueOf(selectClassTimeModel.StartEndTime1.split("-")[0].split(":")[0]);
            StartMinuteAM = Integer.valueOf(selectClassTimeModel.StartEndTime1.split("-")[0].split(":")[1]);
            StartTimeMorning_TextView.setText(selectClassTimeModel.StartEndTime1.split("-")[0]);

            EndHourAM = Integer.valueOf(selectClassTimeModel.StartEndTime1.split("-")[1].split(":")[0]);
            EndMinuteAM = Integer.valueOf(selectClassTimeModel.StartEndTime1.split("-")[1].split(":")[1]);
            EndTimeMorning_TextView.setText(selectClassTimeModel.StartEndTime1.split("-")[1]);
        } else {
            // An empty or wrong-length morning range unchecks the box and shows the default times.
            Morning_CheckBox.setChecked(false);
            StartHourAM = 8;
            StartMinuteAM = 0;
            StartTimeMorning_TextView.setText("08:00");

            EndHourAM = 11;
            EndMinuteAM = 30;
            EndTimeMorning_TextView.setText("11:30");
            // The default is written back into the model so it holds a full range from the start.
            selectClassTimeModel.StartEndTime1 = "08:00-11:30";
        }

        if (!selectClassTimeModel.StartEndTime2.equals("") && selectClassTimeModel.StartEndTime2.length() == 11) {
            StartHourPM = Integer.valueOf(selectClassTimeModel.StartEndTime2.split("-")[0].split(":")[0]);
            StartMinutePM = Integer.valueOf(selectClassTimeModel.StartEndTime2.split("-")[0].split(":")[1]);
            StartTimeAfternoon_TextView.setText(selectClassTimeModel.StartEndTime2.split("-")[0]);

            EndHourPM = Integer.valueOf(selectClassTimeModel.StartEndTime2.split("-")[1].split(":")[0]);
            EndMinutePM = Integer.valueOf(selectClassTimeModel.StartEndTime2.split("-")[1].split(":")[1]);
            EndTimeAfternoon_TextView.setText(selectClassTimeModel.StartEndTime2.split("-")[1]);
        } else {
            Afternoon_CheckBox.setChecked(false);
            StartHourPM = 14;
            StartMinutePM = 0;
            StartTimeAfternoon_TextView.setText("14:00");
            EndHourPM = 16;
            EndMinutePM = 30;
            EndTimeAfternoon_TextView.setText("16:30");
            // As with morning, the default afternoon range is written back into the model.
            selectClassTimeModel.StartEndTime2 = "14:00-16:30";
        }

        // Unlike the other two periods, a valid night range checks its box and shows its rows
        // here. It also replaces the -1 sentinels with real values.
        if (!selectClassTimeModel.StartEndTime3.equals("") && selectClassTimeModel.StartEndTime3.length() == 11) {
            Night_CheckBox.setChecked(true);
            NightTime_LinearLayout.setVisibility(View.VISIBLE);
            StartHourNight = Integer.valueOf(selectClassTimeModel.StartEndTime3.split("-")[0].split(":")[0]);
            StartMinuteNight = Integer.valueOf(selectClassTimeModel.StartEndTime3.split("-")[0].split(":")[1]);
            StartTimeNight_TextView.setText(selectClassTimeModel.StartEndTime3.split("-")[0]);

            EndHourNight = Integer.valueOf(selectClassTimeModel.StartEndTime3.split("-")[1].split(":")[0]);
            EndMinuteNight = Integer.valueOf(selectClassTimeModel.StartEndTime3.split("-")[1].split(":")[1]);
            EndTimeNight_TextView.setText(selectClassTimeModel.StartEndTime3.split("-")[1]);
        } else {
            // Without a night range the sentinels stay -1 and both labels show the not-set text.
            // No default night range is written to the model.
            Night_CheckBox.setChecked(false);
            NightTime_LinearLayout.setVisibility(View.GONE);
            StartTimeNight_TextView.setText(getResources().getString(R.string.TRCMD_Command_NotSet));
            EndTimeNight_TextView.setText(getResources().getString(R.string.TRCMD_Command_NotSet));
        }

        // CaseData.getWeekStr turns the Repeat string into display text. The same call refreshes
        // the label when the weekday selector returns.
        ClassTimeWeek_TextView.setText(new CaseData().getWeekStr(selectClassTimeModel.Repeat, context));
    }

    /**
     * One listener serves all tap targets. Each time field sets TimeMark before opening the
     * picker, because the picker's callback reads TimeMark to know which field to fill.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                // Sends the title as a resource id and the current name. The reply comes back
                // under REQUESTNAME.
                case R.id.Name_RelativeLayout:
                    intent.setClass(context, EditActivity.class);
                    intent.putExtra("title", R.string.TRCMD_Command_ClassTimeName);
                    intent.putExtra("content", selectClassTimeModel.ProhibitName);
                    startActivityForResult(intent, REQUESTNAME);
                    break;
                case R.id.StartTimeMorning_RelativeLayout:
                    TimeMark = "StartAM";
                    DatePopupWindow(StartHourAM, StartMinuteAM);
                    break;
                case R.id.EndTimeMorning_RelativeLayout:
                    TimeMark = "EndAM";
                    DatePopupWindow(EndHourAM, EndMinuteAM);
                    break;
                case R.id.StartTimeAfternoon_RelativeLayout:
                    TimeMark = "StartPM";
                    DatePopupWindow(StartHourPM, StartMinutePM);
                    break;
                case R.id.EndTimeAfternoon_RelativeLayout:
                    TimeMark = "EndPM";
                    DatePopupWindow(EndHourPM, EndMinutePM);
                    break;
                // The weekday selector receives the current Repeat string under "WeekStr" and
                // returns the new one under the same key.
                case R.id.ClassTimeWeek_RelativeLayout:
                    intent.putExtra("WeekStr", selectClassTimeModel.Repeat);
                    intent.setClass(context, WeekSelectActivity.class);
                    startActivityForResult(intent, REQUESTWEEK);
                    break;
                case R.id.StartTimeNight_RelativeLayout:
                    TimeMark = "StartNight";
                    // If either night value is still -1, the picker opens at the device's current
                    // hour and minute instead.
                    if (StartHourNight != -1 && StartMinuteNight != -1) {
                        DatePopupWindow(StartHourNight, StartMinuteNight);
                    } else {
                        Calendar c = Calendar.getInstance();
                        DatePopupWindow(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
                    }
                    break;
                case R.id.EndTimeNight_RelativeLayout:
                    TimeMark = "EndNight";
                    if (EndHourNight != -1 && EndMinuteNight != -1) {
                        DatePopupWindow(EndHourNight, EndMinuteNight);
                    } else {
                        Calendar c = Calendar.getInstance();
                        DatePopupWindow(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
                    }
                    break;
                case R.id.Delete_RelativeLayout:
                    //删除当前时段
                    clickMark = "Delete";
                    // Removes the entry by object. In Edit mode selectClassTimeModel is the list
                    // element itself, so the removed entry is the one on screen. Setting clickMark
                    // to "Delete" makes setAlarmWatch skip the save-only clearing and lets the
                    // failure path put the entry back.
                    classTimeReturnModel.ProhibitItem.remove(selectClassTimeModel);
                    setAlarmWatch();
                    break;
            }
        }
    };

    /**
     * A result is read only when data is non-null. resultCode is not checked, so any returned
     * intent that carries the key is applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTWEEK:
                if (data != null) {
                    selectClassTimeModel.Repeat = data.getStringExtra("WeekStr");
                    ClassTimeWeek_TextView.setText(new CaseData().getWeekStr(selectClassTimeModel.Repeat, context));
                }
                break;
            case REQUESTNAME:
                if (data != null) {
                    // The name is read back under "Content", while it was sent out under
                    // "content".
                    selectClassTimeModel.ProhibitName = data.getStringExtra("Content");
                    Name_TextView.setText(selectClassTimeModel.ProhibitName);
                }
                break;
        }
    }

    /**
     * Shared by save and delete. It changes classTimeReturnModel, sends it, and on a failure code
     * reverses part of the change.
     */
    public void setAlarmWatch() {
        // Taken before the loop below can overwrite the switch.
        templeTimetableOnOff = classTimeReturnModel.TimetableOnOff;
        //有任一时段开启时，总开关值置为0
        for (int i = 0; i < classTimeReturnModel.ProhibitItem.size(); i++) {
            // Example: entries with ProhibitOnOff 0, 1 and 0 stop the loop at the second entry and
            // set TimetableOnOff to 0. If no entry has 1, the value stays as it was.
            if (classTimeReturnModel.ProhibitItem.get(i).ProhibitOnOff == 1) {
                classTimeReturnModel.TimetableOnOff = 0;
                break;
            }
        }

        // Unchecked periods are cleared only at save time; the picker rebuilds a range from the
        // stored hours and minutes. For Add the new entry sits at index 0, so these writes
        // reach it only when SelectPosition is 0.
        if (clickMark.equals("Save")) {
            if (!Morning_CheckBox.isChecked()) {
                classTimeReturnModel.ProhibitItem.get(SelectPosition).StartEndTime1 = "";
            }
            if (!Afternoon_CheckBox.isChecked()) {
                classTimeReturnModel.ProhibitItem.get(SelectPosition).StartEndTime2 = "";
            }
            if (!Night_CheckBox.isChecked()) {
                classTimeReturnModel.ProhibitItem.get(SelectPosition).StartEndTime3 = "";
            }
        }

        // The whole list is serialized after all local changes. The callback's result code decides
        // between closing and rolling back.
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(classTimeReturnModel))
                .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(int result) {
                        /*0和1803视为发送成功，其余状态码视为失败*/
                        if (result == 0 || result == 1803) {
                            // On success the same JSON goes back to the caller under "CmdValue"
                            // with RESULT_OK, and the screen closes.
                            Intent intent = new Intent();
                            intent.putExtra("CmdValue", new Gson().toJson(classTimeReturnModel));
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            //设置为之前的值并更新数组
                            classTimeReturnModel.TimetableOnOff = templeTimetableOnOff;
                            // For Add, the failure path removes the list element at index
                            // SelectPosition.
                            if (EditType.equals("Add")) {
                                classTimeReturnModel.ProhibitItem.remove(SelectPosition);
                            } else {
                                // In Edit mode only a delete is reversed here, and the entry put
                                // back is the same object that was removed.
                                if (clickMark.equals("Delete")) {
                                    // If the delete emptied the list, add appends the entry.
                                    // Otherwise it is reinserted at SelectPosition to keep its old
                                    // place. For example, deleting index 1 from three entries
                                    // leaves two, and a failure reinserts it at index 1.
                                    if (classTimeReturnModel.ProhibitItem.size() == 0) {
                                        classTimeReturnModel.ProhibitItem.add(selectClassTimeModel);
                                    } else {
                                        classTimeReturnModel.ProhibitItem.add(SelectPosition, selectClassTimeModel);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Names the time field the open picker belongs to: StartAM, EndAM, StartPM, EndPM, StartNight
     * or EndNight.
     */
    private String TimeMark = "";

    /**
     * Opens a 24-hour TimePickerDialog at the given hour and minute. The callback first checks the
     * new value against the other end of its range, then stores it.
     */
    public void DatePopupWindow(int Hour, int Minute) {
        TimePickerDialog.OnTimeSetListener onTimeSetListener = (TimePicker view, int hour, int minute) -> {
            String strHour;
            // Pads to two digits. For example, 9:05 becomes "09" and "05" for the label and the
            // model string.
            if (hour < 10) {
                strHour = "0" + hour;
            } else {
                strHour = hour + "";
            }
            String strMinute;
            if (minute < 10) {
                strMinute = "0" + minute;
            } else {
                strMinute = minute + "";
            }
            // Any exception in the checks or writes is caught and printed, and the remaining steps
            // for that pick are skipped.
            try {
                /*判断时间是否正确*/
                if (TimeMark.equals("StartAM")) {
                    // Each check pairs the new value with the stored other end, which is built
                    // without zero-padding, so 08:00 appears as "8:0". When TimeCompare(start,
                    // end) returns true, a toast is shown and nothing is stored.
                    if (new ToolsClass().TimeCompare(strHour + ":" + strMinute, EndHourAM + ":" + EndMinuteAM)) {//如果开始时间在结束时间之后
                        getvDelegate().toastShort(getString(R.string.TRCMD_Command_0117Tips));
                        return;
                    }
                }
                if (TimeMark.equals("EndAM")) {
                    if (new ToolsClass().TimeCompare(StartHourAM + ":" + StartMinuteAM, strHour + ":" + strMinute)) {//如果开始时间在结束时间之后
                        getvDelegate().toastShort(getString(R.string.TRCMD_Command_0117Tips));
                        return;
                    }
                }
                if (TimeMark.equals("StartPM")) {
                    if (new ToolsClass().TimeCompare(strHour + ":" + strMinute, EndHourPM + ":" + EndMinutePM)) {//如果开始时间在结束时间之后
                        getvDelegate().toastShort(getString(R.string.TRCMD_Command_0117Tips));
                        return;
                    }
                }
                if (TimeMark.equals("EndPM")) {
                    if (new ToolsClass().TimeCompare(StartHourPM + ":" + StartMinutePM, strHour + ":" + strMinute)) {//如果开始时间在结束时间之后
                        getvDelegate().toastShort(getString(R.string.TRCMD_Command_0117Tips));
                        return;
                    }
                }
                if (TimeMark.equals("StartNight")) {
                    if (new ToolsClass().TimeCompare(strHour + ":" + strMinute, EndHourNight + ":" + EndMinuteNight)) {//如果开始时间在结束时间之后
                        getvDelegate().toastShort(getString(R.string.TRCMD_Command_0117Tips));
                        return;
                    }
                }
                if (TimeMark.equals("EndNight")) {
                    if (new ToolsClass().TimeCompare(StartHourNight + ":" + StartMinuteNight, strHour + ":" + strMinute)) {//如果开始时间在结束时间之后
                        getvDelegate().toastShort(getString(R.string.TRCMD_Command_0117Tips));
                        return;
                    }
                }

                // A pick that passes its check updates the stored hour and minute, the label, and
                // the model's range string.
                if (TimeMark.equals("StartAM")) {
                    StartHourAM = hour;
                    StartMinuteAM = minute;
                    StartTimeMorning_TextView.setText(strHour + ":" + strMinute);
                    // Only the changed half of the range is replaced. The other half is rebuilt
                    // from the stored hour and minute, so an emptied field still works.
                    selectClassTimeModel.StartEndTime1 = strHour + ":" + strMinute + "-" + String.format(Locale.US, "%02d:%02d", EndHourAM, EndMinuteAM);
                } else if (TimeMark.equals("EndAM")) {
                    EndHourAM = hour;
                    EndMinuteAM = minute;
                    EndTimeMorning_TextView.setText(strHour + ":" + strMinute);
                    selectClassTimeModel.StartEndTime1 = String.format(Locale.US, "%02d:%02d", StartHourAM, StartMinuteAM) + "-" + strHour + ":" + strMinute;
                } else if (TimeMark.equals("StartPM")) {
                    StartHourPM = hour;
                    StartMinutePM = minute;
                    StartTimeAfternoon_TextView.setText(strHour + ":" + strMinute);
                    selectClassTimeModel.StartEndTime2 = strHour + ":" + strMinute + "-" + String.format(Locale.US, "%02d:%02d", EndHourPM, EndMinutePM);
                } else if (TimeMark.equals("EndPM")) {
                    EndHourPM = hour;
                    EndMinutePM = minute;
                    EndTimeAfternoon_TextView.setText(strHour + ":" + strMinute);
                    selectClassTimeModel.StartEndTime2 = String.format(Locale.US, "%02d:%02d", StartHourPM, StartMinutePM) + "-" + strHour + ":" + strMinute;
                } else if (TimeMark.equals("StartNight")) {
                    StartHourNight = hour;
                    StartMinuteNight = minute;
                    StartTimeNight_TextView.setText(strHour + ":" + strMinute);
                    String strEndHourNight;
                    // The night end is padded by hand. For values 0 to 59 this gives the same text
                    // as the %02d format used for the other periods.
                    if (EndHourNight < 10) {
                        strEndHourNight = "0" + EndHourNight;
                    } else {
                        strEndHourNight = EndHourNight + "";
                    }
                    String strEndMinuteNight;
                    if (EndMinuteNight < 10) {
                        strEndMinuteNight = "0" + EndMinuteNight;
                    } else {
                        strEndMinuteNight = EndMinuteNight + "";
                    }
                    selectClassTimeModel.StartEndTime3 = strHour + ":" + strMinute + "-" + strEndHourNight + ":" + strEndMinuteNight;
                } else if (TimeMark.equals("EndNight")) {
                    EndHourNight = hour;
                    EndMinuteNight = minute;
                    EndTimeNight_TextView.setText(strHour + ":" + strMinute);

                    String strStartHourNight;
                    if (StartHourNight < 10) {
                        strStartHourNight = "0" + StartHourNight;
                    } else {
                        strStartHourNight = StartHourNight + "";
                    }
                    String strStartMinuteNight;
                    if (StartMinuteNight < 10) {
                        strStartMinuteNight = "0" + StartMinuteNight;
                    } else {
                        strStartMinuteNight = StartMinuteNight + "";
                    }
                    selectClassTimeModel.StartEndTime3 = strStartHourNight + ":" + strStartMinuteNight + "-" + strHour + ":" + strMinute;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        // The final true selects the 24-hour view, matching the HH:mm strings stored in the model.
        TimePickerDialog dialog = new TimePickerDialog(context, onTimeSetListener, Hour, Minute, true);
        dialog.show();
    }

    /**
     * Set to "Save" or "Delete" before setAlarmWatch runs. It chooses which steps run there and in
     * its failure handler.
     */
    private String clickMark = "";//点击类型标识

    @Override
    protected String setToolbarTitle() {
        // The toolbar title comes from the same CmdName extra that initView reads.
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 2 must exist in the menu. That item is the button handled by onRight2ItemClick,
        // and it is relabelled as the save action.
        menu.getItem(2).setTitle(R.string.App_Save);//右二按钮显示文字
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Save requires a non-empty Repeat string. Otherwise only a toast is shown and the list is
        // left untouched.
        if (selectClassTimeModel.Repeat.equals("")) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
        } else {
            // A checked night period needs all four values set. An unchecked one needs no check,
            // since its range is cleared in setAlarmWatch.
            if (!Night_CheckBox.isChecked()) {
                //晚上没有开，下发
            } else {
                //晚上有开，判断时间是否符合规则
                if (StartHourNight == -1 || StartMinuteNight == -1 || EndHourNight == -1 || EndMinuteNight == -1) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                    return;
                }
            }
            // Set before the list changes, so that setAlarmWatch clears the ranges of unchecked
            // periods.
            clickMark = "Save";
            if (EditType.equals("Edit")) {
                // In Edit mode that slot already holds the same object, so set leaves the list's
                // contents as they were. In Add mode the new entry goes to the front and shifts
                // every other entry up by one.
                classTimeReturnModel.ProhibitItem.set(SelectPosition, selectClassTimeModel);
            } else {
                classTimeReturnModel.ProhibitItem.add(0, selectClassTimeModel);
            }
            setAlarmWatch();
        }
    }
}
