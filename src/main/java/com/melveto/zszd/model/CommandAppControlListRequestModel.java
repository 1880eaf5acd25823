/*
 * Paged request for a device's app list. By default it asks for page 1 with 20 items per page, and
 * DeviceId stays -1 until set.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.ToolsClass;

public class CommandAppControlListRequestModel {

    /**
     * DeviceId : 2
     * PageNo : 1
     * PageCount : 20
     * TimeOffset : 8.0
     * Language : zh-cs
     * AppId : 152
     */

    public int DeviceId = -1;
    public int PageNo = 1;
    public int PageCount = 20;
    /**
     * The offset and language are captured when the object is built.
     */
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";

}
