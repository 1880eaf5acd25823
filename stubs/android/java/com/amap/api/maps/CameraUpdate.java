// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): its native renderer cannot run here.
// Written from the app's calls: a camera change that the map applies to its current position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 3, MAX_ZOOM = 20;
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;
    private final float zoomBy;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding, float zoomBy) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
        this.zoomBy = zoomBy;
    }

    CameraPosition apply(CameraPosition now, int width, int height) {
        if (position != null) return new CameraPosition(position.target, clamp(position.zoom), position.tilt, position.bearing);
        if (bounds == null) return new CameraPosition(now.target, clamp(now.zoom + zoomBy), now.tilt, now.bearing);
        double x1 = Projection.x(bounds.southwest.longitude), x2 = Projection.x(bounds.northeast.longitude);
        double y1 = Projection.y(bounds.northeast.latitude), y2 = Projection.y(bounds.southwest.latitude);
        LatLng centre = new LatLng(Projection.lat((y1 + y2) / 2), (x1 + x2) / 2 * 360 - 180);
        double w = Math.max(1, width - 2 * padding), h = Math.max(1, height - 2 * padding);
        double zoom = Math.min(Math.log(w / 256 / Math.max(x2 - x1, 1e-9)), Math.log(h / 256 / Math.max(y2 - y1, 1e-9))) / Math.log(2);
        return new CameraPosition(centre, clamp((float) zoom), 0, 0);
    }

    private static float clamp(float zoom) { return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)); }
}
