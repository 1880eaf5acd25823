/*
 * Serializable alarm entry holding a name, ring time, type code, weekday digits, an enable flag
 * and a change flag, each with a default.
 */
package com.melveto.zszd.model;

import java.io.Serializable;

//TODO 定时闹钟数据模型
public class AlarmWatchesModel implements Serializable {
    /**
     * Each block comment below describes the field just above it, not the one after it.
     */
    public String Name = "";
    /**
     * 名字
     */
    public String Time = "";
    /**
     * 响铃时间
     */
    public int Type = 0;
    /**
     * 闹钟类型。0上课。1下课。2起床。3睡觉。4工作。5喝水。6吃饭。7吃药。8其他
     */
    public String Weeks = "";
    /**
     * 响铃日期。1一。2二。3三。4四。5五。6六。7日。123四五六日为周一到周日
     */
    public int IsEnable = 1;
    /**
     * 0关闭。1开启
     */
    public int BellType = 0;
    /**
     * 闹钟修改类型。0闹钟未修改。1闹钟修改。
     */

    public Boolean isCheck = false;
}
