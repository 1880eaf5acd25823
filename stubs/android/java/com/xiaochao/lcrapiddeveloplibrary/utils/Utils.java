// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application. getApp() works before init(): it then takes the process's current
 * Application from android.app.ActivityThread.
 */
public class Utils {
    private static Application sApp;

    public static void init(Context context) {
        sApp = (Application) context.getApplicationContext();
    }

    public static Application getApp() {
        if (sApp == null) {
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("Utils.init(Context) was not called", e);
            }
        }
        return sApp;
    }
}
