/*
 * Paged picture request for a device Imei and a user, keyed by MinDate and DayPerPage, with
 * Language and AppId preset.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class GetPictureModel {

    /**
     * MinDate :
     * DayPerPage : 0
     * Imei :
     * UserId : 2
     * Language : zh-cs
     * AppId : 152
     * Token :
     */

    public String MinDate;
    public int DayPerPage;
    public String Imei;
    public int UserId;
    public String Language= AppKit.GetLanguage();
    public String AppId = "152";
    public String Token;

}
