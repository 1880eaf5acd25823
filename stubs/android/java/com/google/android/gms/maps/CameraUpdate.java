// Stand-in for the Google Maps SDK (play-services-maps): the map renderer needs the Play services APK.
// Written from the app's calls: a camera change that the map applies to its current position,
// on a Web-Mercator plane (world = 256 * 2^zoom pixels).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Holds a full position, a bare zoom keeping the current target, tilt and bearing, or bounds,
 * which apply() turns into their Mercator centre and the largest zoom that fits, clamped to 2
 * through 21.
 */
public final class CameraUpdate {
    static final float MIN_ZOOM = 2, MAX_ZOOM = 21;
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;
    private final float zoom;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding, float zoom) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition now, int width, int height) {
        if (position != null) return new CameraPosition(position.target, clamp(position.zoom), position.tilt, position.bearing);
        if (bounds == null) return new CameraPosition(now.target, clamp(zoom), now.tilt, now.bearing);
        double x1 = x(bounds.southwest.longitude), x2 = x(bounds.northeast.longitude);
        double y1 = y(bounds.northeast.latitude), y2 = y(bounds.southwest.latitude);
        LatLng centre = new LatLng(lat((y1 + y2) / 2), (x1 + x2) / 2 * 360 - 180);
        double w = Math.max(1, width - 2 * padding), h = Math.max(1, height - 2 * padding);
        double z = Math.min(Math.log(w / 256 / Math.max(x2 - x1, 1e-9)), Math.log(h / 256 / Math.max(y2 - y1, 1e-9))) / Math.log(2);
        return new CameraPosition(centre, clamp((float) z), 0, 0);
    }

    private static float clamp(float z) { return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z)); }

    static double worldSize(float zoom) { return 256 * Math.pow(2, zoom); }
    static double x(double lng) { return (lng + 180) / 360; }
    static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
    static double lat(double y) { return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))); }
}
