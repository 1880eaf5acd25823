/*
 * Stand-in for the timetable view library (com.zhuangfei.timetable), which no registry serves. Written from
 * Command_ClassSchedule_Activity: a grid of 7 weekdays by maxSlideItem slots under a header of the
 * shown week's dates, with the slot column on the left. It keeps the lessons it is given (dataSource,
 * editable, in the order given); a lesson cell calls back the item listeners. A tap on a free cell
 * (no lesson with a name) marks it with "+"; a tap on the mark calls OnFlaglayoutClickListener.
 */
package com.zhuangfei.timetable;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhuangfei.timetable.listener.ISchedule;
import com.zhuangfei.timetable.listener.OnSlideBuildAdapter;
import com.zhuangfei.timetable.model.Schedule;
import com.zhuangfei.timetable.model.ScheduleEnable;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimetableView extends LinearLayout {
    private final List<Schedule> data = new ArrayList<>();
    private int curWeek = 1, maxSlideItem = 12, weekOffset, flagDay = -1, flagStart = -1;
    private String curTerm;
    private ISchedule.OnItemClickListener itemClick;
    private ISchedule.OnItemLongClickListener itemLongClick;
    /**
     * This stub stores the week-change listener but never calls it, whereas the library calls it
     * when the shown week changes.
     */
    private ISchedule.OnWeekChangedListener weekChanged;
    private ISchedule.OnFlaglayoutClickListener flagClick;
    private final ISchedule.OnSlideBuildListener slide = new OnSlideBuildAdapter();
    private final ISchedule.OnDateBuildListener date = new ISchedule.OnDateBuildListener() {
        @Override
        public void onUpdateDate(int cur, int target) {
            weekOffset += target - cur;
        }
    };

    public TimetableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public TimetableView source(List<? extends ScheduleEnable> list) {
        data.clear();
        for (ScheduleEnable s : list) data.add(s.getSchedule());
        return this;
    }

    public List<Schedule> dataSource() {
        return data;
    }

    public TimetableView curWeek(int week) {
        curWeek = week;
        return this;
    }

    public int curWeek() {
        return curWeek;
    }

    public TimetableView curTerm(String term) {
        curTerm = term;
        return this;
    }

    public TimetableView maxSlideItem(int max) {
        maxSlideItem = max;
        return this;
    }

    public TimetableView callback(ISchedule.OnItemClickListener l) {
        itemClick = l;
        return this;
    }

    public TimetableView callback(ISchedule.OnItemLongClickListener l) {
        itemLongClick = l;
        return this;
    }

    public TimetableView callback(ISchedule.OnWeekChangedListener l) {
        weekChanged = l;
        return this;
    }

    public TimetableView callback(ISchedule.OnFlaglayoutClickListener l) {
        flagClick = l;
        return this;
    }

    public ISchedule.OnSlideBuildListener onSlideBuildListener() {
        return slide;
    }

    public ISchedule.OnDateBuildListener onDateBuildListener() {
        return date;
    }

    public void showView() {
        updateView();
    }

    public void updateSlideView() {
        updateView();
    }

    public void changeWeekOnly(int week) {
        curWeek = week;
        updateView();
    }

    public void hideFlaglayout() {
        flagDay = flagStart = -1;
        updateView();
    }

    public void updateView() {
        removeAllViews();
        int cell = dp(48);
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.add(Calendar.DATE, weekOffset * 7);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        LinearLayout header = new LinearLayout(getContext());
        header.addView(new View(getContext()), new LayoutParams(dp(40), 1));
        for (int d = 1; d <= 7; d++) {
            header.addView(label(names[c.get(Calendar.DAY_OF_WEEK)] + "\n" + c.get(Calendar.DAY_OF_MONTH), Color.GRAY),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            c.add(Calendar.DATE, 1);
        }
        addView(header);
        for (int s = 1; s <= maxSlideItem; s++) {
            LinearLayout row = new LinearLayout(getContext());
            row.addView(slide.getView(s - 1, getContext()), new LayoutParams(dp(40), cell));
            for (int d = 1; d <= 7; d++) row.addView(cell(d, s), new LayoutParams(0, cell, 1));
            addView(row);
        }
    }

    private View cell(final int day, final int start) {
        final List<Schedule> here = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (Schedule s : data) {
            boolean thisWeek = s.getWeekList() == null || s.getWeekList().contains(curWeek);
            // The library stretches a lesson over its step count of slots. This stub ignores step
            // and matches a lesson only at its start slot, so the second slot of a two-slot lesson
            // shows as a free cell.
            if (thisWeek && s.getDay() == day && s.getStart() == start && !TextUtils.isEmpty(s.getName())) {
                here.add(s);
                text.append(text.length() == 0 ? "" : "\n").append(s.getName());
            }
        }
        final boolean flagged = day == flagDay && start == flagStart;
        TextView tv = label(here.isEmpty() ? (flagged ? "+" : "") : text.toString(), here.isEmpty() ? Color.GRAY : Color.WHITE);
        if (!here.isEmpty()) tv.setBackgroundColor(0xFF4FC3F7);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!here.isEmpty()) {
                    if (itemClick != null) itemClick.onItemClick(v, here);
                } else if (flagged) {
                    if (flagClick != null) flagClick.onFlaglayoutClick(day - 1, start);
                } else {
                    flagDay = day;
                    flagStart = start;
                    updateView();
                }
            }
        });
        tv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClick != null) itemLongClick.onLongClick(v, day, start);
                return itemLongClick != null;
            }
        });
        return tv;
    }

    private TextView label(String text, int color) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(12);
        tv.setTextColor(color);
        tv.setText(text);
        return tv;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
