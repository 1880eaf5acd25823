/*
 * Robolectric tests for the live-tracking screens on AMap and Google maps. They cover the single
 * watch marker and its info window, the locate-now command, the map-type and my-location toggles,
 * the menu entries for history and zones, and the navigation links built from the phone's and the
 * watch's positions. Each test starts a tracking screen and waits for the marker. It then checks
 * what the screen started next through next(), which reduces the next started Intent to a class
 * name or, for a link, its URI.
 */
package com.melveto.zszd.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.melveto.zszd.R;
import com.melveto.zszd.RealTimeTrackingService;
import com.melveto.zszd.event.RealTimeRefresh;
import com.melveto.zszd.ui.SignedInTestBase;
import com.melveto.zszd.ui.activity.FenceListActivity;
import com.melveto.zszd.ui.activity.HistoryActivity;
import com.melveto.zszd.ui.activity.HistoryGoogleActivity;
import com.melveto.zszd.ui.activity.RealTimeTrackingActivity;
import com.melveto.zszd.ui.activity.RealTimeTrackingGoogleActivity;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Live tracking on both map kinds, locate now, navigation. */
public class TrackingTest extends SignedInTestBase {

    private static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Gives an empty string when nothing was started, the class name for explicit intents, and
        // the data URI otherwise. It also consumes the recorded Intent.
        return i == null ? "" : i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
    }

    @Test
    public void amapShowsWatchMarkerAddressAndLocatesNow() {
        RealTimeTrackingActivity a = start(RealTimeTrackingActivity.class, null);
        AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
        await(() -> map.getMapScreenMarkers().size() == 1);
        Marker m = map.getMapScreenMarkers().get(0);
        assertEquals(22.54, m.getPosition().latitude, 0.01);
        TextView address = m.getInfoWindowView().findViewById(R.id.car_address_tv);
        // The address in the info window is filled in later, so the test waits for it rather than
        // reading it once.
        await(() -> address.getText().toString().startsWith("Near"));
        assertTrue(screenText(m.getInfoWindowView()).contains("Lily"));
        // Opening the screen also starts the tracking service.
        assertEquals(RealTimeTrackingService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());

        // locate now: the watch reports a fresh fix, which the service's next refresh shows
        TextView time = m.getInfoWindowView().findViewById(R.id.car_date_tv);
        String before = time.getText().toString();
        long later = System.currentTimeMillis() + 1100; // fix times are to the second; the screen sent one on opening
        await(() -> System.currentTimeMillis() > later);
        click(a.findViewById(R.id.location_iv));
        // Waits for the dialog reporting that the locate command was sent.
        await(() -> dialogText().contains("Command sent"));
        // The test posts the REFRESH event itself, so the update does not depend on the service's
        // own timing.
        BusProvider.getBus().post(new RealTimeRefresh(RealTimeTrackingService.REFRESH));
        await(() -> !time.getText().toString().equals(before));
        // The refresh must move the existing marker, not add a second one.
        assertEquals(1, map.getMapScreenMarkers().size());

        ((CheckBox) a.findViewById(R.id.maptype_satellite_iv)).setChecked(true);
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        ((CheckBox) a.findViewById(R.id.location_type_iv)).setChecked(true);
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void amapMenuOpensHistoryAndZones() {
        RealTimeTrackingActivity a = start(RealTimeTrackingActivity.class, null);
        // The floating button starts the history screen. After that, the zones entry must be
        // showing.
        click(a.findViewById(R.id.fab));
        assertEquals(HistoryActivity.class.getName(), next(a));
        View zones = a.findViewById(R.id.fence_ll);
        // The zones entry must show exactly the safe-area label.
        assertTrue(zones.isShown() && screenText(zones).equals(a.getString(R.string.LocationVC_SafeArea) + " | "));
        click(zones);
        assertEquals(FenceListActivity.class.getName(), next(a));
        assertTrue(zones.isShown()); // still there when the list is closed again
        // The screen was started before MapType changed, so getting the Google history screen
        // shows that the map type is read when the entry is clicked.
        sp.putInt("MapType", 1);
        click(a.findViewById(R.id.history_ll));
        assertEquals(HistoryGoogleActivity.class.getName(), next(a));
    }

    @Test
    public void amapNavigationNeedsThePhonesFix() {
        RealTimeTrackingActivity a = start(RealTimeTrackingActivity.class, null);
        AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
        await(() -> map.getMapScreenMarkers().size() == 1);
        click(a.findViewById(R.id.navigation_iv));
        // Without a location fix on the phone, navigation shows a toast and starts nothing.
        assertEquals(a.getString(R.string.LocationVC_NO), ShadowToast.getTextOfLatestToast());

        // with the phone's own fix: a web route from the phone to the watch
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.55);
        here.setLongitude(114.06);
        here.setTime(System.currentTimeMillis());
        // A fresh GPS fix is placed in the shadow LocationManager as the last known location.
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Idles the main looper through 5 seconds of simulated time so the screen can pick up the
        // phone's fix before navigation is tapped.
        ShadowLooper.idleMainLooper(5000, java.util.concurrent.TimeUnit.MILLISECONDS);
        click(a.findViewById(R.id.navigation_iv));
        // The link puts longitude before latitude: the phone at latitude 22.55 and longitude
        // 114.06 appears as from=114.06,22.55.
        assertTrue(next(a).startsWith("http://uri.amap.com/navigation?from=114.06,22.55&to=114.05"));
    }

    /**
     * The same callback-to-array wait as in the history tests, for the Google tracking screen's
     * map.
     */
    private static GoogleMap googleMap(RealTimeTrackingGoogleActivity a) {
        GoogleMap[] m = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.googleMap)).getMapAsync(g -> m[0] = g);
        await(() -> m[0] != null);
        return m[0];
    }

    @Test
    public void googleShowsWatchMarkerAndNavigates() {
        sp.putInt("MapType", 1);
        RealTimeTrackingGoogleActivity a = start(RealTimeTrackingGoogleActivity.class, null);
        GoogleMap map = googleMap(a);
        await(() -> map.getMarkers().size() == 1);
        com.google.android.gms.maps.model.Marker m = map.getMarkers().get(0);
        assertEquals(114.05, m.getPosition().longitude, 0.01);
        // The info window view may not exist at first, so null is checked before its text is
        // matched.
        await(() -> m.getInfoWindowView() != null
                && screenText(m.getInfoWindowView()).matches(".*Near .*Lily.*"));
        ((CheckBox) a.findViewById(R.id.maptype_satellite_iv)).setChecked(true);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CheckBox phone = a.findViewById(R.id.location_type_iv);
        // Turning the phone-location box on and then off must leave only the watch marker, with
        // its info window still shown.
        phone.setChecked(true);
        phone.setChecked(false);
        assertEquals(1, map.getMarkers().size());
        assertTrue(map.getMarkers().get(0).isInfoWindowShown());

        click(a.findViewById(R.id.navigation_iv));
        // Only the start of the Google link's destination is checked, and it must begin with the
        // watch's latitude.
        assertTrue(next(a).startsWith("https://www.google.com/maps/dir/?api=1&destination=22.5"));
        click(a.findViewById(R.id.history_ll));
        assertEquals(HistoryGoogleActivity.class.getName(), next(a));
    }
}
