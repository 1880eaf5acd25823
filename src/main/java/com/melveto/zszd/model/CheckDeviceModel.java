/*
 * Request to check a device serial number for a user; the sample uses UserId -1.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class CheckDeviceModel {

    /**
     * SerialNumber : 9877777
     * UserId : -1
     * Language : zh-cs
     * AppId : 152
     */

    public String SerialNumber;
    public int UserId;
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
}
