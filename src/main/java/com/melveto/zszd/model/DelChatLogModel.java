/*
 * Request to delete a user's chat log for a device, chosen by Imei and ChatType, with DelTime
 * written as yyyy-MM-dd HH:mm.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class DelChatLogModel {


    /**
     * UserId : 21
     * ChatType : 1
     * Imei : ?
     * DelTime : 2018-08-11 11:15
     * Language : zh-cs
     * AppId : 152
     * Token :
     */

    public int UserId;
    public int ChatType;
    public String Imei;
    public String DelTime;
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
    public String Token;

}
