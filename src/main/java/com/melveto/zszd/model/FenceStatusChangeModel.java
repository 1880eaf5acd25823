package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.ToolsClass;

//修改启动和关闭状态
public class FenceStatusChangeModel {


    /**
     * DeviceId : 2
     * FenceId : 1
     * InUse : true
     * Language : zh-cs
     * TimeOffset : 8.0
     * AppId : 152
     * Token :
     */

    public int DeviceId;        //设备ID
    public int FenceId;         //地理围栏ID，新建围栏则为0
    /**
     * Primitive, so it defaults to false and can never be null.
     */
    public boolean InUse;       //是否开启
    public String Language = AppKit.GetLanguage();    //语言
    /**
     * TimeOffset is captured when the object is built, not when it is sent.
     */
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "152";         //手机应用ID
    public String Token;


}
