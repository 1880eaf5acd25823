package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

/**
 * 邮箱发送短信
 */
//    1注册 "输入邮箱，注册短信"
//    2忘记密码 "输入邮箱，忘记密码短信"
//    3修改登录密码 "输入邮箱，修改登录密码短信"
public class SendCodeForEmailRequestModel {

    public String LoginName;
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
    /**
     * codeType defaults to 1, the registration code; 2 and 3 are listed above the class.
     */
    public int codeType = 1;

}
