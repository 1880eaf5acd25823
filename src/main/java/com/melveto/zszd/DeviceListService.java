/*
 * Runs a repeating timer as a started service. After a 10-second delay, and every 10 seconds after
 * that, it posts one shared TimedRefresh event carrying REFRESH on the app's event bus. The event
 * is posted only while the static TimedRefresh.isRefresh flag is true. Each start cancels any
 * earlier timer and task before scheduling new ones, so repeated starts leave a single schedule,
 * and onDestroy cancels it.
 */
package com.melveto.zszd;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.melveto.zszd.event.TimedRefresh;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceListService extends Service {
    private Timer timer;
    private TimerTask timerTask;
    private TimedRefresh timedRefresh;

    public static final String REFRESH = "refresh";
    public static final String REFRESH_FINISH = "refresh_finish";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XLog.e("DeviceListService服务已开启");
        // A new event object is built on each start; the timer then reposts that same instance on
        // every tick.
        timedRefresh = new TimedRefresh(REFRESH);

        if (timer != null || timerTask != null) {
            try {
                timer.cancel();
                timerTask.cancel();
                timer = null;
                timerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //每10秒在允许刷新时发送定时刷新事件
                if (TimedRefresh.isRefresh) {
                    // Runs on the Timer's own background thread, not the main thread.
                    BusProvider.getBus().post(timedRefresh);
                }
            }
        };
        // Both the first delay and the period are in milliseconds: 10000 means 10 s.
        timer.schedule(timerTask, 10000, 10000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        timerTask.cancel();
        XLog.e("DeviceListService服务已关闭");
        super.onDestroy();
    }
}
