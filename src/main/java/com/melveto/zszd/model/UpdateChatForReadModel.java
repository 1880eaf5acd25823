/*
 * Holds the request body for marking chat as read. The constructor fills Language and TimeOffset
 * from AppKit and ToolsClass, and fixes AppId at "152", the same value postJson hashes into
 * AuthKey.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.ToolsClass;

public class UpdateChatForReadModel {
    public String Language;
    public double TimeOffset;
    public String AppId;
    public int UserId;
    public int DeviceId;
    public int Type;
    public UpdateChatForReadModel(){
        this.Language = AppKit.GetLanguage();
        this.TimeOffset = ToolsClass.GetTimeZone();
        this.AppId = "152";
    }
}
