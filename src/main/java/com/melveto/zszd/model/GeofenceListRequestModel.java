/*
 * Request for a device's geofence list; MapType is read from Constant, so the request follows the
 * map choice set for the whole app.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.Constant;
import com.melveto.zszd.utils.AppKit;

public class GeofenceListRequestModel {

    /**
     * DeviceId : 2
     * MapType : gaode
     * Language : zh-cs
     * AppId : 152
     */

    public int DeviceId;
    public String MapType = Constant.MapType;        //地图类型gaode：高德地图，google：谷歌地图
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
}
