// Stand-in for the AMap location SDK (com.amap.api:location): it needs an API key, the APSService and the network.
// Written from the app's calls: the client honours interval, onceLocation and needAddress; the
// other settings tune the real positioning engine and are only kept.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }
    public enum AMapLocationProtocol { HTTP }

    static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;
    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000, httpTimeOut = 30000;
    boolean needAddress = true, onceLocation, onceLocationLatest, gpsFirst, sensorEnable, wifiScan = true, locationCacheEnable = true;

    public static void setLocationProtocol(AMapLocationProtocol p) { protocol = p; }
    public AMapLocationClientOption setLocationMode(AMapLocationMode m) { mode = m; return this; }
    public AMapLocationClientOption setInterval(long ms) { interval = Math.max(1000, ms); return this; }
    public AMapLocationClientOption setHttpTimeOut(long ms) { httpTimeOut = ms; return this; }
    public AMapLocationClientOption setNeedAddress(boolean b) { needAddress = b; return this; }
    public AMapLocationClientOption setOnceLocation(boolean b) { onceLocation = b; return this; }
    public AMapLocationClientOption setOnceLocationLatest(boolean b) { onceLocationLatest = b; return this; }
    public AMapLocationClientOption setGpsFirst(boolean b) { gpsFirst = b; return this; }
    public AMapLocationClientOption setSensorEnable(boolean b) { sensorEnable = b; return this; }
    public AMapLocationClientOption setWifiScan(boolean b) { wifiScan = b; return this; }
    public AMapLocationClientOption setLocationCacheEnable(boolean b) { locationCacheEnable = b; return this; }
}
