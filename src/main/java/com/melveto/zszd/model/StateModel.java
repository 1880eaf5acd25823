/*
 * Device state response; State is a double here, and WifiItem reuses WifiConnectedModel's item
 * type and starts empty.
 */
package com.melveto.zszd.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取当前设备状态
 */

public class StateModel extends BaseModel {

    public int FileId;
    public double State;
    public String Message;
    public String AvatarUrl = ""; //  扫一扫设备的头像，在分享的时候使用
    public int NoReadCount; //  共享信息的消息
    public List<WifiConnectedModel.WIFIItemBean> WifiItem = new ArrayList<>();
}
