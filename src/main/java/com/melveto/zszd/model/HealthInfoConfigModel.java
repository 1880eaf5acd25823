/*
 * Health threshold settings for a device, made of two pairs of blood pressure bounds and a pair of
 * heart-rate bounds, all 0 by default, together with language, time offset and app id.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.ToolsClass;

public class HealthInfoConfigModel {

    /**
     * DeviceId : 52
     * Language : zh-cs
     * TimeOffset : 8.0
     * AppId : 152
     * MaxBlood : 0
     * MaxBloodTwo : 0
     * MaxHeartRate : 0
     * MinHeartRate : 0
     * MinBlood : 0
     * MinBloodTwo : 0
     * Message :
     * State : 0.0
     */

    public int DeviceId = -1;
    public String Language = AppKit.GetLanguage();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "152";
    public int MaxBlood = 0;           // 收缩压
    public int MaxBloodTwo = 0;        // 舒张压
    public int MaxHeartRate = 0;
    public int MinHeartRate = 0;
    public int MinBlood = 0;
    public int MinBloodTwo = 0;
    public String Message = "";
    /**
     * State is a double here, as in the sample 0.0, unlike the int State used by the other models.
     */
    public double State = 0.0;
}
