// Stand-in for the AMap search SDK (com.amap.api:search): an online service that cannot be reached here.
// Written from the app's calls: answers on the main thread with a page of POIs named after the
// keyword (or the type), inside the search bound, else around the query's city (a code from the
// stand-in's geocoder), else around the phone's last known position. 1000 is the SDK's success code.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalGeo;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword, type, city;
        int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        final LatLonPoint centre;
        final int radius;

        public SearchBound(LatLonPoint centre, int radiusInMeters) {
            this.centre = centre;
            this.radius = radiusInMeters;
        }
    }

    private static final int PAGE_SIZE = 5;
    private final Context context;
    private final Query query;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }
    public void setBound(SearchBound bound) { this.bound = bound; }

    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(new PoiResult(items()), 1000);
            }
        });
    }

    private ArrayList<PoiItem> items() {
        ArrayList<PoiItem> items = new ArrayList<>();
        String name = query.keyword != null && !query.keyword.trim().isEmpty() ? query.keyword.trim() : query.type;
        LatLonPoint centre = bound != null ? bound.centre : LocalGeo.cityCentre(query.city);
        if (centre == null) {
            Location here = LocalGeo.lastKnownLocation(context);
            if (here != null) centre = new LatLonPoint(here.getLatitude(), here.getLongitude());
        }
        if (centre == null || name == null || name.trim().isEmpty()) return items;
        int first = (Math.max(1, query.pageNum) - 1) * PAGE_SIZE;
        for (int i = 0; i < PAGE_SIZE; i++) {
            LatLonPoint p = LocalGeo.around(centre, bound != null ? bound.radius : 3000, i, PAGE_SIZE);
            items.add(new PoiItem("P" + LocalGeo.cityCode(p.getLatitude(), p.getLongitude()) + "_" + (first + i + 1), p,
                    name.trim() + " " + (first + i + 1), LocalGeo.address(p.getLatitude(), p.getLongitude())));
        }
        return items;
    }
}
