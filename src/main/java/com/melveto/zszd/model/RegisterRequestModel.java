package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

/**
 * 注册请求
 */
public class RegisterRequestModel {

    public String Username;
    public String ContactPhone;
    public String Password;
    public String SMSCode;
    public String SerialNumber; // 设备序列号
    public String LoginName; // 手机号码
    public String Contact; // 联系方式
    /**
     * Zone takes a dialing prefix, e.g. +86, the default in RegisterEmailRequestModel.
     */
    public String Zone; //时区   例如 中国(+86)
    public String Email;// 不传递时是手机注册
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";

    /**
     * The Third* fields carry third-party sign-up data; ThirdType says which provider's ids fill
     * them.
     */
    public String ThirdID; // 第三方登录 微信:openid QQ:openid 微博:uid
    public String ThirdName; // 第三方登录 微信: nickname QQ:nickname 微博: screen_name
    public String ThirdImg; // 第三方登录 微信:headimgurl QQ:figureurl_qq_2 微博: profile_url
    public int ThirdType; // 第三方登录 1微信 2QQ 3微博
}
