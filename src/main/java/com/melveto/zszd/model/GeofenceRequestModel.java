/*
 * Request to save one geofence. Item starts as a fresh GeoFenceModel with its defaults, FenceId 0,
 * radius 100 and alarm type 3, and the caller fills it in; map type and language are preset.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.Constant;
import com.melveto.zszd.utils.AppKit;

public class GeofenceRequestModel {

    /**
     * Item : {"DeviceId":2,"FenceId":1,"FenceName":"r1","Latitude":0.0,"Longitude":0.0,"Radius":100,"FenceType":1,"AlarmType":3,"IsDeviceFence":false,"Address":"nppc"}
     * MapType : gaode
     * Language : zh-cs
     * AppId : 152
     */

    public GeoFenceModel Item = new GeoFenceModel();
    public String MapType = Constant.MapType;          //地图类型gaode：高德地图，google：谷歌地图
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";


}
