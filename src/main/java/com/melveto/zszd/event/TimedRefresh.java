/*
 * Bus event that carries a refresh string set at construction, with a fixed tag of 1.
 */
package com.melveto.zszd.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * 定时刷新事件
 */
public class TimedRefresh implements IBus.IEvent {

    /**
     * This flag is static, so it is shared by the whole app rather than held per event. It starts
     * true.
     */
    public static boolean isRefresh = true;     // 是否启动

    private String refresh;

    public TimedRefresh(String refresh) {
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
