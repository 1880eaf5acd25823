/*
 * Timetable response holding an on/off flag that defaults to 0 and a list of periods that starts
 * as an empty list.
 */
package com.melveto.zszd.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassTimeReturnModel implements Serializable {
    public int TimetableOnOff = 0;      //课程表启用状态
    public List<ClassTimeModel> ProhibitItem = new ArrayList<>();      //上课时间数据模型

}
