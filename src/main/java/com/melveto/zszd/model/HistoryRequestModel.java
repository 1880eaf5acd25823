/*
 * Request for a device's track history between StartTime and EndTime, with map type, a
 * precise-positioning flag, a maximum item count and flags for showing LBS and Wi-Fi data.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

/**
 * 历史轨迹请求数据
 */
public class HistoryRequestModel {

    public int DeviceId;
    public String StartTime;   // //开始时间，2000-01-01 00:00:00
    public String EndTime;    //结束时间，2000-01-01 00:00:00
    public String MapType; //地图类型，Baidu百度地图，Google谷歌地图，默认Baidu地图
    public int PositionType;//  开启精准寻位，1是，0否
    public int SelectCount; // 返回列表最大条数
    public int ShowLbs; // 是否显示LBS数据
    public int ShowWifi; // 是否显示wifi数据
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
}
