/*
 * Drives the Home tab of MainActivity for the current watch. main() starts MainActivity and stores
 * the HomeFragment's root view in the home field, which v(), name() and address() read, so each
 * test calls it first. Tests wait on the name or address text to know the tab has loaded. They
 * then check the battery text, map markers, pull and timer refreshes, switching watches through
 * the list screen, the no-watch and trunk states, calling, silent re-login, and the locate
 * command. Server-side changes are made with post() between steps, and state is read back from
 * shared preferences.
 */
package com.melveto.zszd.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.melveto.zszd.DeviceListService;
import com.melveto.zszd.R;
import com.melveto.zszd.event.TimedRefresh;
import com.melveto.zszd.ui.activity.AddDviceActivity;
import com.melveto.zszd.ui.activity.DeviceInfoActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.ui.fragment.HomeFragment;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The Home tab of the current watch: overview, refreshes, silent re-login, trunk activation, call, locate now. */
public class HomeTest extends DeviceTestBase {

    /**
     * Null until main() has run; every view lookup in this class goes through it.
     */
    private View home;

    /**
     * The generic return lets callers assign without a cast. A wrong target type fails at the
     * assignment with a ClassCastException.
     */
    private <V extends View> V v(int id) {
        return home.findViewById(id);
    }

    private String name() {
        return ((TextView) v(R.id.name_tv)).getText().toString();
    }

    private MainActivity main() {
        MainActivity main = start(MainActivity.class, null);
        // The fragment is found among the activity's support fragments. The fragment helper throws
        // an AssertionError if HomeFragment is not there.
        home = fragment(main, HomeFragment.class).getView();
        return main;
    }

    private String address() {
        return screenText(v(R.id.location_stv));
    }

