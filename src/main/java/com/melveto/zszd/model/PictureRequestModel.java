/*
 * Picture list query for a device and user, with MinDate, type and day-grouping options; the
 * language is read when the object is built.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class PictureRequestModel {

    public String Token;
    public String Imei;
    public int UserId;
    public String MinDate; // 空表示最新
    public int Type; // 0表示获取带地址头像的图片，1表示获取不带地址的图片
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
    public int DayPerPage; // 0表示天分组获取，10表示10天一组

}
