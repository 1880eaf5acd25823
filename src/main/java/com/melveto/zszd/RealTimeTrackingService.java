package com.melveto.zszd;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.melveto.zszd.event.RealTimeRefresh;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Started, unbound service that posts a RealTimeRefresh event every ten seconds while a
 * real-time tracking screen is in the foreground.
 */
public class RealTimeTrackingService extends Service {
    private Timer timer;
    private RealTimeRefresh realTimeRefresh;

    public static final String REFRESH = "refresh";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XLog.e("RealTimeTrackingService服务已开启");
        realTimeRefresh = new RealTimeRefresh(REFRESH);
        // A repeat start replaces the running timer, so only one loop runs at a time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                BusProvider.getBus().post(realTimeRefresh);
            }
        }, 10000, 10000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        XLog.e("RealTimeTrackingService服务已关闭");
        super.onDestroy();
    }
}
