// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): its native renderer cannot run here.
// Written from the app's calls: the map keeps what it is given and calls listeners back on the main looper.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface CancelableCallback { void onFinish(); void onCancel(); }
    public interface InfoWindowAdapter { View getInfoWindow(Marker marker); View getInfoContents(Marker marker); }
    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); void onCameraChangeFinish(CameraPosition position); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMapLoadedListener { void onMapLoaded(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    final View view;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    // AMap opens on Beijing at zoom 10 until the app moves the camera.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled, loaded;
    private MyLocationStyle myLocationStyle;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private CancelableCallback animation;

    AMap(View view) { this.view = view; }

    public UiSettings getUiSettings() { return uiSettings; }
    public CameraPosition getCameraPosition() { return camera; }
    public Projection getProjection() { return new Projection(this); }

    /** Metres shown by one screen pixel at the camera target. */
    public float getScalePerPixel() {
        return (float) (2 * Math.PI * 6378137 * Math.cos(Math.toRadians(camera.target.latitude)) / Projection.worldSize(camera.zoom));
    }

    public Marker addMarker(MarkerOptions options) { Marker m = new Marker(this, options); markers.add(m); return m; }
    public Circle addCircle(CircleOptions options) { Circle c = new Circle(options); circles.add(c); return c; }
    public Polyline addPolyline(PolylineOptions options) { Polyline p = new Polyline(options); polylines.add(p); return p; }

    /** Removes every marker, circle and polyline (the my-location layer stays). */
    public void clear() {
        for (Marker m : new ArrayList<>(markers)) m.destroy();
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) { changeCamera(update, null); }
    /**
     * Unlike the real animateCamera, which moves the camera over time and reports each step, this
     * applies the update at once and later sends one onCameraChange and one onCameraChangeFinish
     * from a main-looper post.
     */
    public void animateCamera(CameraUpdate update) { changeCamera(update, null); }
    public void animateCamera(CameraUpdate update, CancelableCallback callback) { changeCamera(update, callback); }

    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        CancelableCallback stopped = animation;
        animation = callback;
        if (stopped != null) stopped.onCancel();
        camera = update.apply(camera, width(), height());
        final CameraPosition target = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(target);
                    cameraChangeListener.onCameraChangeFinish(target);
                }
                if (callback != null && animation == callback) {
                    animation = null;
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Map type, the my-location flag and its style are only stored here and nothing is drawn,
     * whereas the real map switches its tiles and shows a location dot.
     */
    public void setMapType(int type) { mapType = type; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraChangeListener = l; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClickListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnMapLoadedListener(OnMapLoadedListener l) { mapLoadedListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }

    // Getters a test (and the overlays) read the map's state with.
    public int getMapType() { return mapType; }
    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }
    public InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }
    /**
     * Returns every marker not yet removed, on screen or not, whereas the real method returns only
     * the markers inside the visible map area.
     */
    public List<Marker> getMapScreenMarkers() {
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) if (it.next().isRemoved()) it.remove();
        return new ArrayList<>(markers);
    }
    public List<Circle> getCircles() { return new ArrayList<>(circles); }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    int width() { return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels; }
    int height() { return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels; }

    /** The map view was created: the real map reports it loaded once it has drawn, after the view's first layout. */
    void created() {
        final Runnable report = new Runnable() {
            @Override
            public void run() {
                if (loaded) return;
                loaded = true;
                if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
            }
        };
        if (view.isLaidOut()) {
            handler.post(report);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                handler.post(report);
            }
        });
    }

    void destroyed() { handler.removeCallbacksAndMessages(null); animation = null; }

    /** A tap on the map view: an open info window, else the topmost marker under it, else the map gets the click. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        Marker hit = null;
        for (Marker m : getMapScreenMarkers()) {
            if (m.getPosition() == null) continue;
            android.graphics.Point p = projection.toScreenLocation(m.getPosition());
            int w = 48, h = 48;
            if (m.getIcon() != null && m.getIcon().getBitmap() != null) { w = m.getIcon().getWidth(); h = m.getIcon().getHeight(); }
            View window = m.getInfoWindowView();
            if (window != null && infoWindowClickListener != null) {
                if (window.getWidth() == 0) window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int ww = Math.max(window.getWidth(), window.getMeasuredWidth()), wh = Math.max(window.getHeight(), window.getMeasuredHeight());
                if (Math.abs(x - p.x) <= ww / 2f && y < p.y - h && y >= p.y - h - wh) { infoWindowClickListener.onInfoWindowClick(m); return; }
            }
            if (Math.abs(x - p.x) <= w / 2f && y <= p.y && y >= p.y - h && (hit == null || m.getZIndex() >= hit.getZIndex())) hit = m;
        }
        if (hit != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) hit.showInfoWindow();
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(x, y));
        }
    }
}
