/*
 * Command request to a device: the command code and parameters as text, the device model, and
 * IsNewCmdFormat, which stays -1 unless it is set.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

/**
 * 发送指令
 */
public class SendCommandModel {

    public int UserId;
    public int DeviceId;
    public String CmdCode; // 指令代号
    public String Params; // 指令内容
    public String DeviceModel; // 设备型号; 例如:K2W2
    public int IsNewCmdFormat = -1;//是否需要转换Key SecondMeTwo
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
}
