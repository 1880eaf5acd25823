// Stand-in for the Google Maps SDK (play-services-maps): the map renderer needs the Play services APK.
// Written from the app's calls: a plain FrameLayout holding a GoogleMap; getMapAsync answers on the
// main looper once onCreate has run; taps reach markers / map-click listeners.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean created;

    public MapView(Context context) { super(context); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (created) deliver();
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        if (!waiting.isEmpty()) deliver();
    }

    public void onResume() { }
    public void onPause() { }
    public void onLowMemory() { }
    public void onSaveInstanceState(Bundle outState) { }

    public void onDestroy() {
        created = false;
        waiting.clear();
        map.destroyed();
    }

    private void deliver() {
        map.handler.post(new Runnable() {
            @Override
            public void run() {
                while (!waiting.isEmpty()) waiting.remove(0).onMapReady(map);
                map.ready();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) map.tap(event.getX(), event.getY());
        return true;
    }
}
