/*
 * One share or binding request entry; every id, Status and TypeId starts at -1, every string
 * starts empty and isDelete starts false.
 */
package com.melveto.zszd.model;

public class RequestListModel {


    public int DeviceId = -1;
    public int UserId = -1;
    public String UserName = "";
    public int RequestId = -1;
    public int Status = -1;
    public String Created = "";
    public String Info = "";
    public String Nickname = "";
    public String Avatar = "";
    public int TypeId = -1; // 0 主动申请绑定、1 自己主动分享、2被动分享、3处理不同意
    public boolean isDelete = false;
}
