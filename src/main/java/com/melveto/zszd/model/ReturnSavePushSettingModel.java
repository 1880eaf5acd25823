/*
 * Response that wraps the saved push settings in Item, with State starting at -1.
 */
package com.melveto.zszd.model;

/**
 * 云推送设置
 */
public class ReturnSavePushSettingModel extends BaseModel {

    public int State = -1;
    public SavePushSettingModel Item;
}
