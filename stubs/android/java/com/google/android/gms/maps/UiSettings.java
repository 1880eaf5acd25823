// Stand-in for the Google Maps SDK (play-services-maps): the map renderer needs the Play services APK.
// Written from the app's calls: keeps the settings so a test can read them.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean gestures = true, compass = true, mapToolbar = true, myLocationButton = true, zoomControls;

    UiSettings() { }

    public void setAllGesturesEnabled(boolean enabled) { gestures = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public boolean isScrollGesturesEnabled() { return gestures; }
    public boolean isCompassEnabled() { return compass; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
}
