/*
 * Edits the school field of the profile for watch 101. It then checks that the server records a
 * 4006 command for that watch whose JSON carries both the existing name Lily and the new school.
 */
package com.melveto.zszd.ui.settings;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.DeviceInfoActivity;
import com.melveto.zszd.ui.activity.DeviceInfoEditActivity;

import org.junit.Test;

/** After a profile save the student card (4006) goes to the watch. */
public class StudentCardTest extends WatchSettingsBase {

    @Test
    public void savingTheSchoolSendsTheStudentCard() {
        DeviceInfoActivity info = start(DeviceInfoActivity.class, null);
        await(() -> screenText(info.getWindow().getDecorView()).contains("Lily"));
        click(info.findViewById(R.id.school_stv));
        Intent req = next(info);
        DeviceInfoEditActivity edit = start(DeviceInfoEditActivity.class, req);
        ((EditText) edit.findViewById(R.id.edt)).setText("Hill School");
        right2(edit);
        // The card is sent after the save, so the test polls the server's last 4006 for watch 101
        // before reading it.
        await(() -> server.lastCommand(101, "4006") != null);
        String card = server.lastCommand(101, "4006");
        assertTrue(card, card.contains("\"Name\":\"Lily\"") && card.contains("\"School\":\"Hill School\""));
    }
}
