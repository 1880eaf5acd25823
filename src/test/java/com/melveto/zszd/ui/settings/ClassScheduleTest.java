/*
 * Robolectric test for the class timetable screen. A free cell is marked and then tapped again to
 * name a lesson through an input screen's result. The lesson is then renamed and saved, and the
 * timetable is reopened from the grid to check that the name was stored.
 */
package com.melveto.zszd.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.Command_ClassSchedule_Activity;
import com.zhuangfei.timetable.TimetableView;

import org.junit.Test;

/** The class timetable (4004). */
public class ClassScheduleTest extends WatchSettingsBase {

    /**
     * The TimetableView's child index is the slot and each slot's child index is the day, so
     * cell(a, 2, 1) is child 2 of child 1.
     */
    private static View cell(Command_ClassSchedule_Activity a, int day, int slot) {
        TimetableView t = a.findViewById(R.id.id_timetableView);
        return ((ViewGroup) t.getChildAt(slot)).getChildAt(day);
    }

    @Test
    public void fillRenameAndReopenTheTimetable() {
        Command_ClassSchedule_Activity a = start(Command_ClassSchedule_Activity.class, openFromGrid("4004"));
        click(cell(a, 2, 1)); // marks the free cell (Tuesday, slot 1)
        // Tapping a marked cell asks for a lesson name through another screen.
        click(cell(a, 2, 1));
        Intent req = next(a);
        // The title extra carries a string resource id, which is resolved to compare with the
        // class-name label.
        assertEquals(a.getString(R.string.TRCMD_Command_ClassName), a.getString(req.getIntExtra("title", 0)));
        shadowOf(a).receiveResult(req, 1, new Intent().putExtra("Content", "Maths"));
        click(cell(a, 2, 1)); // a lesson opens its name for editing
        req = next(a);
        assertEquals("Maths", req.getStringExtra("content"));
        shadowOf(a).receiveResult(req, 1, new Intent().putExtra("Content", "Music"));
        right2(a);
        // The save counts as done once the grid's command value contains the new name.
        await(() -> openFromGrid("4004").getStringExtra("CmdValue").contains("Music"));

        a = start(Command_ClassSchedule_Activity.class, openFromGrid("4004"));
        // Removes screenText's " | " separators so that only the lesson name is compared.
        assertEquals("Music", screenText(cell(a, 2, 1)).replace(" | ", ""));
        assertTrue(screenText(a.findViewById(R.id.id_timetableView)).contains("08:00"));
    }
}
