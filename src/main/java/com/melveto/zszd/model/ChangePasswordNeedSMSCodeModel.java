/*
 * Request to reset a login's password with an SMS code, with Zone given as in the sample 86.
 * Language and AppId are preset.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class ChangePasswordNeedSMSCodeModel {

    /**
     * NewPass :
     * LoginName :
     * Zone : 86
     * SMSCode : 654217
     * Language : zh^cs
     * AppId : 152
     */

    public String NewPass;
    public String LoginName;
    public String Zone;
    public String SMSCode;
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";



}
