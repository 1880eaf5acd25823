/*
 * One device guardian log entry: ids, operation text and type, creation time and IMEI.
 */
package com.melveto.zszd.model;

/**
 * 设备守护日志
 */

public class LogListModel {
    public int Id;
    public int DeviceId;
    public int UserId;
    public String Operation; //日志信息
    public int OperationType; //日志类型
    public String CreateTime; //日志创建时间

    public String IMEI;


}
