package com.melveto.zszd.model;

import com.melveto.zszd.Constant;
import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.ToolsClass;

/**
 * 最新位置
 */
public class PersonTrackingRequestModel {

    public int DeviceId;
    public int UserId;
    /**
     * TimeOffset, MapType and Language are read once, when the request is constructed.
     */
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String MapType = Constant.MapType;//地图类型，Baidu百度地图，Google谷歌地图
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";

}
