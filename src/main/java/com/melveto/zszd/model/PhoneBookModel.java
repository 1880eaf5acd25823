package com.melveto.zszd.model;

import java.io.Serializable;

/**
 * 手表通讯录设置
 */
public class PhoneBookModel implements Serializable {

    /**
     * Strings default to empty rather than null, and Icon defaults to 1.
     */
    public String Name = ""; // 通讯录名称
    public String Number = ""; // 通讯录号码
    public String ShortNumber = ""; // 短号
    public String Relation = ""; // 与用户的关系
    public int SosFlag = 0; // 0:非SOS号码 1:SOS号码
    public int Icon = 1;

}
