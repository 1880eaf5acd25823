/*
 * Log query made up of a type id and a search keyword.
 */
package com.melveto.zszd.model;

/**
 * 日志model
 */
public class LogModel {
    public int Type;    //日志类型ID，全部传0，对表tb_User_Exception_Type
    public String Msg;  //检索关键词
    public String AppId = "152";
}
