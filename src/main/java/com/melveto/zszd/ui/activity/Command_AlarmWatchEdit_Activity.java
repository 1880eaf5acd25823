/*
 * Edits one alarm entry of a device command and sends the whole alarm list to the device. The
 * caller passes the list, the command code, an EditType of "Edit" or "Add" and, for Edit, the
 * index of the entry; initView picks that entry or keeps a fresh model, and setView fills the rows
 * from it. Row clicks open a time picker or child screens, and their results in onActivityResult
 * write back into selectAlarmWatchesModel. Saving or deleting changes alarmWatchesModelList first;
 * setAlarmWatch then serialises the list with Gson and sends it under CmdCode. On success the JSON
 * goes back to the caller as "CmdValue"; on failure, Add and Delete changes to the list are
 * undone.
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

import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.AlarmWatchesModel;
import com.melveto.zszd.utils.CaseData;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Command_AlarmWatchEdit_Activity extends XActivity {

    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private String EditType = "";
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    private List<AlarmWatchesModel> alarmWatchesModelList = new ArrayList<AlarmWatchesModel>();
    /**
     * In Edit mode this is replaced by the list element itself, so every change made on this
     * screen mutates that element of alarmWatchesModelList. In Add mode it stays a new model that
     * is inserted only on save.
     */
    private AlarmWatchesModel selectAlarmWatchesModel = new AlarmWatchesModel();

    private RelativeLayout AlarmName_RelativeLayout;
    private TextView AlarmName_TextView;
    private RelativeLayout AlarmTime_RelativeLayout;
    private TextView AlarmTime_TextView;
    private RelativeLayout AlarmWeek_RelativeLayout;
    private TextView AlarmWeek_TextView;
    private RelativeLayout AlarmType_RelativeLayout;
    private TextView AlarmType_TextView;
    private TextView AlarmType;
    private RelativeLayout Delete_RelativeLayout;
    /**
     * Hour and Minute seed the time picker; they come from the stored time, the current clock or
     * the picker's last choice.
     */
    private int Hour;
    private int Minute;
    /**
     * Request codes for the week, type and name child screens; onActivityResult dispatches on
     * them.
     */
    private static final int REQUESTWEEK = 100;
    private static final int REQUESTTYPE = 101;
    private static final int REQUESNAME = 102;
    /**
     * Index of the edited entry, or -1 if the extra is absent. The list screen passes 0 in Add
     * mode, which matches the insert at 0 on save and the remove at SelectPosition after a failed
     * send.
     */
    private int SelectPosition;
    /**
     * Set to "Save" or "Delete" before setAlarmWatch, so the failure callback knows whether a
     * removed entry must be put back.
     */
    private String clickMark = "";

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
        EditType = getIntent().getStringExtra("EditType");
        SelectPosition = getIntent().getIntExtra("SelectPosition", -1);
        alarmWatchesModelList = (List<AlarmWatchesModel>) getIntent().getSerializableExtra("AlarmWatchList");

        // Edit mode requires SelectPosition to be a valid index into the passed list.
        if (EditType.equals("Edit")) {
            selectAlarmWatchesModel = alarmWatchesModelList.get(SelectPosition);
        }

        AlarmName_RelativeLayout = (RelativeLayout) findViewById(R.id.AlarmName_RelativeLayout);
        AlarmName_TextView = (TextView) findViewById(R.id.AlarmName_TextView);
        AlarmTime_RelativeLayout = (RelativeLayout) findViewById(R.id.AlarmTime_RelativeLayout);
        AlarmTime_TextView = (TextView) findViewById(R.id.AlarmTime_TextView);
        AlarmWeek_RelativeLayout = (RelativeLayout) findViewById(R.id.AlarmWeek_RelativeLayout);
        AlarmWeek_TextView = (TextView) findViewById(R.id.AlarmWeek_TextView);
        AlarmType_RelativeLayout = (RelativeLayout) findViewById(R.id.AlarmType_RelativeLayout);
        AlarmType_TextView = (TextView) findViewById(R.id.AlarmType_TextView);
        AlarmType = (TextView) findViewById(R.id.AlarmType);

        // The command code decides what the type row means. For "0146" it shows the alarm name,
        // and for "0302" a ring choice plus a separate name row made visible. Other codes show an
        // alarm type from CaseData.
        if (CmdCode.equals("0146")) {
            AlarmType.setText(R.string.TRCMDClockVC_ClockName);
        } else if (CmdCode.equals("0302")) {
            AlarmType.setText(R.string.TRCMDClockVC_Ring);
            AlarmName_RelativeLayout.setVisibility(View.VISIBLE);
        }

        // For "0116" and "0057" the type row is hidden, so no type is chosen on this screen.
        if (CmdCode.equals("0116") || CmdCode.equals("0057")) {
            AlarmType_RelativeLayout.setVisibility(View.GONE);
        }

        Delete_RelativeLayout = (RelativeLayout) findViewById(R.id.Delete_RelativeLayout);
        // Delete is offered only when editing an existing entry.
        if (EditType.equals("Edit")) {
            Delete_RelativeLayout.setVisibility(View.VISIBLE);
        }

        AlarmName_RelativeLayout.setOnClickListener(onClickListener);
        AlarmTime_RelativeLayout.setOnClickListener(onClickListener);
        AlarmWeek_RelativeLayout.setOnClickListener(onClickListener);
        AlarmType_RelativeLayout.setOnClickListener(onClickListener);
        Delete_RelativeLayout.setOnClickListener(onClickListener);

        setView();
    }

    /**
     * Fills the rows from selectAlarmWatchesModel and sets Hour and Minute for the picker;
     * initView calls it once, after the views are bound.
     */
    public void setView() {
        if (EditType.equals("Edit")) {
            try {
                // Parses a stored "HH:mm" time, e.g. "07:05" gives Hour 7 and Minute 5. If a part
                // is not a number, the exception is caught, the time row keeps its layout text and
                // Hour and Minute keep the values set so far (0 on the first call).
                Hour = Integer.valueOf(selectAlarmWatchesModel.Time.split(":")[0]);
                Minute = Integer.valueOf(selectAlarmWatchesModel.Time.split(":")[1]);
                AlarmTime_TextView.setText(selectAlarmWatchesModel.Time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // A new alarm starts at the current time and enabled.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
            Date now = new Date();
            AlarmTime_TextView.setText(sDateFormat.format(now));
            // Formats the same Date again. The stored value must be "HH:mm" for the parse in
            // Edit mode.
            selectAlarmWatchesModel.Time = sDateFormat.format(now);
            selectAlarmWatchesModel.IsEnable = 1;

            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(now);
            Hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            Minute = currentCalendar.get(Calendar.MINUTE);
        }

        AlarmWeek_TextView.setText(new CaseData().getWeekStr(selectAlarmWatchesModel.Weeks, context));
        if (CmdCode.equals("0146")) {
            AlarmType_TextView.setText(selectAlarmWatchesModel.Name);
        } else if (CmdCode.equals("0302")) {
            // BellType 0 shows the ring label followed by "1"; any other value shows it followed
            // by "2".
            if (selectAlarmWatchesModel.BellType == 0) {
                AlarmType_TextView.setText(getText(R.string.TRCMDClockVC_Ring) + "1");
            } else {
                AlarmType_TextView.setText(getText(R.string.TRCMDClockVC_Ring) + "2");
            }
            AlarmName_TextView.setText(selectAlarmWatchesModel.Name);
        } else {
            AlarmType_TextView.setText(new CaseData().getAlarmTypeStr("" + selectAlarmWatchesModel.Type, context));
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One fresh Intent per click; only the branches that start a child screen use it.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.AlarmTime_RelativeLayout:
                    DatePopupWindow(Hour, Minute);
                    break;
                case R.id.AlarmWeek_RelativeLayout:
                    // The current week string is passed along, and the result comes back under the
                    // same "WeekStr" key.
                    intent.putExtra("WeekStr", selectAlarmWatchesModel.Weeks);
                    intent.setClass(context, WeekSelectActivity.class);
                    startActivityForResult(intent, REQUESTWEEK);
                    break;
                case R.id.AlarmType_RelativeLayout:
                    // For "0146" the type row edits the name, so it opens the same editor as the
                    // name row.
                    if (CmdCode.equals("0146")) {
                        intent.setClass(context, EditActivity.class);
                        intent.putExtra("title", R.string.TRCMDClockVC_ClockName);
                        intent.putExtra("content", selectAlarmWatchesModel.Name);
                        startActivityForResult(intent, REQUESNAME);
                    } else {
                        // The selector receives the current value as a string: BellType for
                        // "0302", Type otherwise. The command code is passed along as well.
                        if (CmdCode.equals("0302")) {
                            intent.putExtra("TypeStr", "" + selectAlarmWatchesModel.BellType);
                        } else {
                            intent.putExtra("TypeStr", "" + selectAlarmWatchesModel.Type);
                        }
                        intent.putExtra("CmdCode", CmdCode);
                        intent.setClass(context, TypeSelectActivity.class);
                        startActivityForResult(intent, REQUESTTYPE);
                    }
                    break;
                case R.id.AlarmName_RelativeLayout:
                    intent.setClass(context, EditActivity.class);
                    intent.putExtra("title", R.string.TRCMDClockVC_ClockName);
                    intent.putExtra("content", selectAlarmWatchesModel.Name);
                    startActivityForResult(intent, REQUESNAME);
                    break;
                case R.id.Delete_RelativeLayout:
                    // List.remove(Object) drops the first element equal to this model. In Edit
                    // mode the model came from the list, so a match exists. The shortened list is
                    // sent at once.
                    clickMark = "Delete";
                    alarmWatchesModelList.remove(selectAlarmWatchesModel);
                    setAlarmWatch();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked: any result carrying an Intent is applied, and a null Intent
        // leaves the model unchanged.
        if (requestCode == REQUESTWEEK) {
            if (data != null) {
                selectAlarmWatchesModel.Weeks = data.getStringExtra("WeekStr");
                AlarmWeek_TextView.setText(new CaseData().getWeekStr(selectAlarmWatchesModel.Weeks, context));
            }
        } else if (requestCode == REQUESTTYPE) {
            if (data != null) {
                if (CmdCode.equals("0302")) {
                    // TypeStr is parsed back to an int, so it must be a numeric string.
                    selectAlarmWatchesModel.BellType = Integer.valueOf(data.getStringExtra("TypeStr"));
                    if (selectAlarmWatchesModel.BellType == 0) {
                        AlarmType_TextView.setText(getText(R.string.TRCMDClockVC_Ring) + "1");
                    } else {
                        AlarmType_TextView.setText(getText(R.string.TRCMDClockVC_Ring) + "2");
                    }
                } else {
                    selectAlarmWatchesModel.Type = Integer.valueOf(data.getStringExtra("TypeStr"));
                    AlarmType_TextView.setText(new CaseData().getAlarmTypeStr("" + selectAlarmWatchesModel.Type, context));
                }
            }
        } else if (requestCode == REQUESNAME) {
            if (data != null) {
                selectAlarmWatchesModel.Name = data.getStringExtra("Content");
                // For "0302" the type row shows the ring, not the name, so only the name row
                // changes. For other codes the type row mirrors the name, as in setView.
                if (!CmdCode.equals("0302")) {
                    AlarmType_TextView.setText(selectAlarmWatchesModel.Name);
                }
                AlarmName_TextView.setText(selectAlarmWatchesModel.Name);
            }
        }
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        if ((CmdCode.equals("0302") || CmdCode.equals("0146")) && (selectAlarmWatchesModel.Weeks.equals("") || selectAlarmWatchesModel.Name.equals(""))) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
        } else if (CmdCode.equals("9017") && (selectAlarmWatchesModel.Weeks.equals("") || selectAlarmWatchesModel.Type == 0)) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
        } else {
            clickMark = "Save";
            // Edit replaces the element at SelectPosition; Add puts the new alarm at the top, at
            // index 0.
            if (EditType.equals("Edit")) {
                alarmWatchesModelList.set(SelectPosition, selectAlarmWatchesModel);
            } else {
                alarmWatchesModelList.add(0, selectAlarmWatchesModel);
            }
            setAlarmWatch();
        }
    }

    /**
     * Sends the full list, not just the edited entry, as one JSON array under CmdCode. The list
     * must already hold the change, since the list is what gets serialised.
     */
    public void setAlarmWatch() {
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(alarmWatchesModelList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                // States 0 and 1803 count as success. The caller receives the same JSON that was
                // sent, and this screen closes.
                if (state == 0 || state == 1803) {
                    Intent intent = new Intent();
                    intent.putExtra("CmdValue", new Gson().toJson(alarmWatchesModelList));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // On failure, an Add is undone by removing the entry at SelectPosition (0 from
                    // the list screen, where it was inserted). A Delete is undone by reinserting
                    // the model at its old index, or appending it when the list became empty. A
                    // failed Edit save keeps the replaced element.
                    if (EditType.equals("Add")) {
                        alarmWatchesModelList.remove(SelectPosition);
                    } else {
                        if (clickMark.equals("Delete")) {
                            if (alarmWatchesModelList.size() == 0) {
                                alarmWatchesModelList.add(selectAlarmWatchesModel);
                            } else {
                                alarmWatchesModelList.add(SelectPosition, selectAlarmWatchesModel);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens a 24-hour time picker starting at the given hour and minute. The choice is zero-padded
     * to "HH:mm", e.g. 7 and 5 give "07:05", the format setView parses.
     */
    public void DatePopupWindow(int hour, int minute) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                String strHour = "";
                if (hour < 10) {
                    strHour = "0" + hour;
                } else {
                    strHour = hour + "";
                }

                String strMinute = "";
                if (minute < 10) {
                    strMinute = "0" + minute;
                } else {
                    strMinute = minute + "";
                }

                // Keeping these lets the picker reopen at the last chosen time.
                Hour = hour;
                Minute = minute;

                AlarmTime_TextView.setText(strHour + ":" + strMinute);
                selectAlarmWatchesModel.Time = strHour + ":" + strMinute;
            }
        }, hour, minute, true);
        timePickerDialog.show();
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the menu item at index 2 as Save; the menu must already hold at least three
        // items.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_alarmwatch_edit;
    }

    @Override
    public Object newP() {
        return null;
    }
}
