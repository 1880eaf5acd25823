/*
 * Request for a device's command list. Token starts empty and DeviceId starts at -1, and
 * IsNewCmdFormat 1 selects the dropdown data format.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class CommandListRequestModel {

    /**
     * DeviceId : -1
     * Language : zh-cs
     * Token :
     * AppId : 152
     * IsNewCmdFormat : 1     命令数据发送下拉框数据模式
     */

    public int DeviceId = -1;
    public String Language = AppKit.GetLanguage();
    public String Token = "";
    public String AppId = "152";
    public int IsNewCmdFormat = 1;

}
