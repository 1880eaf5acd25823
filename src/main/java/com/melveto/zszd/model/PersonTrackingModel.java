/*
 * Latest-position response: unread message and exception counts, a State code and one item per
 * device with its position, status, health and fence settings. Each item keeps two coordinate
 * pairs, the raw OLat/OLng and the corrected Latitude/Longitude, in separate fields so that either
 * one can be used.
 */
package com.melveto.zszd.model;

import java.util.List;

/**
 * 手表定位返回
 */
public class PersonTrackingModel extends BaseModel {

    public int MessageCount;
    public int ExceptionCount;
    public List<ItemsBean> Items;
    public String Message;
    public int State;

    public static class ItemsBean {

        public int Id;
        public String Avatar;
        public String Icon;
        /**
         * TypeValue is the numeric success flag, while Type is a String code for how the position
         * fix was obtained.
         */
        public int TypeValue; // 值域{"0失败，1成功"
        public String Type; // 值域{"1:(GPS 34扫描,36请求数据，89WiFi)",2基站，4定位未知的原因，10GPS解错的，11定位未知的原因}
        public double OLat; // 原始经纬度
        public double OLng; // 原始经纬度
        public double Latitude;// 纠偏后的 UI上作此区分
        public double Longitude; // 纠偏后的
        public String LastCommunication;
        public String ActiveDate;
        public String Name;
        public String SerialNumber;
        public String MainPhone;
        public String Sim;
        public int Model;
        public int Battery;
        public int DeviceType;
        public int UserGroupId;
        public String NickName;
        public String Functions;
        public int Status;
        public String Protocol;
        public int IsActivation;
        public int Steps;
        public boolean IsMonitor;
        public boolean IsShared;
        /**
         * Stays null unless it is filled in; each flag covers one health feature.
         */
        public HealthConfigBean HealthConfig;
        public String HomeFx;
        public int Course;
        public int Speed;
        public int Signal;
        /**
         * Held as text in the form shown, so it must be parsed before dates can be compared.
         */
        public String ExpireDate; // 值域{"2017-08-01"}
        public int VaildateDays;
        public boolean NewVer;
        public boolean QuickListen; // 抬手是否开启
        public String AfterSaleService;
        public int Satellite;
        public boolean SimChange;
        public FenceConfigBean FenceConfig;
        public boolean Wear; // 戴手表状态
        public int Radius;// 定位精度
        public boolean IllegalSim;
        public int NewVoiceCount;
        public String DeviceUtcTime; // 手表时间（本地时间）
        public String DeviceParams;
        public String KSoftVersion; // 终端版本
        public int PositionType;
        public int OriginalUserId;
        public int Openlamp;
        public int MarkerColor;

        /**
         * Five independent flags; on a new object all are false, so an unset flag looks the same
         * as one that is off.
         */
        public static class HealthConfigBean {
            public boolean Step;
            public boolean HeartRate;
            public boolean BloodPressure;
            public boolean BloodSugar;
            public boolean Sleep;
        }

        /**
         * Fence options: AlarmType is a text code, Maximum is an int limit and Period is a used or
         * unused flag.
         */
        public static class FenceConfigBean {

            public boolean IsNeedSwitch;
            public String AlarmType; // 值域{"静止，gao:高精准度，di:低精准度"}
            public int Maximum;
            public boolean Period; // 值域{"true:使用 / false:未使用"}

        }
    }
}
