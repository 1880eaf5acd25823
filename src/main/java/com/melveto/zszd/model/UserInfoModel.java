/*
 * Holds a user's profile as exchanged with the server. UserId, DeviceCount and ThirdType start at
 * -1, so a field that is never filled reads -1 rather than 0. Language comes from AppKit, and
 * AppId is fixed at "152".
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class UserInfoModel {
    public int UserId;
    public int DeviceCount;
    public String Avatar;
    public String LoginName;
    public String Username;
    public String Email;
    public String CellPhone;
    public String Gender;
    public String Timezone;
    public String ThirdID;
    public String CodeUrl;
    public int ThirdType;
    public String Language;
    public String AppId;

    public UserInfoModel() {
        this.UserId = -1;
        this.DeviceCount = -1;
        this.ThirdType = -1;
        this.Language = AppKit.GetLanguage();
        AppId = "152";
    }
}
