// Stand-in for the AMap search SDK (com.amap.api:search): an online service that cannot be reached here.
// Helper of the stand-in (not an SDK class): names places after their coordinates so that every
// answer is computed from the query, and reads the phone's last known position.
package com.amap.api.services.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.Locale;

public final class LocalGeo {
    private LocalGeo() { }

    /** e.g. "Lat 22.54310, Lng 114.05780". */
    public static String address(double lat, double lng) { return String.format(Locale.US, "Lat %.5f, Lng %.5f", lat, lng); }
    public static String province(double lat, double lng) { return "Province " + cell(lat, lng, 0); }
    public static String city(double lat, double lng) { return "City " + cell(lat, lng, 1); }
    public static String district(double lat, double lng) { return "District " + cell(lat, lng, 2); }

    /** The 0.1-degree cell holding the point, e.g. "C225_1140"; {@link #cityCentre} reverses it. */
    public static String cityCode(double lat, double lng) {
        return "C" + (int) Math.floor(lat * 10) + "_" + (int) Math.floor(lng * 10);
    }

    /** Centre of a city code made by {@link #cityCode}, or null for any other text. */
    public static LatLonPoint cityCentre(String cityCode) {
        if (cityCode == null || !cityCode.matches("C-?\\d+_-?\\d+")) return null;
        String[] p = cityCode.substring(1).split("_");
        return new LatLonPoint((Integer.parseInt(p[0]) + 0.5) / 10, (Integer.parseInt(p[1]) + 0.5) / 10);
    }

    /** Point i of n spread around the centre, all within radius metres. */
    public static LatLonPoint around(LatLonPoint centre, double radius, int i, int n) {
        double d = radius * (i + 1) / (n + 1), a = 2 * Math.PI * i / n;
        double lat = centre.getLatitude() + d * Math.cos(a) / 111320;
        double lng = centre.getLongitude() + d * Math.sin(a) / (111320 * Math.max(0.01, Math.cos(Math.toRadians(centre.getLatitude()))));
        return new LatLonPoint(Math.round(lat * 1e6) / 1e6, Math.round(lng * 1e6) / 1e6);
    }

    public static boolean hasLocationPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The newer of the GPS and network providers' last known fixes, or null. */
    public static Location lastKnownLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm == null || !hasLocationPermission(context)) return null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (RuntimeException ignored) {
                // provider missing or not allowed
            }
        }
        return best;
    }

    private static String cell(double lat, double lng, int decimals) {
        double f = Math.pow(10, decimals);
        String fmt = "%." + decimals + "f";
        return (lat < 0 ? "S" : "N") + String.format(Locale.US, fmt, Math.floor(Math.abs(lat) * f) / f)
                + " " + (lng < 0 ? "W" : "E") + String.format(Locale.US, fmt, Math.floor(Math.abs(lng) * f) / f);
    }
}
