package com.melveto.zszd.model;

import com.zhuangfei.timetable.model.Schedule;
import com.zhuangfei.timetable.model.ScheduleEnable;

import java.util.List;

/**
 * 课程表中的一节课
 */
public class MySubject implements ScheduleEnable {
    private String name;
    private String term;
    private int day;
    private int start;
    private int step;
    private List<Integer> weekList;

    public void setName(String name) {
        this.name = name;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setWeekList(List<Integer> weekList) {
        this.weekList = weekList;
    }

    /**
     * Builds a new Schedule from the current fields on every call, copying name, day, start, step
     * and the week list; term is not passed on, so it stays only on this object and setter changes
     * show up on the next call.
     */
    @Override
    public Schedule getSchedule() {
        Schedule schedule = new Schedule();
        schedule.setName(name);
        schedule.setDay(day);
        schedule.setStart(start);
        schedule.setStep(step);
        schedule.setWeekList(weekList);
        return schedule;
    }
}
