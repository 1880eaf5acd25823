/*
 * Checks the heart-rate interval editor opened from grid item 2815. It starts at 300 and refuses
 * any value outside 300 to 65535 with a tip toast. A saved 900 with the switch on then shows up in
 * the grid's CmdValue, and both come back when the editor is reopened.
 */
package com.melveto.zszd.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Switch;

import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.Command_HeartRateInterval_Activity;

import org.junit.Test;

/** Heart-rate measuring interval (2815). */
public class HeartRateIntervalTest extends WatchSettingsBase {

    @Test
    public void intervalOutside300To65535IsRefusedAndAValidOneIsKept() {
        Command_HeartRateInterval_Activity a = start(Command_HeartRateInterval_Activity.class, openFromGrid("2815"));
        EditText interval = (EditText) find(a, "Interval in seconds");
        assertEquals("300", interval.getText().toString());
        // The cases are empty, one below the floor, one above 65535, and a number too long for an
        // int; each must give the same tip.
        for (String bad : new String[]{"", "299", "65536", "9999999999"}) {
            interval.setText(bad);
            click(a.findViewById(R.id.Setting_Button));
            assertEquals(a.getString(R.string.TRCMD_Command_2815Tips), toast());
        }
        interval.setText("900");
        tap(a, "Measure heart rate at this interval");
        click(a.findViewById(R.id.Setting_Button));
        // Each openFromGrid starts a new grid, so polling it waits until the stored CmdValue
        // carries 900.
        await(() -> openFromGrid("2815").getStringExtra("CmdValue").contains("900"));

        a = start(Command_HeartRateInterval_Activity.class, openFromGrid("2815"));
        assertEquals("900", ((EditText) a.findViewById(R.id.Interval_EditText)).getText().toString());
        assertTrue(((Switch) a.findViewById(R.id.Switch_Switch)).isChecked());
    }
}
