// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): its native renderer cannot run here.
// Written from the app's calls: keeps what the circle was drawn with.
package com.amap.api.maps.model;

public class Circle {
    private final CircleOptions o;

    public Circle(CircleOptions options) { o = options; }

    public LatLng getCenter() { return o.center; }
    public double getRadius() { return o.radius; }
    public int getFillColor() { return o.fillColor; }
    public int getStrokeColor() { return o.strokeColor; }
    public float getStrokeWidth() { return o.strokeWidth; }
}
