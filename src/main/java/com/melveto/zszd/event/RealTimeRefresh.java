/*
 * Bus event that carries one refresh string, set in the constructor and read back through
 * getRefresh; its tag is fixed at 1.
 */
package com.melveto.zszd.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * 实时刷新的事件
 */
public class RealTimeRefresh implements IBus.IEvent {

    private String refresh;

    public RealTimeRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getRefresh() {
        return refresh;
    }

    @Override
    public int getTag() {
        return 1;
    }



}
