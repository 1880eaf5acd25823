/*
 * Response listing time zones, each a name with offset text, and languages, each a display name
 * with an LValue, plus a State code and a message.
 */
package com.melveto.zszd.model;

import java.util.List;

/**
 * 语言和时区列表
 */
public class LanguageTimeZoneModel extends BaseModel {

    public int State;
    public String Message;
    public List<ZoneItemsBean> ZoneItems;
    public List<LanguageItemsBean> LanguageItems;

    public static class ZoneItemsBean {

        public String TimeZoneName;
        public String OffsetTime;
    }

    public static class LanguageItemsBean {

        public String Name;
        public String LValue;


    }
}
