/*
 * Walks the school guardian screen from grid item 4104. It sets the morning arrival time in the
 * time editor and hands the result back, then follows the school zone through geocode search to a
 * fence editor seeded with the stored latitude. Finally it turns the guardian on and checks that
 * the times row stays shut and the saved CmdValue holds both the switch and the time. A second
 * test waits for the Wi-Fi list from item 4018 to fill.
 */
package com.melveto.zszd.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.R;
import com.melveto.zszd.model.GeoFenceModel;
import com.melveto.zszd.ui.activity.AddFenceActivity;
import com.melveto.zszd.ui.activity.Command_WIFI_Activity;
import com.melveto.zszd.ui.activity.GeocodeSearchActivity;
import com.melveto.zszd.ui.activity.SchoolGuardianActivity;
import com.melveto.zszd.ui.activity.SchoolGuardianTime_Activity;

import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** School guardian (4104) times, zones, switch; the Wi-Fi screen (4018) from the grid. */
public class SchoolGuardianTest extends WatchSettingsBase {

    @Test
    public void setTimesOpenZonesAndSwitchOnLocksTheRows() {
        SchoolGuardianActivity g = start(SchoolGuardianActivity.class, openFromGrid("4104"));
        tap(g, "School times");
        // The same request intent starts the time editor and is later passed to giveResult, so the
        // result is matched to it.
        Intent req = next(g);
        SchoolGuardianTime_Activity t = start(SchoolGuardianTime_Activity.class, req);
        click(t.findViewById(R.id.MorningArrivalTime_RelativeLayout));
        pickTime(7, 40);
        right2(t);
        await(() -> t.isFinishing());
        giveResult(g, req, t);
        // The 07:40 prefix comes from pickTime(7, 40), with the hour padded to two digits.
        assertTrue(((TextView) g.findViewById(R.id.SchoolTime_TextView)).getText().toString().startsWith("07:40-"));

        tap(g, "School");
        Intent zone = next(g);
        assertEquals(GeocodeSearchActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(g.getString(R.string.TRCMD_Command_SchoolAddress), ((GeoFenceModel) zone.getSerializableExtra("GeoFenceModel")).FenceName);
        GeocodeSearchActivity search = start(GeocodeSearchActivity.class, zone);
        click(search.findViewById(R.id.recommend_RelativeLayout)); // the watch's own position
        Intent fence = next(search);
        assertEquals(AddFenceActivity.class.getName(), fence.getComponent().getClassName());
        // Tapping the recommend row must seed the fence with the Latitude kept in SharedPref.
        assertEquals(SharedPref.getInstance(g).getString("Latitude", ""), ((GeoFenceModel) fence.getSerializableExtra("GeoFenceModel")).Latitude);

        click(g.findViewById(R.id.Setting_Button));
        // Turning on asks first in a MaterialDialog. The label only becomes the close text after
        // its positive button is pressed.
        assertTrue(dialogText().contains(g.getString(R.string.TRCMD_Command_OpenGuardianTips)));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        TextView button = g.findViewById(R.id.Setting_Button);
        await(() -> button.getText().toString().equals(g.getString(R.string.TRCMD_Command_CloseGuardian)));
        tap(g, "School times");
        assertNull(next(g)); // locked while the guardian is on

        String saved = openFromGrid("4104").getStringExtra("CmdValue");
        // The CmdValue string is passed as the assertion message, so a failure shows the whole
        // saved JSON.
        assertTrue(saved, saved.contains("\"GuardOnOff\":1") && saved.contains("07:40-"));
    }

    @Test
    public void wifiScreenOpenedFromTheGridListsTheWatchNetworks() {
        Command_WIFI_Activity w = start(Command_WIFI_Activity.class, openFromGrid("4018"));
        ListView lv = w.findViewById(R.id.wifi_list_lv);
        // The networks load after start, so the test only waits for a non-empty adapter.
        await(() -> lv.getAdapter().getCount() > 0);
    }
}
