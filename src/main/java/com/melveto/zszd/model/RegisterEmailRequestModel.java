/*
 * Email registration request with user name, login name, password and code; Zone starts as "+86",
 * and the time offset and language are read at construction.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.ToolsClass;

/**
 * 邮箱注册请求
 */
public class RegisterEmailRequestModel {

    public String Username;
    public String LoginName; // 邮箱
    public String Password;
    public String SMSCode;
    public String Zone = "+86";
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
    public int codeType;
    public String NewPass;
}
