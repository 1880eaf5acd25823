/*
 * Stand-in for the timetable view library (com.zhuangfei.timetable), which no registry serves. Callbacks of TimetableView,
 * written from Command_ClassSchedule_Activity.
 */
package com.zhuangfei.timetable.listener;

import android.content.Context;
import android.view.View;

import com.zhuangfei.timetable.model.Schedule;

import java.util.List;

public interface ISchedule {
    interface OnItemClickListener {
        void onItemClick(View v, List<Schedule> scheduleList);
    }

    interface OnItemLongClickListener {
        void onLongClick(View v, int day, int start);
    }

    interface OnWeekChangedListener {
        void onWeekChanged(int curWeek);
    }

    /** day is 0-based (Monday = 0), start is the 1-based slot. */
    interface OnFlaglayoutClickListener {
        void onFlaglayoutClick(int day, int start);
    }

    interface OnDateBuildListener {
        void onUpdateDate(int curWeek, int targetWeek);
    }

    /** Builds the side column cell of a slot (0-based). */
    interface OnSlideBuildListener {
        View getView(int pos, Context context);
    }
}
