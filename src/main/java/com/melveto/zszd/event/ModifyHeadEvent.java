/*
 * Bus event with no payload whose getTag returns 0.
 */
package com.melveto.zszd.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * 修改头像事件
 */
public class ModifyHeadEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
