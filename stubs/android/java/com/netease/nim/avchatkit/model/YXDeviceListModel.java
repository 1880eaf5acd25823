/*
 * Stand-in for the NetEase audio/video call kit (com.netease.nim.avchatkit): a call service that cannot
 * be had here and that no registry serves. Its list of callable watches, filled by DeviceListUtil.
 */
package com.netease.nim.avchatkit.model;

import java.util.ArrayList;
import java.util.List;

public class YXDeviceListModel {
    public List<ItemsBean> Items = new ArrayList<>();

    public static class ItemsBean {
        public String NickName;
        public String SerialNumber;
        public String Avatar;
        public List<ThirdPartyBean> ThirdVideoList = new ArrayList<>();

        public static class ThirdPartyBean {
            public String ClientId;
            public int ThirdType;
        }
    }
}
