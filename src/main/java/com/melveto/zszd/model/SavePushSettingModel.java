/*
 * Push notification settings sent with the user token; every switch starts true, and the time
 * window defaults to 08:00 to 22:00, held as HH:mm text.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

/**
 * 云推送设置
 */
public class SavePushSettingModel {

    public boolean IsPush = true;
    public boolean Shock = true; // 震动
    public boolean Sound = true; // 声音
    public boolean AllDayPush = true; // 全天免扰
    public String StartTime = "08:00"; // 开始时间
    public String EndTime = "22:00"; // 结束时间
    public String Token; // 用户token
    public int Id; // 未使用
    public int LoginType; // 未使用
    public int Client; // 未使用
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
}
