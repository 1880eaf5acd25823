/*
 * Response listing who shares devices with the user: State, message and one item per share with
 * user, device, relation and group details, plus admin, default and SOS flags.
 */
package com.melveto.zszd.model;

import java.util.List;

/**
 * 查看谁共享给我
 */
public class ShareListModel extends BaseModel {

    public int State;
    public String Message;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public int UserGroupId;
        public String Username;
        public String LoginName;
        public String Phone;
        public String Avatar;
        public String DeviceName;
        public String RelationName;
        public String RelationPhone;
        public String SerialNumber;
        public boolean IsAdmin;
        public int DeviceId;
        public int UserId;
        public String Nickname;
        public boolean IsDefault;
        public boolean IsSos;
        public String GroupName;
    }
}
