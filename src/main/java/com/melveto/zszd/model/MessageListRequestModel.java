/*
 * Paged message list query that starts at page 1 with ten items per page.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.Constant;
import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.ToolsClass;

public class MessageListRequestModel {

    public int Page = 1;
    public int PageSize = 10; //每页条数
    /**
     * KeyWord starts as Constant.MapType, the same value that the MapType fields in other requests
     * here start with.
     */
    public String KeyWord = Constant.MapType; //检索条件
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
    public double TimeOffset = ToolsClass.GetTimeZone(); // 时区

}
