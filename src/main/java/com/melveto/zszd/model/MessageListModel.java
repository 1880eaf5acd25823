/*
 * Serializable response listing messages, each with sender number, time added and body, plus a
 * State code and a message.
 */
package com.melveto.zszd.model;

import java.io.Serializable;
import java.util.List;

public class MessageListModel extends BaseModel implements Serializable{

    public String Message;
    public int State;
    public List<ItemsBean> Items;


    public static class ItemsBean {

        public String FromPhoneNumber;
        public String AddTime;
        public String SMSBody;

    }
}
