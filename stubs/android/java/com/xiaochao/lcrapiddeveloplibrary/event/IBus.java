// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.event;

/**
 * The event bus (BusProvider.getBus()); events implement IEvent.
 */
public interface IBus {
    interface IEvent {
        int getTag();
    }

    void post(IEvent event);
}
