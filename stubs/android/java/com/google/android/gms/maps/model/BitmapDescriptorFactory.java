// Stand-in for the Google Maps SDK (play-services-maps): the map renderer needs the Play services APK.
// Written from the app's calls.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) { return new BitmapDescriptor(bitmap, 0); }

    public static BitmapDescriptor fromResource(int resId) {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            app = null;
        }
        return new BitmapDescriptor(app == null ? null : BitmapFactory.decodeResource(app.getResources(), resId), resId);
    }
}
