/*
 * Step history request for an Imei from StartDate to EndDate. Every string starts empty except the
 * preset offset, language and AppId.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.ToolsClass;

public class HealthStepRequestModel {

    /**
     * Imei :
     * StartDate :
     * EndDate :
     * TimeOffset :8
     * Token :
     * Language : zh-cs
     * AppId : 152
     */

    public String Imei  = "";
    public String StartDate     = "";
    public String EndDate       = "";
    public String TimeOffset    = ""+ToolsClass.GetTimeZone();
    public String Token         = "";
    public String Language      = ToolsClass.GetLanguage();
    public String AppId = "152";
}
