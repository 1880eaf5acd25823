package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

/**
 * 群设备申请列表
 */
public class ProcessRequestModel {

    public int RequestId;
    /**
     * TypeId is 0 unless set, which is the first code listed.
     */
    public int TypeId; // 0主动21绑定 1主动 25绑定 2被动 3是处理
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
}
