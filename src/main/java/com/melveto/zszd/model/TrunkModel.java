/*
 * Request keyed by token and device id, with the language read at construction.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

/**
 * 最新位置
 */
public class TrunkModel {

    public String Token;
    public int DeviceId;
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";

}
