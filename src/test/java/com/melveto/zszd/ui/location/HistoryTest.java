/*
 * Robolectric tests for the track-history screens on AMap and Google maps. They cover picking a
 * day in the date picker, waiting for that day's track to be drawn as one polyline with playback
 * markers, the no-data message for a day without positions, and the playback settings dialog.
 * pickDay handles both a DatePickerDialog and any AlertDialog that contains a DatePicker. It
 * returns the picker's maximum date, so a test can check that no future day is offered.
 */
package com.melveto.zszd.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RadioButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.SignedInTestBase;
import com.melveto.zszd.ui.activity.HistoryActivity;
import com.melveto.zszd.ui.activity.HistoryGoogleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Track history on both map kinds, day picker, playback settings. */
public class HistoryTest extends SignedInTestBase {

    private static void play(Activity a) {
        // Works only once Robolectric has recorded the created options menu; item id 2 is selected
        // from it.
        a.onOptionsItemSelected(shadowOf(a).getOptionsMenu().findItem(2));
    }

    /** Picks a day in the date picker the calendar icon opens; returns the picker's latest day. */
    private static long pickDay(Activity a, int daysAgo) {
        click(a.findViewById(R.id.Tima_ImageView));
        AlertDialog d = null;
        // The last AlertDialog among all shown dialogs is taken, because earlier dialogs can still
        // be listed. If none was shown, the next line throws NullPointerException.
        for (android.app.Dialog x : ShadowDialog.getShownDialogs()) if (x instanceof AlertDialog) d = (AlertDialog) x;
        // A DatePickerDialog exposes its picker directly; other dialogs are searched view by view
        // with find().
        DatePicker p = d instanceof DatePickerDialog ? ((DatePickerDialog) d).getDatePicker() : find(d.getWindow().getDecorView());
        Calendar c = Calendar.getInstance();
        // Subtracting through Calendar crosses month and year boundaries, e.g. one day before the
        // 1st of a month gives the last day of the month before.
        c.add(Calendar.DATE, -daysAgo);
        // Calendar.MONTH is zero-based, which is what updateDate expects.
        p.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // The maximum date is read after confirming, and it reflects the limit the screen set on
        // the picker.
        return p.getMaxDate();
    }

    /**
     * Depth-first search that returns the first DatePicker in the view tree, or null if there is
     * none.
     */
    private static DatePicker find(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker p = find(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        return null;
    }

    @Test
    public void amapDrawsTheDaysTrackAndPlaysItBack() {
        HistoryActivity a = start(HistoryActivity.class, null);
        AMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
        pickDay(a, 1);
        // The chosen day must yield exactly one polyline, and it must have more than one point.
        await(() -> map.getPolylines().size() == 1);
        assertTrue(map.getPolylines().get(0).getPoints().size() > 1);
        await(() -> map.getMapScreenMarkers().size() > 1); // playback marks the points
    }

    @Test
    public void aDayWithoutPositionsSaysNoDataAndNoFutureDayIsOffered() {
        HistoryActivity a = start(HistoryActivity.class, null);
        long max = pickDay(a, 10);
        await(() -> dialogText().contains(a.getString(R.string.HistoryVC_Tips_NoData)));
        // The bound allows up to one day past now. A maximum at the end of today passes, while a
        // maximum a day or more ahead fails.
        assertTrue(max < System.currentTimeMillis() + 24 * 3600 * 1000L);
    }

    @Test
    public void settingsAreStoredAndRequery() {
        HistoryActivity a = start(HistoryActivity.class, null);
        AMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
        click(a.findViewById(R.id.Setting_ImageView));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) find(d.getWindow().getDecorView(), "Dots")).setChecked(true);
        ((CheckBox) find(d.getWindow().getDecorView(), "Cell tower")).setChecked(false);
        ((CheckBox) find(d.getWindow().getDecorView(), "Wi-Fi")).setChecked(false);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // The dots choice is stored as PlayModeInt 1, where the default read here is 2. Unchecking
        // cell towers stores ShowLBSCheck as false.
        assertEquals(1, sp.getInt("PlayModeInt", 2));
        assertFalse(sp.getBoolean("ShowLBSCheck", true));
        // today's fixes without cell and Wi-Fi ones, drawn as dots only
        await(() -> map.getMapScreenMarkers().size() >= 1);
        // In dots mode no polyline may be drawn, only markers.
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void googleDrawsTheDaysTrack() {
        sp.putInt("MapType", 1);
        HistoryGoogleActivity a = start(HistoryGoogleActivity.class, null);
        // getMapAsync delivers the map through a callback, so a one-element array holds it and the
        // test waits until it is set.
        GoogleMap[] m = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.googleMap)).getMapAsync(g -> m[0] = g);
        await(() -> m[0] != null);
        pickDay(a, 2);
        await(() -> m[0].getPolylines().size() == 1);
        assertTrue(m[0].getPolylines().get(0).getPoints().size() > 1);
        // A second, empty day picked on the same screen must bring up the no-data message.
        pickDay(a, 10);
        await(() -> dialogText().contains(a.getString(R.string.HistoryVC_Tips_NoData)));
    }
}
