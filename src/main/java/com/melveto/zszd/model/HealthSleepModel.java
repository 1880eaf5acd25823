package com.melveto.zszd.model;

import java.util.List;

public class HealthSleepModel extends BaseModel {

    /**
     * State : 0
     * StepCount : 0
     * Message :
     * SleepItems : []
     */

    public int State;
    public int StepCount;
    public String Message = "";
    /**
     * Null when absent; no empty list is created.
     */
    public List<SleepItemsBean> SleepItems;

    /**
     * In the sample, 10:47 to 11:41 is 54 minutes, which gives TotalSec 3240. Deep plus light
     * sleep, 720 + 2500 = 3220, need not equal TotalSec.
     */
    public static class SleepItemsBean{
        /**
         * Id : 2
         * UserId : 0
         * Imei :
         * StartTime : 2015-08-01 10:47:00
         * EndTime : 2015-08-01 11:41:00
         * TotalSec : 3240
         * DeepSleepSec : 720
         * LightSleepSec : 2500
         * Wake : 8
         * Roll : 9
         * LastUpdated : 2015-07-31T02:19:44.787Z
         * OperatingTime : 2540
         */


        public int TotalSec;
        public int DeepSleepSec;            // 深睡时间（秒）
        public int LightSleepSec;           // 浅睡时间（秒）
        public int Wake;                  // 清醒次数
        public int Roll;                  // 翻身次数
        public String Imei;
        /**
         * StartTime and EndTime start empty rather than null.
         */
        public String StartTime = "";
        public String EndTime = "";
        public String LastUpdated;
    }

//    SleepItems
//
//    Imei : Imei
//    UserId : 用户Id
//    StartTime : 睡眠开始时间 （格式: yyyy-MM-dd HH:mm）
//    EndTime : 睡眠结束时间  （格式: yyyy-MM-dd HH:mm）
//    TotalSec : 健康睡眠总时间  （秒）
//    DeepSleepSec : 深睡眠时间  （秒）
//    LightSleepSec : 浅睡眠时间  （秒）
//    Roll : 翻身次数
//    Wake : 清醒次数
}
