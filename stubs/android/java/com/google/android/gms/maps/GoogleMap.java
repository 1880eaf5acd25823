// Stand-in for the Google Maps SDK (play-services-maps): the map renderer needs the Play services APK.
// Written from the app's calls: the map keeps what it is given and calls listeners back on the main looper.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps markers, circles, polylines, camera and listeners in memory and draws nothing; the taps
 * that MapView passes in are matched to markers here.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface CancelableCallback { void onFinish(); void onCancel(); }
    public interface InfoWindowAdapter { View getInfoWindow(Marker marker); View getInfoContents(Marker marker); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    private final View view;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled, loaded;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMarkerClickListener markerClickListener;
    private CancelableCallback animation;

    GoogleMap(View view) { this.view = view; }

    public UiSettings getUiSettings() { return uiSettings; }
    public CameraPosition getCameraPosition() { return camera; }

    public Marker addMarker(MarkerOptions options) { Marker m = new Marker(this, options); markers.add(m); return m; }
    public Circle addCircle(CircleOptions options) { Circle c = new Circle(options); circles.add(c); return c; }
    public Polyline addPolyline(PolylineOptions options) { Polyline p = new Polyline(options); polylines.add(p); return p; }

    /** Removes every marker, circle and polyline. */
    public void clear() {
        for (Marker m : new ArrayList<>(markers)) m.remove();
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) { changeCamera(update, null); }
    public void animateCamera(CameraUpdate update) { changeCamera(update, null); }
    public void animateCamera(CameraUpdate update, CancelableCallback callback) { changeCamera(update, callback); }

    /**
     * Unlike the SDK, which animates animateCamera over time, every camera change here lands at
     * once. A callback still pending gets onCancel first, then move, finish and idle come in one
     * task posted to the main looper.
     */
    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        CancelableCallback stopped = animation;
        animation = callback;
        if (stopped != null) stopped.onCancel();
        camera = update.apply(camera, width(), height());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
                if (callback != null && animation == callback) {
                    animation = null;
                    callback.onFinish();
                }
                if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
            }
        });
    }

    public void setMapType(int type) { mapType = type; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    /**
     * Only stores the flag, whereas the SDK's version throws SecurityException when no location
     * permission has been granted.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public void setOnCameraIdleListener(OnCameraIdleListener l) { cameraIdleListener = l; }
    public void setOnCameraMoveListener(OnCameraMoveListener l) { cameraMoveListener = l; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClickListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnMapLoadedCallback(OnMapLoadedCallback c) { mapLoadedCallback = c; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }

    // Getters a test (and the markers) read the map's state with.
    public int getMapType() { return mapType; }
    public InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }
    /**
     * The SDK's GoogleMap has no getMarkers, getCircles or getPolylines. getMarkers also drops the
     * markers whose remove() was called.
     */
    public List<Marker> getMarkers() {
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) if (it.next().isRemoved()) it.remove();
        return new ArrayList<>(markers);
    }
    public List<Circle> getCircles() { return new ArrayList<>(circles); }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    private int width() { return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels; }
    private int height() { return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels; }

    /** The map is ready: the real map reports it loaded once it has drawn its first frame. */
    void ready() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loaded) return;
                loaded = true;
                if (mapLoadedCallback != null) mapLoadedCallback.onMapLoaded();
            }
        });
    }

    void destroyed() { handler.removeCallbacksAndMessages(null); animation = null; }

    /**
     * A flat Mercator projection around the camera target that ignores tilt and bearing, both of
     * which the SDK's projection takes into account.
     */
    private Point toScreen(LatLng p) {
        double size = CameraUpdate.worldSize(camera.zoom);
        double dx = (CameraUpdate.x(p.longitude) - CameraUpdate.x(camera.target.longitude)) * size;
        double dy = (CameraUpdate.y(p.latitude) - CameraUpdate.y(camera.target.latitude)) * size;
        return new Point((int) Math.round(width() / 2.0 + dx), (int) Math.round(height() / 2.0 + dy));
    }

    /** A tap on the map view: an open info window, else the topmost marker under it, else the map gets the click. */
    void tap(float x, float y) {
        Marker hit = null;
        for (Marker m : getMarkers()) {
            Point p = toScreen(m.getPosition());
            int w = 48, h = 48;
            if (m.getIcon() != null && m.getIcon().getBitmap() != null) { w = m.getIcon().getBitmap().getWidth(); h = m.getIcon().getBitmap().getHeight(); }
            View window = m.getInfoWindowView();
            if (window != null && infoWindowClickListener != null) {
                if (window.getWidth() == 0) window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int ww = Math.max(window.getWidth(), window.getMeasuredWidth()), wh = Math.max(window.getHeight(), window.getMeasuredHeight());
                if (Math.abs(x - p.x) <= ww / 2f && y < p.y - h && y >= p.y - h - wh) { infoWindowClickListener.onInfoWindowClick(m); return; }
            }
            if (Math.abs(x - p.x) <= w / 2f && y <= p.y && y >= p.y - h && (hit == null || m.getZIndex() >= hit.getZIndex())) hit = m;
        }
        if (hit != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) {
                hit.showInfoWindow();
                animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(hit.getPosition(), camera.zoom, camera.tilt, camera.bearing)));
            }
            return;
        }
        for (Marker m : getMarkers()) m.hideInfoWindow();
        if (mapClickListener != null) {
            double size = CameraUpdate.worldSize(camera.zoom);
            double px = CameraUpdate.x(camera.target.longitude) + (x - width() / 2.0) / size;
            double py = CameraUpdate.y(camera.target.latitude) + (y - height() / 2.0) / size;
            mapClickListener.onMapClick(new LatLng(CameraUpdate.lat(py), px * 360 - 180));
        }
    }
}
