/*
 * Stand-in for the timetable view library (com.zhuangfei.timetable), which no registry serves. The default side column:
 * slot number and its start time.
 */
package com.zhuangfei.timetable.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class OnSlideBuildAdapter implements ISchedule.OnSlideBuildListener {
    private String[] times = new String[0];
    private int timeTextColor = Color.GRAY;

    public OnSlideBuildAdapter setTimes(String[] times, Context context) {
        this.times = times;
        return this;
    }

    public String[] getTimes() {
        return times;
    }

    public OnSlideBuildAdapter setTimeTextColor(int color) {
        timeTextColor = color;
        return this;
    }

    @Override
    public View getView(int pos, Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(11);
        tv.setTextColor(timeTextColor);
        tv.setText((pos + 1) + (pos < times.length ? "\n" + times[pos] : ""));
        return tv;
    }
}
