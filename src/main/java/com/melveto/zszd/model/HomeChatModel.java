/*
 * Chat list response with a State code (default -1) and message items, each a MultiItemEntity. Its
 * IModel methods return fixed values, so the object never reports itself null, an auth error or a
 * business error, and its error message is always empty.
 */
package com.melveto.zszd.model;

import com.xiaochao.lcrapiddeveloplibrary.entity.MultiItemEntity;
import com.xiaochao.lcrapiddeveloplibrary.net.IModel;

import java.util.List;

/**
 * 聊天列表
 */
public class HomeChatModel extends MultiItemEntity implements IModel {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public int State = -1;
    public List<ItemsBean> Items;

    /**
     * Returns false even when Items is null or State is still -1.
     */
    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return "";
    }


    /**
     * One chat message; Created starts as "1900-01-01" and Type as -1 until they are filled in.
     */
    public static class ItemsBean extends MultiItemEntity {

        public String Created = "1900-01-01";
        public String Content;
        public int Long;
        public String Avatar;
        public int UserId;
        public int FileId;
        public String SerialNumber;
        public int Type = -1;// 发来消息的时间类型 值域{1,2,3,4,5,6,7:(短语，语音，图片，视频, wifi,系统消息, 学校)}
        public boolean IsRead;
        public String IdentityID;
        public String FileUrl; // 图片地址后加上.120x120取缩略图
        public int Event;//0:普通消息  上下线1 2 进围栏3 出围栏 4 抬手亮屏5 SOS原始消息29
        /**
         * A boxed Boolean, but it starts as false, so it is not null on a new object.
         */
        public Boolean isPlay = false; // 是否播放过，第一次自动播放
        public Boolean isDelete = false;
        public String VoiceTimeChange = ""; // 转化后的时间
        public int SourceType; // 0接收消息，1发送消息，，2预览消息
    }
}
