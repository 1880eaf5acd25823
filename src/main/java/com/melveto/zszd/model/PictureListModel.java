/*
 * Picture list response nested two levels deep: Items groups pictures by Date, and each group's
 * own Items holds file id, name, serial number, Url and creation time.
 */
package com.melveto.zszd.model;

import java.util.List;

public class PictureListModel extends BaseModel {

    public String Message;
    public String FileUrl;
    public int State;
    public List<ItemsBeanX> Items;

    public static class ItemsBeanX {

        public String Date;
        public List<ItemsBean> Items;

        public static class ItemsBean {

            public int FileId;
            public String FileName;
            public String SerialNumber;
            public String Url;
            public String Created;
        }
    }
}
