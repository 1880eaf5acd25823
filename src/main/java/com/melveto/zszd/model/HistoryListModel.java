/*
 * Response for one page of track history: an item count, the id and device UTC date of the last
 * location, a State code, and point items with coordinates, battery, speed, course and stop data.
 */
package com.melveto.zszd.model;

import java.util.List;

/**
 * 历史轨迹
 */
public class HistoryListModel extends BaseModel {

    public int ItemsCount;
    public int LastLocationId;
    public String LastDeviceUtcDate;
    public int State;
    public List<ItemsBean> Items;

    public static class ItemsBean {

        public int LocationId;
        public double Lng;
        public double Lat;
        public int Battery;
        public int DataType;
        public String Icon;
        public String Time;
        public float Speed;
        public int Course;
        public String StopTimeStr;
        public int StopTime;
        public int IsStop;
    }
}
