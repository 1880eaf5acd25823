/*
 * Tests the threshold editor on watch 102 from two grid items. Item 9999 loads and saves the
 * thresholds on the server, refusing a maximum under its minimum and an empty field. Item 0314
 * sends them to the device, where the saved value appears in the grid's CmdValue and again on
 * reopening.
 */
package com.melveto.zszd.ui.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.Command_HeartRateSetting_Activity;

import org.junit.Test;

/** Heart-rate / blood-pressure thresholds on the elder watch, on the device (0314) and on the server (9999). */
public class HeartRateSettingTest extends WatchSettingsBase {

    /**
     * WatchSettingsBase stores this id before logging in, so both tests work on watch 102 instead
     * of the default 101.
     */
    @Override
    protected int watchId() {
        return 102;
    }

    private static String text(Command_HeartRateSetting_Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static void set(Command_HeartRateSetting_Activity a, int id, String v) {
        ((EditText) a.findViewById(id)).setText(v);
    }

    /** The box with this hint in the row under a caption. */
    private static EditText box(Command_HeartRateSetting_Activity a, String caption, String hint) {
        // Looks for the hint only inside the sibling that follows the caption in the same parent.
        // This way, boxes sharing a hint such as Maximum under different captions are told apart.
        View c = find(a, caption);
        ViewGroup rows = (ViewGroup) c.getParent();
        return (EditText) find(rows.getChildAt(rows.indexOfChild(c) + 1), hint);
    }

    @Test
    public void serverThresholdsRefuseMaxBelowMinAndGapsThenKeepWhatIsSaved() {
        Command_HeartRateSetting_Activity a = start(Command_HeartRateSetting_Activity.class, openFromGrid("9999"));
        // The server values arrive after start, so the test waits for the stored 100 before
        // editing.
        await(() -> text(a, R.id.HeartRate_MAX).equals("100"));
        set(a, R.id.HeartRate_MAX, "40");
        click(a.findViewById(R.id.Setting_Button));
        assertEquals(a.getString(R.string.TRCMD_Command_DataInputError), toast());
        set(a, R.id.Diastolic_MIN, "");
        // The heart-rate maximum is still 40 here, yet the fill-all tip is shown. This proves the
        // empty-field check runs before the max/min check.
        click(a.findViewById(R.id.Setting_Button));
        assertEquals(a.getString(R.string.TRCMD_Command_InputAllTX), toast());
        set(a, R.id.Diastolic_MIN, "55");
        set(a, R.id.HeartRate_MAX, "120");
        click(a.findViewById(R.id.Setting_Button));
        // A valid save closes the screen; a fresh editor must then load 120 and 55 back from the
        // server.
        await(() -> a.isFinishing());

        Command_HeartRateSetting_Activity b = start(Command_HeartRateSetting_Activity.class, openFromGrid("9999"));
        await(() -> text(b, R.id.HeartRate_MAX).equals("120"));
        assertEquals("55", text(b, R.id.Diastolic_MIN));
    }

    @Test
    public void deviceThresholdsAreSentAndShownOnReopening() {
        Command_HeartRateSetting_Activity a = start(Command_HeartRateSetting_Activity.class, openFromGrid("0314"));
        assertEquals("100", text(a, R.id.HeartRate_MAX));
        box(a, "Systolic pressure (mmHg): maximum, minimum", "Maximum").setText("150");
        click(a.findViewById(R.id.Setting_Button));
        await(() -> openFromGrid("0314").getStringExtra("CmdValue").contains("150"));
        a = start(Command_HeartRateSetting_Activity.class, openFromGrid("0314"));
        assertEquals("150", text(a, R.id.SystolicHeart_MAX));
    }
}
