/*
 * Response for heart-rate and blood-pressure data: two summary strings, a State code and a list of
 * readings, each with steps, both pressures, blood sugar, heartbeat and update time.
 */
package com.melveto.zszd.model;

import java.util.List;

/**
 * 心率和血压返回
 */
public class HeartrateAndBloodModel extends BaseModel {

    public String HeartRate;
    public String Blood;
    public int State;
    public List<ItemsBean> Items;

    public static class ItemsBean {

        public int Steps; // 步数
        public int Shrink; // 收缩压
        public int Diastolic; // 舒张压
        public int BloodSugar; // 血糖
        public int Heartbeat; // 心跳
        public String LastUpdate; // 最后一次更新时间
    }
}
