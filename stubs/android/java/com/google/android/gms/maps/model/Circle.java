// Stand-in for the Google Maps SDK (play-services-maps): the map renderer needs the Play services APK.
// Written from the app's calls: keeps what the circle was drawn with.
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions o;

    public Circle(CircleOptions options) { o = options; }

    public LatLng getCenter() { return o.center; }
    public double getRadius() { return o.radius; }
    public int getFillColor() { return o.fillColor; }
    public int getStrokeColor() { return o.strokeColor; }
    public float getStrokeWidth() { return o.strokeWidth; }
}
