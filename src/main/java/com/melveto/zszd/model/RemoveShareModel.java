/*
 * Request to remove a share for a device and a user id; its language comes from ToolsClass, unlike
 * the other requests here.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.ToolsClass;

/**
 * 移除共享
 */
public class RemoveShareModel {

    public int DeviceId;
    public int UserId; // 移除共享的人的userid
    public String Token;
    public int UserGroupId = 0; // 0
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "152";

}
