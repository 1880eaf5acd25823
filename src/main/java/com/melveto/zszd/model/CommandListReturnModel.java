/*
 * Response that lists the commands available to a device, made of a state and a list of entries
 * that starts empty.
 */
package com.melveto.zszd.model;

import java.util.ArrayList;
import java.util.List;

public class CommandListReturnModel extends BaseModel{

    /**
     * State : 0
     * Items : [{"CmdValue":"1000","SMSType":0,"Code":"","Name":"","SMSContent":""},{"CmdValue":"1001","SMSType":0,"Code":"","Name":"1","SMSContent":"test"}]
     */

    public int State;
    public List<ItemsBean> Items = new ArrayList<>();

    /**
     * One command, with its value, SMS type, command code, description and display name.
     */
    public static class ItemsBean {
        /**
         * CmdValue : 1000            命令值
         * SMSType : 0
         * Code :                     命令字符
         * Name :                     描述
         * SMSContent :               显示名称
         */

        public String CmdValue;
        public int SMSType;
        public String Code;
        public String Name;
        public String SMSContent;
    }
}
