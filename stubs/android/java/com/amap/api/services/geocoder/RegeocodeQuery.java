// Stand-in for the AMap search SDK (com.amap.api:search): an online service that cannot be reached here.
// Written from the app's calls.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    /** No POI type is ever set by the app, so this is the empty default. */
    public String getPoiType() { return ""; }
}
