/*
 * Builds deep-link URIs that ask AMap, Baidu Maps, Tencent Maps or Google Maps for a route to a
 * latitude/longitude, and launches each one through the shared start helper. Google Maps falls
 * back to its web page when its app is missing; the other three calls name their app's package
 * outright.
 */
package com.melveto.zszd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 地图导航
 * <p>
 * Opens a navigation app with a route to the given point (GCJ-02, as the map shows it).
 */
public class NavigationUtil {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * With a package set, only that app can take the intent, and startActivity throws
     * ActivityNotFoundException when nothing can; a Context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //高德地图
    public static void goToGaode(Context context, double lat, double lng) {
        start(context, "androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2", "com.autonavi.minimap");
    }

    //百度地图
    public static void startBaiDu(Context context, double lat, double lng) {
        // coord_type=gcj02 tells Baidu the point is already in GCJ-02, the system the class note
        // says the points use.
        start(context, "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName(), "com.baidu.BaiduMap");
    }

    //腾讯地图
    public static void startTengXun(Context context, double lat, double lng) {
        start(context, "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng
                + "&referer=" + context.getPackageName(), "com.tencent.map");
    }

    //谷歌地图：已安装则导航，否则打开网页
    public static void startNaviGoogle(Context context, double lat, double lng) {
        if (isPackageInstalled(context, "com.google.android.apps.maps")) {
            start(context, "google.navigation:q=" + lat + "," + lng, "com.google.android.apps.maps");
        } else {
            // A null package leaves the choice of app to the system, for example a browser.
            start(context, "https://www.google.com/maps/dir/?api=1&destination=" + lat + "," + lng, null);
        }
    }
}
