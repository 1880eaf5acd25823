// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.event;

import android.content.Context;

import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;

/** One bus per application (a new one when the application changes, as SharedPref does). */
public class BusProvider {
    private static RxBusImpl bus;
    private static Context app;

    public static synchronized RxBusImpl getBus() {
        Context current = Utils.getApp();
        if (bus == null || app != current) {
            bus = new RxBusImpl();
            app = current;
        }
        return bus;
    }
}
