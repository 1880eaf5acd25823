// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): its native renderer cannot run here.
// Written from the app's calls: keeps the settings so a test can read them.
package com.amap.api.maps;

public final class UiSettings {
    private boolean gestures = true, compass, zoomControls = true;

    UiSettings() { }

    public void setAllGesturesEnabled(boolean enabled) { gestures = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public boolean isScrollGesturesEnabled() { return gestures; }
    public boolean isCompassEnabled() { return compass; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
}
