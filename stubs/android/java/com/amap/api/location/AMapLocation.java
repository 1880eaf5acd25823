// Stand-in for the AMap location SDK (com.amap.api:location): it needs an API key, the APSService and the network.
// Written from the app's calls: a fix taken from Android's LocationManager, or an error code
// (0 = success, 12 = no location permission, 13 = no fix available, as the SDK numbers them).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String address = "", cityCode = "", poiName = "";

    public AMapLocation(String provider) { super(provider); }
    public AMapLocation(Location location) { super(location); }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getAddress() { return address; }
    public String getCityCode() { return cityCode; }
    public String getPoiName() { return poiName; }
}
