package com.melveto.zszd.model;

import java.io.Serializable;

public class GeoFenceModel implements Serializable {

    /**
     * FenceId : 1                    围栏ID，新建围栏则为0
     * FenceName : r1                 围栏名
     * Latitude : 0.0                 圆心纬度，范围：-90~90度
     * Longitude : 0.0                圆心经度，范围：-180~180度
     * Radius : 100                   半径，单位：米
     * FenceType : 1                  围栏类型，1：圆形，未使用
     * AlarmType : 3                  报警类型;1:进入，2:离开，3:进入和离开
     * IsDeviceFence : false          是否为设备围栏
     * Address : nppc
     */

    public int FenceId = 0;
    public String FenceName = "";
    /**
     * Held as strings even though the ranges are numeric: -90 to 90 and -180 to 180.
     */
    public String Latitude = "0.0";
    public String Longitude = "0.0";
    /**
     * Radius defaults to 100 metres.
     */
    public int Radius = 100;
    public int FenceType = 1;
    public int AlarmType = 3;
    /**
     * Boxed Booleans start false here but can be set to null, unlike primitive fields.
     */
    public Boolean IsDeviceFence = false;
    public String Address = "";
    /**
     * StartTime and EndTime start empty; the sample lists neither.
     */
    public String StartTime = "";
    public String EndTime = "";
    public Boolean InUse = false;   // 启动还是关闭的状态
    public int DeviceId = -1;       //设备ID


}
