/*
 * Request for a device's health snapshot. DeviceId starts at -1, and the language and time offset
 * are read at construction.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.ToolsClass;

public class HealthInfoRequestModel {

    /**
     * DeviceId : 1
     * Language : zh-cs
     * AppId : 152
     * TimeOffset : 8.0
     */

    public int DeviceId = -1;
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "152";
    public double TimeOffset= ToolsClass.GetTimeZone();

}
