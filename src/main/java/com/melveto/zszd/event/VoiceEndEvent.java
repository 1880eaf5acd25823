/*
 * Bus event with no payload and a fixed tag of 0.
 */
package com.melveto.zszd.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * 接听电话结束事件
 */
public class VoiceEndEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
