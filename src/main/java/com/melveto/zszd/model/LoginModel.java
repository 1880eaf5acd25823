/*
 * Login request with name, password, login type and push registration id; Name, Pass and RegId
 * start as empty strings, not null.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

/**
 * 视频用户登录
 */
public class LoginModel extends BaseModel {

    public String Name = ""; // 登录名
    public String Pass = ""; // 密码
    public String AppId = "152";
    public String Language = AppKit.GetLanguage();
    public int LoginType; // 0正常 1获取用户列表
    public String RegId = ""; // 友盟的推送ID

}
