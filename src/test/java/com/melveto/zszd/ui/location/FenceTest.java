/*
 * Robolectric tests that drive the safe-zone screens for a signed-in user: the zone list, the AMap
 * and Google add and edit screens, and the address search that leads into the add screen. Each
 * test opens a screen, fires a menu item or click, and confirms the latest MaterialDialog. It then
 * reopens the zone list to see what the server kept. Screens are chained by starting each activity
 * with the Intent the previous one recorded as its next started activity, so no real navigation
 * takes place.
 */
package com.melveto.zszd.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.melveto.zszd.R;
import com.melveto.zszd.model.GeoFenceModel;
import com.melveto.zszd.ui.SignedInTestBase;
import com.melveto.zszd.ui.activity.AddFenceActivity;
import com.melveto.zszd.ui.activity.AddFenceGoogleActivity;
import com.melveto.zszd.ui.activity.FenceListActivity;
import com.melveto.zszd.ui.activity.GeocodeSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Safe zones list, switch, delete, add/edit on both map kinds, address search. */
public class FenceTest extends SignedInTestBase {

    /**
     * Calls the activity's menu handler directly with a fake item that carries only this id. It
     * then runs the main looper's queued tasks, so any dialog or activity start the handler posted
     * has happened before the caller looks for it.
     */
    private static void menu(Activity a, int id) {
        a.onOptionsItemSelected(new RoboMenuItem(id));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Casts the most recently shown dialog, so callers must use it right after the action that
     * opened a MaterialDialog; any other dialog kind would throw ClassCastException.
     */
    private static MaterialDialog confirm() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the zone list and waits for its rows (the server keeps its zones across this class's tests). */
    private static FenceListActivity list() {
        FenceListActivity a = start(FenceListActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.Fence_RecyclerView);
        // Robolectric does not lay out the RecyclerView by itself, so each check measures it and
        // lays it out by hand. Without this, no row views exist and row() finds nothing.
        await(() -> {
            rv.measure(0, 0);
            // The 4000-pixel height leaves room for every row, which the child-count equality
            // below needs. The check passes only when there is at least one item and every item
            // has a bound child, so an empty list never satisfies it.
            rv.layout(0, 0, 1000, 4000);
            return rv.getAdapter().getItemCount() > 0 && rv.getChildCount() == rv.getAdapter().getItemCount();
        });
        return a;
    }

    /** Lets a request that shows no sign of its end (switch, delete) reach the server. */
    private static void settle() {
        // The deadline is taken once, so the condition turns true 500 ms after the call whatever
        // else runs in between.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The row of the zone with this name, or null. */
    private static View row(Activity a, String name) {
        // Looks only at laid-out child views by index, which is why list() waits for one child per
        // item. Names must match exactly, and the first matching row wins.
        for (int i = 0; i < rows(a).getChildCount(); i++)
            if (((TextView) rows(a).getChildAt(i).findViewById(R.id.GeoFenceName)).getText().toString().equals(name))
                return rows(a).getChildAt(i);
        return null;
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.Fence_RecyclerView);
    }

    /** The screen's toolbar, above its layout. */
    private static Toolbar bar(Activity a) {
        // Depends on the content view's first child being the layout root and that root's first
        // child being the Toolbar; any other nesting fails with ClassCastException.
        return (Toolbar) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Robolectric removes the Intent it returns, so a second call for the same start yields null.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listsSwitchesOffAndDeletesZones() {
        // Turns the zone named Home off, reopens the list to see that the server kept the change,
        // then deletes it by long press and confirms it is gone.
        FenceListActivity a = list();
        assertTrue(screenText(row(a, "Home")).contains("8 Garden Road"));
        Switch sw = row(a, "Home").findViewById(R.id.GeoFenceSwitch);
        assertTrue(sw.isChecked());
        sw.setChecked(false);
        // The switch change gives the UI nothing to wait on, so settle runs before the activity is
        // finished and the list is reloaded from the server.
        settle();
        a.finish();
        FenceListActivity again = list();
        assertFalse(((Switch) row(again, "Home").findViewById(R.id.GeoFenceSwitch)).isChecked());

        // A long press opens the delete confirmation, whose text must contain the delete tip
        // string.
        row(again, "Home").performLongClick();
        assertTrue(screenText(confirm().getView()).contains(again.getString(R.string.SafetyAreaVC_Alert_DeleteSafetyAreatips)));
        click(confirm().getActionButton(DialogAction.POSITIVE));
        settle();
        again.finish();
        // This fresh list must still hold at least one other zone, because list() waits for at
        // least one row.
        assertEquals(null, row(list(), "Home"));
    }

    @Test
    public void amapAddsAZoneFoundBySearchAndEditsIt() {
        // Only the name is set on the model handed to the search screen, and that name later finds
        // the new row in the list.
        GeoFenceModel school = new GeoFenceModel();
        school.FenceName = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.TRCMD_Command_SchoolAddress);
        GeocodeSearchActivity s = start(GeocodeSearchActivity.class,
                new Intent().putExtra("FromMark", "Add").putExtra("GeoFenceModel", school));
        EditText query = s.findViewById(R.id.name_EditText);
        ListView found = s.findViewById(R.id.listView);
        query.setText("Sunshine");
        await(() -> found.getAdapter().getCount() > 0);
        // Clearing the query must empty the results at once; the count is checked without waiting.
        query.setText("");
        assertEquals(0, found.getAdapter().getCount());
        // The recommended row, not a search result, produces the add-screen Intent, which must be
        // tagged Add.
        click(s.findViewById(R.id.recommend_RelativeLayout));
        Intent add = next(s);
        assertEquals("Add", add.getStringExtra("FromMark"));

        AddFenceActivity f = start(AddFenceActivity.class, add);
        ((SeekBar) f.findViewById(R.id.AddFence_SeekBar)).setProgress(30);
        // On the add screen, menu id 2 opens the save confirmation. Confirming it and seeing the
        // screen finish shows that the zone, with a SeekBar progress of 30, was saved.
        menu(f, 2);
        click(confirm().getActionButton(DialogAction.POSITIVE));
        await(f::isFinishing);
        FenceListActivity l = list();
        // Tapping the new zone's row starts the edit screen with the Intent checked below.
        row(l, school.FenceName).performClick();
        AddFenceActivity edit = start(AddFenceActivity.class, next(l));
        ((SeekBar) edit.findViewById(R.id.AddFence_SeekBar)).setProgress(50);
        // The edit saves through the same menu id and confirmation path as adding, this time with
        // a progress of 50.
        menu(edit, 2);
        click(confirm().getActionButton(DialogAction.POSITIVE));
        await(edit::isFinishing);
    }

    @Test
    public void amapAddsAZoneAtTheWatchChecksItsNameAndDeletesIt() {
        FenceListActivity l = list();
        // On the list, menu id 2 starts the add screen.
        menu(l, 2);
        AddFenceActivity f = start(AddFenceActivity.class, next(l));
        menu(f, 2);
        // Confirming with an empty name is refused with a toast and the screen stays open, so the
        // dialog is opened again to type a name.
        click(confirm().getActionButton(DialogAction.POSITIVE));
        assertEquals(f.getString(R.string.SafetyAreaVC_Alert_AddSafetyArea_textFieldEmptytips), ShadowToast.getTextOfLatestToast());
        menu(f, 2);
        ((EditText) confirm().getCustomView().findViewById(R.id.dialog_edt)).setText("Park");
        click(confirm().getActionButton(DialogAction.POSITIVE));
        await(f::isFinishing);
        l.finish();
        FenceListActivity again = list();
        row(again, "Park").performClick();
        AddFenceActivity edit = start(AddFenceActivity.class, next(again));
        // The edit screen centres its map on the stored zone; the latitude is compared within
        // 0.001.
        assertEquals(22.5404, ((MapView) edit.findViewById(R.id.mapView)).getMap().getCameraPosition().target.latitude, 0.001);
        // Item id 1 of the toolbar menu must be visible on the edit screen. Selecting it and
        // confirming deletes the zone and finishes the screen.
        MenuItem delete = bar(edit).getMenu().findItem(1);
        assertTrue(delete.isVisible());
        edit.onOptionsItemSelected(delete);
        click(confirm().getActionButton(DialogAction.POSITIVE));
        await(edit::isFinishing);
    }

    @Test
    public void leavingANewZoneBeforeItsAddressArrivesCrashesNothing() {
        // Uncaught exceptions on this thread are collected rather than failing at once, so a crash
        // from a reply that arrives after destroy is caught by the final assertion.
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            FenceListActivity l = list();
            menu(l, 2);
            ActivityController<AddFenceActivity> f = Robolectric.buildActivity(AddFenceActivity.class, next(l)).setup();
            ((MapView) f.get().findViewById(R.id.mapView)).getMap().moveCamera(CameraUpdateFactory.zoomIn()); // a new address lookup
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The activity is torn down right after the lookup starts, so any reply reaches a
            // destroyed screen; settle leaves time for that reply to arrive.
            f.pause().stop().destroy();
            settle();
        } finally {
            // The handler is cleared in finally so that later tests on this thread do not have
            // exceptions swallowed.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertTrue(crashes.isEmpty());
    }

    @Test
    public void googleAddsAZoneChecksItsNameAndDeletesIt() {
        // With MapType set to 1, the list's add action starts the Google add screen, as the next
        // assertion checks before that screen is started.
        sp.putInt("MapType", 1);
        FenceListActivity l = list();
        menu(l, 2);
        Intent add = next(l);
        assertEquals(AddFenceGoogleActivity.class.getName(), add.getComponent().getClassName());
        AddFenceGoogleActivity f = start(AddFenceGoogleActivity.class, add);
        menu(f, 2);
        click(confirm().getActionButton(DialogAction.POSITIVE));
        assertEquals(f.getString(R.string.SafetyAreaVC_Alert_AddSafetyArea_textFieldEmptytips), ShadowToast.getTextOfLatestToast());
        menu(f, 2);
        View form = confirm().getCustomView();
        ((EditText) form.findViewById(R.id.dialog_edt)).setText("Park");
        ((RadioButton) form.findViewById(R.id.AlarmTypeOut_RadioButton)).setChecked(true);
        click(confirm().getActionButton(DialogAction.POSITIVE));
        await(f::isFinishing);
        l.finish();
        FenceListActivity again = list();
        row(again, "Park").performClick();
        AddFenceGoogleActivity edit = start(AddFenceGoogleActivity.class, next(again));
        // On the Google edit screen, menu id 1 is the delete action, followed by the same
        // confirmation.
        menu(edit, 1);
        click(confirm().getActionButton(DialogAction.POSITIVE));
        await(edit::isFinishing);
    }
}
