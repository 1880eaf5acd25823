/*
 * Day step request for a device Imei and a Date. TimeOffset is the time-zone offset turned into
 * text, so 8.0 becomes "8.0".
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.ToolsClass;

public class HealthDayStepRequestModel {

    /**
     * Imei :
     * Language : zh-cs
     * AppId : 152
     * Token :
     * TimeOffset : 8
     */

    public String Imei;
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "152";
    public String Token;
    public String TimeOffset = ""+ToolsClass.GetTimeZone();
    public String Date;



}
