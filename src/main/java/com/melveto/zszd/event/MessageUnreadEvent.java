package com.melveto.zszd.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * 未读消息事件
 * <p>
 * flag: 0 chat refresh, 1 share request, 2 alert message, 3 new photo, 4 class time list,
 * 5 WIFI list, 6 a voice message was read.
 */
public class MessageUnreadEvent implements IBus.IEvent {

    private int flag;

    public MessageUnreadEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
