/*
 * Request for a user's device list by group (default 0) and a last time; map type, time offset and
 * language are filled in from shared settings when the object is built.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.Constant;
import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.ToolsClass;

/**
 * 手表列表
 */
public class PersonDeviceListRequestModel {

    public int UserId;
    public int GroupId = 0; // 用户手机分组id(true值)
    public String MapType = Constant.MapType; // 地图类型（Baidu 百度地图，Google 谷歌地图，默认为Baidu）
    public String LastTime;
    public double TimeOffset = ToolsClass.GetTimeZone(); // 时区
    public String Language = AppKit.GetLanguage(); // 简体中文：zh-hans， 繁体中文：zh-hant， 英语：en， 土耳其：tr
    public String AppId = "152";
}
