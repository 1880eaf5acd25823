/*
 * Request to move a device from UserId to NewUserId. ChangeType starts at -1 rather than a sample
 * value such as 1, and Language comes from AppKit.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

/**
 * 变更主人的model
 */
public class ChangeMasterUserModel {


    /**
     * ChangeType : 1
     * UserId : 21
     * NewUserId : 21
     * DeviceId : 6
     * Language : zh-cs
     */

    public int ChangeType = -1;
    public int UserId;
    public int NewUserId;
    public int DeviceId;
    public String Language = AppKit.GetLanguage();
}
