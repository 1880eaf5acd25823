// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.event;

public class BusProvider {
    private static final RxBusImpl bus = new RxBusImpl();

    public static RxBusImpl getBus() {
        return bus;
    }
}
