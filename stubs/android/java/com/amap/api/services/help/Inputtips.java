// Stand-in for the AMap search SDK (com.amap.api:search): an online service that cannot be reached here.
// Written from the app's calls: answers on the main thread with a few tips named after the keyword,
// spread around the query's city (a code from the stand-in's geocoder) or else the phone's last
// known position; no tips when neither is known. 1000 is the SDK's success code.
package com.amap.api.services.help;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalGeo;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener { void onGetInputtips(List<Tip> tips, int rCode); }

    private static final int COUNT = 5;
    private final Context context;
    private final InputtipsQuery query;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) { this.listener = listener; }

    public void requestInputtipsAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetInputtips(tips(), 1000);
            }
        });
    }

    private List<Tip> tips() {
        List<Tip> tips = new ArrayList<>();
        LatLonPoint centre = LocalGeo.cityCentre(query.city);
        if (centre == null) {
            Location here = LocalGeo.lastKnownLocation(context);
            if (here != null) centre = new LatLonPoint(here.getLatitude(), here.getLongitude());
        }
        if (centre == null || query.keyword == null || query.keyword.trim().isEmpty()) return tips;
        for (int i = 0; i < COUNT; i++) {
            LatLonPoint p = LocalGeo.around(centre, 3000, i, COUNT);
            tips.add(new Tip(query.keyword.trim() + " " + (i + 1), LocalGeo.district(p.getLatitude(), p.getLongitude()),
                    LocalGeo.address(p.getLatitude(), p.getLongitude()), p));
        }
        return tips;
    }
}
