/*
 * Request for heart-rate and blood-pressure data by token, IMEI and a Start/End range; the time
 * offset and language are read once, when the object is constructed.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.ToolsClass;

/**
 * 心率和血压请求
 */
public class HeartrateAndBloodRequestModel {

    public String Token;
    public String Imei;
    public String Start;
    public String End;
    public int TypeId = -1;
    public Double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";

}
