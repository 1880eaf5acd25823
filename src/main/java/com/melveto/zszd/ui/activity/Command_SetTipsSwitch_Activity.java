/*
 * Lets the user switch a device setting on or off and, for code 3065, also pick boot and shutdown
 * times, then sends the result through DeviceListUtil. initView reads the command extras, gives an
 * empty CmdValue a default, shows the matching layout section and calls setView. setView sets the
 * button text, the button colour and the time labels from CmdValue alone. CmdValue is the shared
 * state: the button flips it before sending, and the send listener flips it back unless the
 * reported state is 0 or 1803, then redraws. The time pickers write only into the two time labels,
 * which reach CmdValue when the button is pressed.
 */
package com.melveto.zszd.ui.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melveto.zszd.R;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class Command_SetTipsSwitch_Activity extends XActivity {

    /**
     * Current value of the command: "0" or another string for 4100/4102, and "flag,HH:mm,HH:mm"
     * for 3065, e.g. "0,06:00,23:00". Any flag other than "0" counts as on.
     */
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private String SMSContent = "";
    private Button Setting_Button;
    private TextView Boot_text;
    private TextView ShutDown_text;
    private DeviceListUtil deviceListUtil;
    private RelativeLayout Boot_RelativeLayout;
    private RelativeLayout ShutDown_RelativeLayout;
    private LinearLayout ReportLoss_LinearLayout;
    private LinearLayout ReservePower_LinearLayout;
    private LinearLayout SwitchingTime_LinearLayout;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context, true);
    }

    @Override
    protected void initView() {
        // CmdCode and CmdValue must be present in the intent, because equals and split are called
        // on them with no null check.
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        SMSContent = getIntent().getStringExtra("SMSContent");

        Boot_text = (TextView) findViewById(R.id.Boot_text);
        ShutDown_text = (TextView) findViewById(R.id.ShutDown_text);

        Boot_RelativeLayout = (RelativeLayout) findViewById(R.id.Boot_RelativeLayout);
        Boot_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the current label, e.g. "06:00", into hour 6 and minute 0 to seed the
                // picker, so the label must hold two integers separated by a colon. The type
                // "star" routes the picked time to Boot_text.
                DatePopupWindow(Integer.valueOf(Boot_text.getText().toString().split(":")[0]),
                        Integer.valueOf(Boot_text.getText().toString().split(":")[1]), "star");

            }
        });

        ShutDown_RelativeLayout = (RelativeLayout) findViewById(R.id.ShutDown_RelativeLayout);
        ShutDown_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the boot row, but the type "end" routes the picked time to
                // ShutDown_text.
                DatePopupWindow(Integer.valueOf(ShutDown_text.getText().toString().split(":")[0]),
                        Integer.valueOf(ShutDown_text.getText().toString().split(":")[1]), "end");

            }
        });

        ReportLoss_LinearLayout = (LinearLayout) findViewById(R.id.ReportLoss_LinearLayout);
        ReservePower_LinearLayout = (LinearLayout) findViewById(R.id.ReservePower_LinearLayout);
        SwitchingTime_LinearLayout = (LinearLayout) findViewById(R.id.SwitchingTime_LinearLayout);

        // Codes not listed here keep the CmdValue they arrived with and the layout's default
        // section visibility.
        if (CmdCode.equals("4100")) {
            if (CmdValue.equals("")) {
                CmdValue = "0";
            }
        } else if (CmdCode.equals("4102")) {
            if (CmdValue.equals("")) {
                CmdValue = "0";
            }
            ReportLoss_LinearLayout.setVisibility(View.GONE);
            ReservePower_LinearLayout.setVisibility(View.VISIBLE);
        } else if (CmdCode.equals("3065")) {
            if (CmdValue.equals("")) {
                // Default for 3065 is off, with boot at 06:00 and shutdown at 23:00, so setView
                // always finds three comma-separated parts.
                CmdValue = "0,06:00,23:00";
            }
            ReportLoss_LinearLayout.setVisibility(View.GONE);
            SwitchingTime_LinearLayout.setVisibility(View.VISIBLE);
        }

        Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value sent is the opposite of the current one, so CmdValue already holds the
                // new state while the command is in flight.
                if (CmdCode.equals("4100")
                        || CmdCode.equals("4102")) {
                    if (CmdValue.equals("0")) {
                        CmdValue = "1";
                    } else {
                        CmdValue = "0";
                    }
                } else if (CmdCode.equals("3065")) {
                    // Only the flag is flipped, and the times are taken from the labels, so picker
                    // edits are sent. Example: "0,06:00,23:00" with boot changed to 07:30 becomes
                    // "1,07:30,23:00".
                    if (CmdValue.split(",")[0].equals("0")) {
                        CmdValue = "1," + Boot_text.getText().toString() + "," + ShutDown_text.getText().toString();
                    } else {
                        CmdValue = "0," + Boot_text.getText().toString() + "," + ShutDown_text.getText().toString();
                    }
                }
                deviceListUtil.sendCommand(CmdCode, CmdValue)
                        .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                            @Override
                            public void SendState(int state) {

                                // States 0 and 1803 keep the new value. Any other state restores
                                // the previous flag so the button matches what was in effect
                                // before: 4100/4102 flip back, 3065 is rebuilt in the
                                // flag-and-times format, and any other code keeps its value.
                                if ((state == 0)
                                        || (state == 1803)) {

                                } else {
                                    if (CmdCode.equals("4100")
                                            || CmdCode.equals("4102")) {
                                        if (CmdValue.equals("0")) {
                                            CmdValue = "1";
                                        } else {
                                            CmdValue = "0";
                                        }
                                    } else if (CmdCode.equals("3065")) {
                                        if (CmdValue.split(",")[0].equals("0")) {
                                            CmdValue = "1," + Boot_text.getText().toString() + "," + ShutDown_text.getText().toString();
                                        } else {
                                            CmdValue = "0," + Boot_text.getText().toString() + "," + ShutDown_text.getText().toString();
                                        }
                                    }
                                }
                                // Redraws after every reported state, whether the new value was
                                // kept or rolled back.
                                setView();
                            }
                        });
            }
        });
        // First draw from the received or defaulted CmdValue. For 3065 this also fills the time
        // labels that the row click handlers parse.
        setView();
    }

    /**
     * Sets the button from CmdValue. "0" means off, so the button offers to switch on and is blue;
     * any other value shows the switch-off text on red. Codes other than 4100, 4102 and 3065 leave
     * isCheck false and only get the blue background.
     */
    public void setView() {
        Boolean isCheck = false;
        if (CmdCode.equals("4100")
                || CmdCode.equals("4102")) {
            if (CmdValue.equals("0")) {
                isCheck = false;
                if (CmdCode.equals("4100")) {
                    Setting_Button.setText(getResources().getString(R.string.TRCMD_Command_Loss_Open));
                } else if (CmdCode.equals("4102")) {
                    Setting_Button.setText(getResources().getString(R.string.TRCMD_Command_ReservePower_Open));
                }
            } else {
                isCheck = true;
                if (CmdCode.equals("4100")) {
                    Setting_Button.setText(getResources().getString(R.string.TRCMD_Command_Loss_Close));
                } else if (CmdCode.equals("4102")) {
                    Setting_Button.setText(getResources().getString(R.string.TRCMD_Command_ReservePower_Close));
                }
            }
        } else if (CmdCode.equals("3065")) {
            String[] cmdSplit = CmdValue.split(",");
            if (cmdSplit[0].equals("0")) {
                isCheck = false;
                Setting_Button.setText(getResources().getString(R.string.TRCMD_Command_TimerSwitch_Open));
                // While the timer is off, both time rows can be tapped to open the picker; once it
                // is on, the rows ignore clicks until it is switched off again.
                Boot_RelativeLayout.setClickable(true);
                ShutDown_RelativeLayout.setClickable(true);
            } else {
                isCheck = true;
                Setting_Button.setText(getResources().getString(R.string.TRCMD_Command_TimerSwitch_Close));
                Boot_RelativeLayout.setClickable(false);
                ShutDown_RelativeLayout.setClickable(false);
            }

            // Rewrites the labels from CmdValue; after a rolled-back send these are the same times
            // that were just read from the labels.
            Boot_text.setText(cmdSplit[1]);
            ShutDown_text.setText(cmdSplit[2]);
        }
        if (isCheck) {
            Setting_Button.setBackground(getResources().getDrawable(R.drawable.rectangle_red_bg));
        } else {
            Setting_Button.setBackground(getResources().getDrawable(R.drawable.rectangle_blue_bg));
        }
    }

    /**
     * Opens a 24-hour time picker seeded with the given hour and minute. The type decides which
     * label receives the result, and any value other than "star" or "end" discards it.
     */
    public void DatePopupWindow(int hourOfDay, int minute, String type) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        String strHour = "";
                        String strMinute = "";
                        // Pads single digits to two, so the labels keep the HH:mm shape that the
                        // click handlers and CmdValue rely on; e.g. 7 and 5 give "07:05".
                        if (hourOfDay < 10) {
                            strHour = "0" + hourOfDay;
                        } else {
                            strHour = hourOfDay + "";
                        }
                        if (minute < 10) {
                            strMinute = "0" + minute;
                        } else {
                            strMinute = minute + "";
                        }
                        if (type.equals("star")) {
                            Boot_text.setText(strHour + ":" + strMinute);
                        } else if (type.equals("end")) {
                            ShutDown_text.setText(strHour + ":" + strMinute);
                        }
                    }
                }, hourOfDay, minute, true);
        timePickerDialog.show();

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_set_tips_switch;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // The title comes straight from the intent extra, not from the CmdName field.
        return getIntent().getStringExtra("CmdName");
    }

}
