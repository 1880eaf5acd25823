/*
 * Request to change the password of account Id from OldPass to NewPass, sent with Token, LoginType
 * and SMSCode. Language and AppId are filled in at creation.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class ChangePasswordRequestModel {

    /**
     * Id : 14
     * Token :
     * OldPass : 000000
     * NewPass : 111111
     * Language : zh-cs
     * AppId : 152
     * LoginType : 0
     * SMSCode :
     */

    public int Id;
    public String Token;
    public String OldPass;
    public String NewPass;
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
    public int LoginType;
    public String SMSCode;

}
