/*
 * Version-check request; the constructor fills in the language, the fixed app id and the platform
 * code, and VersionNo starts empty.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.ToolsClass;

public class CheckVersionRequestModel {
    /**
     * VersionNo :
     * Language : zh-cs
     * AppId : 152
     * AppSystem : 1
     */


    public String VersionNo = "";
    public String Language;
    public String AppId;
    public int AppSystem;

    public CheckVersionRequestModel() {
        // This model uses ToolsClass here, while most other models take the language from AppKit.
        Language = ToolsClass.GetLanguage();
        AppId = "152";
        AppSystem = 1;                   //App系统（1表示安卓，2表示苹果）
    }
}
