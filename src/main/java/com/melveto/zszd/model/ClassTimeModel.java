/*
 * One disabled-period entry with up to three ranges written as HH:mm-HH:mm. By default two ranges
 * are filled and the third is empty.
 */
package com.melveto.zszd.model;

import java.io.Serializable;

public class ClassTimeModel implements Serializable {
    public int ProhibitOnOff = 1;       //禁用状态。仅对这一个生效
    public String ProhibitName = "";     //禁用时段名称，可以为空
    public String StartEndTime1 = "08:00-11:30";   //开始时间-结束时间;格式：08:00-12:00
    public String StartEndTime2 = "14:00-16:30";   //开始时间-结束时间;格式：14:00-18:00
    public String StartEndTime3 = "";   //开始时间-结束时间;格式：18:00-22:00
    /**
     * Digits of the days it repeats on; the default is 12345.
     */
    public String Repeat = "12345";
}
