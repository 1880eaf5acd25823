/*
 * Sleep data request for a device between StartTime and EndTime. The language and numeric time
 * offset are preset, and Token is left for the caller to set.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.ToolsClass;

public class HealthSleepRequestModel {

    /**
     * DeviceId :
     * Language : zh-cs
     * TimeOffset : 8.00
     * StartTime :
     * EndTime :
     * AppId : 152
     * Token :
     */

    public int DeviceId;
    public String Language = AppKit.GetLanguage();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String StartTime;
    public String EndTime;
    public String AppId = "152";
    public String Token;
}
