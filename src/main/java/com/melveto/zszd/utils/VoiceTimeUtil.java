/*
 * Fills each chat item's VoiceTimeChange label from its Created time in a background AsyncTask,
 * then hands the list to the adapter on the UI thread. A label is HH:mm for today, the yesterday
 * string plus HH:mm for yesterday, MM-dd HH:mm for another day this year, and yyyy-MM-dd HH:mm for
 * another year. TimestampLong links the items in list order: within the same year, a label is
 * emitted only when an item is more than five minutes after the last labelled one, and otherwise
 * it is empty.
 */
package com.melveto.zszd.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.melveto.zszd.R;
import com.melveto.zszd.adapter.HomeChatAdapter;
import com.melveto.zszd.model.HomeChatModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 聊天中的语言时间转换
 */

public class VoiceTimeUtil {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Calendar c = Calendar.getInstance();
    private Context context;
    private List<HomeChatModel.ItemsBean> list;
    private HomeChatAdapter homeChatAdapter;

    /**
     * Time in ms of the last labelled item; null means the next item always gets a label.
     */
    private Long TimestampLong = null;

    public void setVoiceTime(Context context, List<HomeChatModel.ItemsBean> list, HomeChatAdapter homeChatAdapter) {
        this.context = context;
        this.list = list;
        this.homeChatAdapter = homeChatAdapter;

        // Reset so the five-minute grouping starts fresh for each list.
        TimestampLong = null;

        // Each call makes a new cached thread pool; the items are changed off the UI thread.
        new AsyncSetTime().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 获取当前时间用于显示的转换
     */
    private String getTime(String user_time) {
        Log.i("getTime", "user_time=" + user_time);
        //转换为 yyyy-MM-dd HH:mm:ss格式的日期
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If parsing fails, d stays at the current time, so the item is labelled as today.
        Date d = new Date();
        try {
            d = sdf.parse(user_time);
        } catch (Exception e) {
            Log.i("getTime", "voiceTime解析出错");
        }
        //获取系统时间，转换为date格式
        Date today = new Date(System.currentTimeMillis());
        Date otherDay = new Date(d.getTime());

        //将两个时间设置在凌晨(只取天数)
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(otherDay);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(today);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
        //获取日期差值
        int dayNumber = (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000 * 60 * 60 * 24));

        // 0 is today and 1 is yesterday; any other value, including a negative one for a future
        // time, uses the dated format.
        switch (dayNumber) {
            case 0:
                result = getHourAndMin(d.getTime());
                break;
            case 1:
                result = getHourAndMin(d.getTime());
                // An empty result means the item came within five minutes of the last label, so no
                // yesterday prefix is added.
                if (result.equals("")) {
                    result = "";
                } else {
                    result = context.getResources().getString(R.string.RecordVC_yesterday) + result;
                }
                break;
            default:
                result = getTime(d.getTime());
                break;
        }

        Log.i("getTime", "result=" + result + "  dayNumber=" + dayNumber);
        return result;
    }

    /**
     * 以 HH:mm 显示时间，与上一个显示的时间相差不超过5分钟时返回空串
     */

    private String getHourAndMin(long time) {
        String str = "";
        SimpleDateFormat format;
        if (TimestampLong != null) {
            Date timestamp = new Date(TimestampLong);
            Date otherDay = new Date(time);

            // Whole minutes, truncated: 5 min 59 s gives 5 and stays blank, while 6 min gives a
            // label.
            int Minute = (int) ((otherDay.getTime() - timestamp.getTime()) / (1000 * 60));
            Log.i("123", "Minute=" + Minute);
            if (Minute > 5) {
                // Only a shown label moves the reference: items 2 minutes apart are labelled at 0,
                // 6, 12 and so on.
                TimestampLong = time;
                format = new SimpleDateFormat("HH:mm");
                str = format.format(new Date(time));
            }
        } else {
            TimestampLong = time;
            format = new SimpleDateFormat("HH:mm");
            str = format.format(new Date(time));
        }
        return str;
    }

    /**
     * 显示带日期的时间，不是今年的带上年份，与上一个显示的时间相差不超过5分钟时返回空串
     */
    @SuppressWarnings("deprecation")
    private String getTime(long time) {
        String str = "";
        //获取系统时间，转换为date格式
        Date timestamp = new Date(System.currentTimeMillis());
        SimpleDateFormat format;
        Date otherDay = new Date(time);

        // A different year always gets a full label and moves the reference, with no five-minute
        // check.
        if (timestamp.getYear() != otherDay.getYear()) {
            TimestampLong = time;
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            str = format.format(new Date(time));
        } else {
            if (TimestampLong != null) {

                // Same five-minute rule as getHourAndMin, using MM-dd HH:mm.
                int Minute = (int) ((otherDay.getTime() - TimestampLong) / (1000 * 60));

                if (Minute > 5) {
                    TimestampLong = time;
                    format = new SimpleDateFormat("MM-dd HH:mm");
                    str = format.format(new Date(time));
                }
            } else {
                TimestampLong = time;
                format = new SimpleDateFormat("MM-dd HH:mm");
                str = format.format(new Date(time));
            }
        }

        return str;
    }

    /**
     * 首先更新数据，然后再刷新adapter，以便节约刷新时间
     */
    class AsyncSetTime extends AsyncTask<Integer, String, String> {
        @Override
        protected String doInBackground(Integer... type) {
            for (int i = 0; i < list.size(); i++) {

                // Each label depends on the earlier ones through TimestampLong, so items are
                // handled strictly in list order.
                list.get(i).VoiceTimeChange = getTime(ToolsClass.getStringToCal(list.get(i).Created));

                Log.i("123", "VoiceTimeChange=" + list.get(i).VoiceTimeChange + "Created="
                        + list.get(i).Created + " 换后=" + ToolsClass.getStringToCal(list.get(i).Created));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread after every label is set, so the adapter refreshes once.
            homeChatAdapter.upData(list);
        }
    }
}
