/*
 * Stand-in for the timetable view library (com.zhuangfei.timetable), which no registry serves. Callbacks of WeekView.
 */
package com.zhuangfei.timetable.listener;

public interface IWeekView {
    interface OnWeekItemClickedListener {
        void onWeekClicked(int week);
    }

    interface OnWeekLeftClickedListener {
        void onWeekLeftClicked();
    }
}
