/*
 * Message deletion request. With TypeId 1, Ids lists the ids as comma-separated text such as 5,6;
 * with TypeId 0, all messages are cleared.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class DelMessageModel extends BaseModel {

    /**
     * TypeId : 1
     * Ids : 5,6
     * Language : zh-cs
     * AppId : 152
     * Token :
     */

    public int TypeId;   //0:清空所有消息。1:按删除的ID删除
    public String Ids;
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
    public String Token;
}
