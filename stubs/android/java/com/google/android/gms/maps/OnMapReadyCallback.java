// Stand-in for the Google Maps SDK (play-services-maps): the map renderer needs the Play services APK.
// Written from the app's calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
