// Stand-in for the AMap location SDK (com.amap.api:location): it needs an API key, the APSService and the network.
// Written from the app's calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
