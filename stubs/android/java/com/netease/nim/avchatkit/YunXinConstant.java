/*
 * Stand-in for the NetEase audio/video call kit (com.netease.nim.avchatkit): a call service that cannot
 * be had here and that no registry serves. DeviceListUtil hands it the bound watches.
 */
package com.netease.nim.avchatkit;

import com.netease.nim.avchatkit.model.YXDeviceListModel;

public class YunXinConstant {
    public static YXDeviceListModel deviceListModel;
}
