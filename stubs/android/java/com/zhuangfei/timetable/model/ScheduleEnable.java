/*
 * Stand-in for the timetable view library (com.zhuangfei.timetable), which no registry serves. The app's MySubject implements it.
 */
package com.zhuangfei.timetable.model;

public interface ScheduleEnable {
    Schedule getSchedule();
}
