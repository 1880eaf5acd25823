// Stand-in for the Google Maps SDK (play-services-maps): the map renderer needs the Play services APK.
// Written from the app's calls: showInfoWindow asks the map's InfoWindowAdapter for the view and keeps it.
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;
    private final boolean draggable;
    private boolean removed, infoWindowShown;
    private View infoWindowView;

    public Marker(GoogleMap map, MarkerOptions options) {
        if (options.position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.map = map;
        position = options.position;
        icon = options.icon;
        zIndex = options.zIndex;
        draggable = options.draggable;
    }

    public void setPosition(LatLng position) { this.position = position; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public float getZIndex() { return zIndex; }

    public void remove() {
        hideInfoWindow();
        removed = true;
    }

    /** One info window at a time: the adapter's getInfoWindow view, else its getInfoContents view. */
    public void showInfoWindow() {
        if (removed) return;
        for (Marker other : map.getMarkers()) if (other != this) other.hideInfoWindow();
        GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        View view = adapter == null ? null : adapter.getInfoWindow(this);
        if (view == null && adapter != null) view = adapter.getInfoContents(this);
        infoWindowView = view;
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        infoWindowView = null;
    }

    // Read-back for tests and the map.
    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    public boolean isDraggable() { return draggable; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public View getInfoWindowView() { return infoWindowView; }
    public boolean isRemoved() { return removed; }
}
