/*
 * Chat list query for a user. DeviceID and ChatType default to -1, and paging starts at page 1
 * with 10 items per page.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

/**
 * 聊天列表数据
 */
public class HomeChatRequestModel {
    public int UserId;
    public int DeviceID = -1; // 可选，不传现实所有当前人员的所有消息，传值只显示该设备的消息
    public String Start;  //可选，开始时间，结束时间，不传递为所有历史消息1900-01-01
    public String End;   // 可选，开始时间，结束时间，不传递为所有历史消息
    public int ChatType = -1;//  可选，1点菜单{11 SOS 13上下线} ，2点按，3聊天，4wifi,5学校6群设备，-1所有消息
    public String Imei;
    public int FileType;// 可选，0是音频，1视频，不传递全部文件
    public int pageNo = 1;// 可选，请求第几页，最小为1，不传该参数默认读取第1页
    /**
     * Set to 10 here, not the 25 noted for a value that is left unset.
     */
    public int pageCount = 10;// 可选，每页多少条数据，不传该参数默认25条
    public boolean GetTop; // 可选，false,false：从后往前取数据true：从前往后取数据
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";

}
