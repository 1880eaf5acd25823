// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): its native renderer cannot run here.
// Written from the app's calls: screen points on a Web-Mercator plane around the camera target.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) { this.map = map; }

    /**
     * Ignores the camera's tilt and bearing, which the real projection takes into account.
     */
    public Point toScreenLocation(LatLng latLng) {
        CameraPosition c = map.getCameraPosition();
        double size = worldSize(c.zoom);
        double dx = (x(latLng.longitude) - x(c.target.longitude)) * size;
        double dy = (y(latLng.latitude) - y(c.target.latitude)) * size;
        return new Point((int) Math.round(map.width() / 2.0 + dx), (int) Math.round(map.height() / 2.0 + dy));
    }

    /**
     * Package-private and taking two floats here, while the real class offers a public
     * fromScreenLocation(Point).
     */
    LatLng fromScreenLocation(float sx, float sy) {
        CameraPosition c = map.getCameraPosition();
        double size = worldSize(c.zoom);
        double px = x(c.target.longitude) + (sx - map.width() / 2.0) / size;
        double py = y(c.target.latitude) + (sy - map.height() / 2.0) / size;
        return new LatLng(lat(py), px * 360 - 180);
    }

    static double worldSize(float zoom) { return 256 * Math.pow(2, zoom); }
    static double x(double lng) { return (lng + 180) / 360; }
    static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
    static double lat(double y) { return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))); }
}
