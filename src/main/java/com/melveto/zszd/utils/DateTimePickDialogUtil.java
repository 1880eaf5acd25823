/*
 * Shows a confirm/cancel AlertDialog holding either a DatePicker or a 24-hour TimePicker, chosen
 * by type. It reports the picked value to a DateTimeSelectListener as a "yyyy-MM-dd" or "HH:mm"
 * string. Each show builds a fresh picker and presets it from initDateTime via init(); after that,
 * the picker's change callbacks keep dateTime current. The confirm button reads dateTime and
 * substitutes the current date or time when it is still null. The three-argument constructor and
 * showDateTimeDialog both show the dialog at once, and a listener set afterwards still receives
 * the result because it is read only when confirm is clicked.
 */
package com.melveto.zszd.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.melveto.zszd.R;
import com.zejian.emotionkeyboard.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * Latest selected value in the active format; null means neither a parsed preset nor a picker
     * change has set it yet.
     */
    private String dateTime;
    private String initDateTime;
    private AlertDialog alertDialog;
    private Context context;
    public static final int TIME = 1;
    public static final int DATE = 0;
    private DateTimeSelectListener dateTimeSelectListener;
    /**
     * Either DATE or TIME. It decides which picker is built, which format parses and prints, and
     * which fallback confirm uses. init() treats every value other than DATE as the time picker,
     * so only these two constants have a matching picker.
     */
    private int type;
    private FrameLayout dateTimeLayout;
    SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm" ,Locale.ENGLISH);
    SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd" ,Locale.ENGLISH);
    /**
     * Set in init() to dateSdf or timeSdf, and only when an initial value is given.
     */
    SimpleDateFormat df  = null;

    private DateTimePickDialogUtil() {
    }

    public DateTimePickDialogUtil(Context context) {
        this.context = context;
    }

    public DateTimePickDialogUtil(Context context, String initDateTime, int type) {
        this.context = context;
        this.initDateTime = initDateTime;
        this.type = type;
        dateTimePicKDialog();
    }

    public DateTimePickDialogUtil showDateTimeDialog(String initDateTime, int type) {
        this.initDateTime = initDateTime;
        this.type = type;
        return dateTimePicKDialog();
    }
    private void init() {
        Calendar calendar = Calendar.getInstance();
        // Cleared on every show so that a value from an earlier dialog on the same instance is not
        // returned.
        this.dateTime = null;
        if (initDateTime==null || "".equals(initDateTime)) {
            // This string is stored but not parsed, so the calendar stays at the current moment
            // when presetting the picker.
            initDateTime=calendar.get(Calendar.YEAR)+ "-"+ calendar.get(Calendar.MONTH) + "-"+ calendar.get(Calendar.DAY_OF_MONTH) + "- "+ calendar.get(Calendar.HOUR_OF_DAY) + ":"+ calendar.get(Calendar.MINUTE);
        }else {
            if (type==DATE) {
                df = dateSdf;
            }else {
                df = timeSdf;
            }
            // If parsing succeeds, dateTime is pre-set so that confirming unchanged returns the
            // initial value. If it fails, the calendar stays at now and dateTime stays null,
            // so confirm falls back to now.
            try {
                calendar.setTime(df.parse(initDateTime));
                this.dateTime = initDateTime;
            } catch (ParseException e) {
                e.printStackTrace();
                LogUtils.e(e.toString()+" dateTime="+this.dateTime);
            }
        }
        if (type == DATE) {
            // Passing this registers onDateChanged; the time picker's listener is attached when
            // that picker is created instead.
            this.datePicker.init(calendar.get(Calendar.YEAR)
                    , calendar.get(Calendar.MONTH)
                    , calendar.get(Calendar.DAY_OF_MONTH)
                    , this);
        }else {
            this.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            this.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
    }
    private DateTimePickDialogUtil dateTimePicKDialog() {
        dateTimeLayout = new FrameLayout(context);
        if (type==DATE) {
            datePicker = new DatePicker(context);
            // Caps the selectable date near the present moment, so later dates cannot be chosen.
            datePicker.setMaxDate((new Date()).getTime()+86400);
            dateTimeLayout.addView(datePicker);
        }else if (type==TIME) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setOnTimeChangedListener(this);
            dateTimeLayout.addView(timePicker);
        }
        init();

        alertDialog = new AlertDialog.Builder(context)
                .setView(dateTimeLayout)
                .setPositiveButton(R.string.App_Confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (dateTimeSelectListener!=null) {
                            // Nothing picked yet: fall back to the current date or time
                            if (dateTime==null) {
                                switch (type) {
                                    case DATE:
                                        dateTime= dateSdf.format(new Date());
                                        break;
                                    case TIME:
                                        dateTime= timeSdf.format(new Date());
                                        break;
                                }
                            }
                            dateTimeSelectListener.onDateTimeSelectListener(dateTime,type);
                        }
                    }
                })
                .setNegativeButton(R.string.App_Cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
        // Returning this allows chaining setonDateTimeSelectListener after showDateTimeDialog.
        return this;
    }

    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // The calendar keeps today's date and only the hour and minute change; HH:mm drops the
        // rest, e.g. hour 9, minute 5 → "09:05".
        this.dateTime= timeSdf.format(calendar.getTime());
        LogUtils.e(" dateTime="+this.dateTime+"  dialog="+alertDialog);
    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Reads the picker's own fields, which hold the same values as the callback arguments.
        // Months are zero-based, so month 2, day 7 formats with "-03-07".
        calendar.set(this.datePicker.getYear()
                , this.datePicker.getMonth()
                , this.datePicker.getDayOfMonth()
                , calendar.get(Calendar.HOUR_OF_DAY)
                , calendar.get(Calendar.MINUTE));
        this.dateTime= dateSdf.format(calendar.getTime());
    }

    public interface DateTimeSelectListener{
        void onDateTimeSelectListener(String dateTime,int type);
    }

    public void setonDateTimeSelectListener(DateTimeSelectListener mDateTimeSelectListener){
        dateTimeSelectListener = mDateTimeSelectListener;
    }

}
