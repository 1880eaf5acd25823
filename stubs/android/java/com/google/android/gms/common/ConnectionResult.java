// Stand-in for Google Play services (common/location): nothing connects here without the Play services APK.
// Written from the app's calls (the app only receives it in onConnectionFailed, which this stand-in never calls).
package com.google.android.gms.common;

public final class ConnectionResult {
}
