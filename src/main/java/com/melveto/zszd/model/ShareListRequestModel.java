/*
 * Share list query by token, with DeviceId staying -1 unless it is set.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

/**
 * 查看谁共享给我
 */
public class ShareListRequestModel {

    public String Token;
    public int DeviceId = -1;
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
}
