/*
 * Request that carries only the language, read at construction, and the app id.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

/**
 * 语言和时区请求
 */

public class LanguageTimeZoneRequestModel extends BaseModel {
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
}
