package com.melveto.zszd.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.R;
import com.melveto.zszd.model.GeoFenceModel;
import com.melveto.zszd.ui.SignedInTestBase;
import com.melveto.zszd.ui.activity.AddFenceActivity;
import com.melveto.zszd.ui.activity.AddFenceGoogleActivity;
import com.melveto.zszd.ui.activity.FenceListActivity;
import com.melveto.zszd.ui.activity.GeocodeSearchActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 54-59: safe zones list, switch, delete, add/edit on both map kinds, address search. */
public class FenceTest extends SignedInTestBase {

    private static void menu(Activity a, int id) {
        a.onOptionsItemSelected(new RoboMenuItem(id));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static MaterialDialog confirm() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the zone list and waits for its rows; returns the list. */
    private static FenceListActivity list(int rows) {
        FenceListActivity a = start(FenceListActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.Fence_RecyclerView);
        await(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 2000);
            return rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows;
        });
        return a;
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.Fence_RecyclerView);
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listsSwitchesOffAndDeletesZones() {
        FenceListActivity a = list(2);
        assertTrue(screenText(rows(a)).contains("Home | 8 Garden Road"));
        Switch sw = rows(a).getChildAt(0).findViewById(R.id.GeoFenceSwitch);
        assertTrue(sw.isChecked());
        sw.setChecked(false);
        await(() -> { Thread.sleep(300); return true; }); // the switch's request gives no sign when it is done
        a.finish();
        FenceListActivity again = list(2);
        assertFalse(((Switch) rows(again).getChildAt(0).findViewById(R.id.GeoFenceSwitch)).isChecked());

        rows(again).getChildAt(1).performLongClick();
        assertTrue(screenText(confirm().getView()).contains(again.getString(R.string.SafetyAreaVC_Alert_DeleteSafetyAreatips)));
        click(confirm().getActionButton(DialogAction.POSITIVE));
        again.finish();
        assertEquals("Home | 8 Garden Road | ", screenText(rows(list(1))).replaceAll("^(Home \\| 8 Garden Road \\| ).*", "$1"));
    }

    @Test
    public void amapAddsAZoneFoundBySearchAndEditsIt() {
        GeoFenceModel school = new GeoFenceModel();
        school.FenceName = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.TRCMD_Command_SchoolAddress);
        GeocodeSearchActivity s = start(GeocodeSearchActivity.class,
                new Intent().putExtra("FromMark", "Add").putExtra("GeoFenceModel", school));
        EditText query = s.findViewById(R.id.name_EditText);
        ListView found = s.findViewById(R.id.listView);
        query.setText("Sunshine");
        await(() -> found.getAdapter().getCount() > 0);
        query.setText("");
        assertEquals(0, found.getAdapter().getCount());
        click(s.findViewById(R.id.recommend_RelativeLayout));
        Intent add = next(s);
        assertEquals("Add", add.getStringExtra("FromMark"));

        AddFenceActivity f = start(AddFenceActivity.class, add);
        ((SeekBar) f.findViewById(R.id.AddFence_SeekBar)).setProgress(30);
        menu(f, 2);
        await(f::isFinishing);
        FenceListActivity l = list(3);
        assertTrue(screenText(rows(l)).contains(school.FenceName));

        rows(l).getChildAt(2).performClick();
        AddFenceActivity edit = start(AddFenceActivity.class, next(l));
        ((SeekBar) edit.findViewById(R.id.AddFence_SeekBar)).setProgress(50);
        menu(edit, 2);
        await(edit::isFinishing);
    }

    @Test
    public void amapZoneWithoutANameIsRefusedByTheServer() {
        FenceListActivity l = list(2);
        menu(l, 2);
        AddFenceActivity f = start(AddFenceActivity.class, next(l));
        menu(f, 2);
        await(() -> "Please name the safe zone".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.isFinishing());
    }

    @Test
    public void googleAddsAZoneChecksItsNameAndDeletesIt() {
        sp.putInt("MapType", 1);
        FenceListActivity l = list(2);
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
        FenceListActivity again = list(3);
        assertTrue(screenText(rows(again)).contains("Park"));

        rows(again).getChildAt(2).performClick();
        AddFenceGoogleActivity edit = start(AddFenceGoogleActivity.class, next(again));
        menu(edit, 1);
        click(confirm().getActionButton(DialogAction.POSITIVE));
        await(edit::isFinishing);
    }
}
