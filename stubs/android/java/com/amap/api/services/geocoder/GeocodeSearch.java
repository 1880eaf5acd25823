// Stand-in for the AMap search SDK (com.amap.api:search): an online service that cannot be reached here.
// Written from the app's calls: reverse geocoding answers on the main thread with an address
// built from the point (1000 = success, 1901 = invalid parameter, as the SDK's result codes).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) { }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (query == null || query.point == null || Math.abs(query.point.getLatitude()) > 90 || Math.abs(query.point.getLongitude()) > 180) {
                    listener.onRegeocodeSearched(null, 1901);
                } else {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(query.point)), 1000);
                }
            }
        });
    }
}
