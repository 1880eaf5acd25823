// Stand-in for Google Play services location (play-services-location): nothing connects here without the Play services APK.
// Written from the app's calls.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    Location getLastLocation(GoogleApiClient client);
}
