package com.melveto.zszd.model;

import java.io.Serializable;

/**
 * 上学守护
 */
public class SchoolGuardianModel implements Serializable {

    public int GuardOnOff = 0; // 0初始值 1开关
    public String GoSchoolTimes = "08:00-11:30"; // 上学时间
    public String LeaveSchoolTimes = "14:00-16:30"; // 下学时间
    public String LastLeaveSchool = "18:00"; // 放学时间
    public String WifiName = ""; //wifi 名称
    public String WifiMac = ""; // wifi MAC地址
    /**
     * Repeat holds day digits; the default 12345 covers Monday through Friday.
     */
    public String Repeat = "12345"; // 周几上学 周一到周天分别对应 确诊为一

}
