// Stand-in for the AMap location SDK (com.amap.api:location): it needs an API key, the APSService and the network.
// Written from the app's calls: once started, it reads the phone's last known GPS/network position
// (Robolectric's ShadowLocationManager can feed it) and delivers it on the main looper, again every
// interval unless onceLocation is set, until stopped.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalGeo;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation fix = locate();
            if (option.onceLocation) started = false;
            else handler.postDelayed(this, option.interval);
            if (listener != null) listener.onLocationChanged(fix);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) { if (option != null) this.option = option; }
    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public boolean isStarted() { return started; }

    private AMapLocation locate() {
        if (!LocalGeo.hasLocationPermission(context)) return failure(12, "missing location permission");
        Location last = LocalGeo.lastKnownLocation(context);
        if (last == null) return failure(13, "no GPS or network position available");
        AMapLocation fix = new AMapLocation(last);
        if (option.needAddress) {
            fix.address = LocalGeo.address(last.getLatitude(), last.getLongitude());
            fix.cityCode = LocalGeo.cityCode(last.getLatitude(), last.getLongitude());
        }
        return fix;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation fix = new AMapLocation(LocationManager.NETWORK_PROVIDER);
        fix.errorCode = code;
        fix.errorInfo = info;
        return fix;
    }
}