    @Test
    public void overviewShowsTheCurrentWatchOnTheMap() {
        login("demo", "123456");
        main();
        // The name and the address can arrive separately, so both are waited on before anything is
        // asserted.
        await(() -> name().equals("Lily") && address().contains("Near Home"));
        assertEquals("82%", ((TextView) v(R.id.electricity_tv)).getText().toString());
        // The action row's text must list Locate, Voice chat, Call and Watch settings in that
        // order.
        assertTrue(screenText(home).contains("Locate | Voice chat | Call | Watch settings | "));
        assertTrue(screenText(v(R.id.step_stv)).contains(home.getContext().getString(R.string.HealthVC_Step) + ": "));
        List<Marker> markers = ((TextureMapView) v(R.id.mapView)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        // The single marker sits at the stored Latitude, within 1e-9.
        assertEquals(Double.parseDouble(sp().getString("Latitude", "")), markers.get(0).getPosition().latitude, 1e-9);
        // Opening Home has also started DeviceListService on the application.
        assertEquals(DeviceListService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void googleMapIsUsedWhenChosen() {
        login("demo", "123456");
        // The map type is stored before main() so the fragment chooses the Google map when it is
        // created.
        sp().putInt("MapType", HomeFragment.MAP_Google);
        main();
        await(() -> name().equals("Lily"));
        com.google.android.gms.maps.MapView google = v(R.id.googleMapView);
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals(View.GONE, v(R.id.mapView).getVisibility());
        // A one-element array lets the async callback hand the map out of the lambda, since a
        // lambda cannot assign a local variable.
        final com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        google.getMapAsync(m -> map[0] = m);
        await(() -> map[0] != null && map[0].getMarkers().size() == 1);
    }

    @Test
    public void pullAndTimerRefreshShowServerChanges() throws Exception {
        login("demo", "123456");
        main();
        await(() -> name().equals("Lily"));
        // The nickname changes only on the server. The pull refresh below has to fetch it to show
        // "Lily B".
        post("Person/SavePersonProfile", "{\"Item\":{\"DeviceID\":101,\"Nickname\":\"Lily B\"}}");
        ((SpringView) v(R.id.springview)).callFresh();
        await(() -> name().equals("Lily B"));
        post("Person/SavePersonProfile", "{\"Item\":{\"DeviceID\":101,\"Nickname\":\"Lily C\"}}");
        // Posting a TimedRefresh with the REFRESH code on the bus reloads Home the same way a pull
        // does.
        BusProvider.getBus().post(new TimedRefresh(DeviceListService.REFRESH));
        await(() -> name().equals("Lily C"));
    }

    @Test
    public void switchingOnHomeRedrawsIt() {
        login("demo", "123456");
        MainActivity main = main();
        await(() -> name().equals("Lily"));
        click(v(R.id.switch_device_btn));
        Intent toList = next(main);
        com.melveto.zszd.ui.activity.DeviceListActivity list = start(com.melveto.zszd.ui.activity.DeviceListActivity.class, toList);
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits only for two laid-out rows before tapping the second one.
        await(() -> rows.getChildCount() == 2);
        click(rows.getChildAt(1));
        // The result is passed back by hand, as the list was started separately. Home then redraws
        // for the watch that was picked, including its address and its 46% battery.
        shadowOf(main).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        await(() -> name().equals("Grandpa") && address().contains("Near Lotus Hill Park"));
        assertEquals("46%", ((TextView) v(R.id.electricity_tv)).getText().toString());
    }

    @Test
    public void noWatchShowsTheAddPage() throws Exception {
        loginNewUser();
        MainActivity main = main();
        // A new account has no watch, so the progress view shows the no-binding text.
        await(() -> screenText(v(R.id.progress_activity)).contains(main.getString(R.string.App_NoBinding)));
        View progress = v(R.id.progress_activity);
        View button = progress.findViewWithTag(null);
        // Picks the touchable Button whose text is the add-device label.
        for (View b : progress.getTouchables())
            if (b instanceof android.widget.Button && ((TextView) b).getText().toString().equals(main.getString(R.string.DeviceListVC_AddDevice)))
                button = b;
        click(button);
        assertEquals(AddDviceActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void trunkDeviceIsActivated() throws Exception {
        loginNewUser();
        // Binds watch 105 to the new account on the server before Home opens. Home then shows the
        // trunk section.
        post("Device/AddDeviceAndUserGroup", "{\"DeviceId\":105,\"RelationName\":\"Owner\"}");
        main();
        await(() -> v(R.id.trunk_rl).getVisibility() == View.VISIBLE);
        click(v(R.id.trunk_activation_btn));
        // Activation is confirmed by an "Activated" dialog, and the trunk section is hidden.
        await(() -> dialogText().contains("Activated") && v(R.id.trunk_rl).getVisibility() == View.GONE);
    }

    @Test
    public void callOpensTheDialerOrAsksForTheSim() throws Exception {
        login("demo", "123456");
        MainActivity main = main();
        await(() -> name().equals("Lily"));
        tap(home, "Call");
        Intent dial = next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // With a stored SIM, Call opens the dialer with a "tel:" URI holding that number.
        assertEquals("tel:13700000001", dial.getData().toString());

        post("Person/SavePersonProfile", "{\"Item\":{\"DeviceID\":101,\"Sim\":\"\"}}");
        ((SpringView) v(R.id.springview)).callFresh();
        // The default "x" keeps a missing key from passing: the stored Sim must really have become
        // empty.
        await(() -> sp().getString("Sim", "x").isEmpty());
        tap(home, "Call");
        // With no SIM, Call shows a notice instead. Its positive button opens the profile so a
        // number can be entered.
        assertTrue(dialogText().contains(main.getString(R.string.HealthVC_NoSIMCard)));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals(DeviceInfoActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void silentReloginRenewsAStaleTokenAndStopsWhenRefused() throws Exception {
        login("demo", "123456");
        main();
        await(() -> name().equals("Lily"));
        String stale = sp().getString("Access_Token", "");
        // The await below compares against the stale token, so a renewed token must differ from it
        // and must not be empty.
        post("User/Logout", "{}"); // the server ends this token's session
        ((SpringView) v(R.id.springview)).callFresh();
        await(() -> !sp().getString("Access_Token", stale).equals(stale) && !sp().getString("Access_Token", "").isEmpty());
        String token = sp().getString("Access_Token", "");
        post("User/ChangePassword", "{\"OldPass\":\"123456\",\"NewPass\":\"654321a\"}"); // on another phone
        ((SpringView) v(R.id.springview)).callFresh(); // the list is refused, and so is the re-login with the old password
        // The wait becomes true only after 2000 ms of wall time, which gives the app time to try a
        // re-login.
        long end = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > end);
        // The token from before the password change must stay the same in both shared preferences
        // and Constant.User.Token.
        assertEquals(token, sp().getString("Access_Token", ""));
        assertEquals(token, com.melveto.zszd.Constant.User.Token);
    }

    @Test
    public void locateNowAsksTheWatchForItsPosition() {
        login("demo", "123456");
        main();
        await(() -> name().equals("Lily"));
        tap(home, "Locate");
        // Locate sends a command to the watch and is confirmed by a "Command sent" dialog.
        await(() -> dialogText().contains("Command sent"));
    }
}
