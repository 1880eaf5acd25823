/*
 * Text chat request addressed by device SerialNumber; when the object is created it records the
 * current language and time-zone offset.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.ToolsClass;

public class ChatTextModel {


    /**
     * Content : 555555555
     * SerialNumber : 88991
     * ChatType : 1
     * Language : zh-cs
     * TimeOffset : 8.0
     * AppId : 152
     * Token :
     */

    public String Content;
    public String SerialNumber;
    public int ChatType;
    public String Language = AppKit.GetLanguage();
    /**
     * Captured once at construction as a double, as in the sample 8.0.
     */
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "152";
    public String Token;


}
