/*
 * Stand-in for the timetable view library (com.zhuangfei.timetable), which no registry serves. One lesson: its name,
 * weekday (1 = Monday), first slot, slot count and the weeks it is held in.
 */
package com.zhuangfei.timetable.model;

import java.io.Serializable;
import java.util.List;

public class Schedule implements Serializable {
    private String name = "";
    private int day;
    private int start;
    private int step = 1;
    private List<Integer> weekList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public List<Integer> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<Integer> weekList) {
        this.weekList = weekList;
    }
}
