/*
 * Serializable heart-rate interval setting: a time interval in seconds (default 300) and a switch
 * that starts at 0.
 */
package com.melveto.zszd.model;

import java.io.Serializable;

/**
 * 心率间隔
 */
public class HeartRateIntervalModel implements Serializable {

    public int TimeInterval = 300; // 时间间隔 以秒为单位
    public int Switch = 0; // 开关
}
