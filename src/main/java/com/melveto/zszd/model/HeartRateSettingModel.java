/*
 * Serializable alarm ranges, each a start/end pair with defaults: heart rate 60 to 100, systolic
 * 90 to 140 and diastolic 60 to 90.
 */
package com.melveto.zszd.model;

import java.io.Serializable;

/**
 * 心率设置
 */
public class HeartRateSettingModel implements Serializable {

    public int HeartStart = 60; // 心率开始值
    public int HeartEnd = 100; // 心率结束值
    public int SystolicStart = 90; // 收缩压开始值
    public int SystolicHeartEnd = 140; // 收缩压结束值
    public int DiastolicStart = 60; // 舒张压开始值
    public int DiastolicEnd = 90; // 舒张压结束值
}
