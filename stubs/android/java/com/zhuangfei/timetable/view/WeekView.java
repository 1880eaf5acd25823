/*
 * Stand-in for the timetable view library (com.zhuangfei.timetable), which no registry serves. Written from
 * Command_ClassSchedule_Activity: a row with a left label and one button per week the lessons are
 * held in; a tap calls back the week listeners. isShow(false) hides it.
 */
package com.zhuangfei.timetable.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhuangfei.timetable.listener.IWeekView;
import com.zhuangfei.timetable.model.ScheduleEnable;

import java.util.List;

public class WeekView extends LinearLayout {
    private int weeks = 1, curWeek = 1;
    private boolean show = true;
    private IWeekView.OnWeekItemClickedListener itemClicked;
    private IWeekView.OnWeekLeftClickedListener leftClicked;

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekView source(List<? extends ScheduleEnable> list) {
        weeks = 1;
        for (ScheduleEnable s : list) {
            List<Integer> w = s.getSchedule().getWeekList();
            if (w != null) for (int week : w) weeks = Math.max(weeks, week);
        }
        return this;
    }

    public WeekView curWeek(int week) {
        curWeek = week;
        return this;
    }

    public WeekView callback(IWeekView.OnWeekItemClickedListener l) {
        itemClicked = l;
        return this;
    }

    public WeekView callback(IWeekView.OnWeekLeftClickedListener l) {
        leftClicked = l;
        return this;
    }

    public WeekView isShow(boolean show) {
        this.show = show;
        return this;
    }

    public void showView() {
        setVisibility(show ? VISIBLE : GONE);
        removeAllViews();
        TextView left = text("\u2190 " + curWeek);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClicked != null) leftClicked.onWeekLeftClicked();
            }
        });
        addView(left);
        // The library's week items draw a small preview of each week's lessons, but this stub
        // shows only the week number.
        for (int w = 1; w <= weeks; w++) {
            final int week = w;
            TextView tv = text(String.valueOf(w));
            tv.setTypeface(null, w == curWeek ? Typeface.BOLD : Typeface.NORMAL);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    curWeek = week;
                    if (itemClicked != null) itemClicked.onWeekClicked(week);
                    showView();
                }
            });
            addView(tv);
        }
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setPadding(24, 12, 24, 12);
        tv.setText(s);
        return tv;
    }
}
