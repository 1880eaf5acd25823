/*
 * Robolectric tests for the watch alarm list and editor, opened from the settings grid entry. The
 * main test adds an alarm by picking a time, weekdays on the week screen and a type from the type
 * screen. It then switches the alarm off, reopens the list and deletes it, checking the command
 * value the grid hands out after each step. The second test uses the same screens under command
 * code 0146 with an empty list, where the type row edits a name instead.
 */
package com.melveto.zszd.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Switch;

import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.Command_AlarmWatchEdit_Activity;
import com.melveto.zszd.ui.activity.Command_AlarmWatchList_Activity;
import com.melveto.zszd.ui.activity.TypeSelectActivity;
import com.melveto.zszd.ui.activity.WeekSelectActivity;

import org.junit.Test;

/** Alarms (9017) — add, edit, switch off, delete; reopening shows what the watch holds. */
public class AlarmTest extends WatchSettingsBase {

    @Test
    public void addEditSwitchOffAndDeleteAnAlarm() {
        Command_AlarmWatchList_Activity list = start(Command_AlarmWatchList_Activity.class, openFromGrid("9017"));
        ListView lv = list.findViewById(R.id.listView);
        // The seed holds one alarm.
        assertEquals(1, lv.getAdapter().getCount());
        assertFalse(list.findViewById(R.id.classTable_Switch).isShown()); // the class-time list's switch

        right2(list);
        // The Intent the list started is used to open the editor.
        Intent addReq = next(list);
        Command_AlarmWatchEdit_Activity add = start(Command_AlarmWatchEdit_Activity.class, addReq);
        right2(add); // no days, no type yet
        // The save is refused with a toast, and the editor stays open.
        assertEquals(add.getString(R.string.App_InputFullInfo), toast());
        click(add.findViewById(R.id.AlarmTime_RelativeLayout));
        // The time 6:05 becomes "06:05" in the list and in the stored value.
        pickTime(6, 5);
        click(add.findViewById(R.id.AlarmWeek_RelativeLayout));
        Intent weekReq = next(add);
        WeekSelectActivity week = start(WeekSelectActivity.class, weekReq);
        click(week.findViewById(R.id.week6));
        click(week.findViewById(R.id.week7));
        right2(week);
        // The week screen's result is handed back to the editor as an activity result.
        giveResult(add, weekReq, week);
        tap(add, "Alarm type");
        Intent typeReq = next(add);
        assertEquals(TypeSelectActivity.class.getName(), typeReq.getComponent().getClassName());
        Intent typed = new Intent().putExtra("TypeStr", "2");
        // A TypeStr of "2" with result code 1 becomes "Type":2 in the stored value.
        shadowOf(add).receiveResult(typeReq, 1, typed);
        right2(add);
        await(() -> add.isFinishing());
        giveResult(list, addReq, add);
        // The new alarm is listed at row 0.
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(screenText(row(lv, 0)).contains("06:05"));

        Switch sw = row(lv, 0).findViewById(R.id.Switch_CheckBox);
        sw.setChecked(false);
        // Time 06:05 comes from pickTime(6, 5), Weeks "67" from days 6 and 7, Type 2 from the type
        // result, and IsEnable 0 from the switch. The wait ends only when the grid's value holds
        // all four in this order.
        await(() -> openFromGrid("9017").getStringExtra("CmdValue").contains("\"Time\":\"06:05\",\"Type\":2,\"Weeks\":\"67\",\"IsEnable\":0"));

        // A new list is built from the grid's current value, so it shows the stored state rather
        // than the old screen's.
        list = start(Command_AlarmWatchList_Activity.class, openFromGrid("9017"));
        lv = list.findViewById(R.id.listView);
        assertFalse(((Switch) row(lv, 0).findViewById(R.id.Switch_CheckBox)).isChecked());
        // Tapping row 0 opens the editor filled with that alarm.
        lv.performItemClick(null, 0, 0);
        Intent editReq = next(list);
        Command_AlarmWatchEdit_Activity edit = start(Command_AlarmWatchEdit_Activity.class, editReq);
        assertEquals("06:05", ((android.widget.TextView) edit.findViewById(R.id.AlarmTime_TextView)).getText().toString());
        // Deleting finishes the editor, and its result removes the row from the list.
        click(edit.findViewById(R.id.Delete_RelativeLayout));
        Command_AlarmWatchEdit_Activity e = edit;
        await(() -> e.isFinishing());
        giveResult(list, editReq, edit);
        assertEquals(1, lv.getAdapter().getCount());
        assertFalse(openFromGrid("9017").getStringExtra("CmdValue").contains("06:05"));
    }

    @Test
    public void namedReminderNeedsDaysAndAName() {
        // Code 0146 with an empty alarm list is passed in place of the grid's own values.
        Command_AlarmWatchList_Activity list = start(Command_AlarmWatchList_Activity.class,
                openFromGrid("9017").putExtra("CmdCode", "0146").putExtra("AlarmWatchsList", new java.util.ArrayList<>()));
        right2(list);
        Command_AlarmWatchEdit_Activity add = start(Command_AlarmWatchEdit_Activity.class, next(list));
        click(add.findViewById(R.id.AlarmWeek_RelativeLayout));
        Intent weekReq = next(add);
        WeekSelectActivity week = start(WeekSelectActivity.class, weekReq);
        click(week.findViewById(R.id.week1));
        right2(week);
        giveResult(add, weekReq, week);
        right2(add);
        // Days alone are not enough, because without a name the save is refused.
        assertEquals(add.getString(R.string.App_InputFullInfo), toast());
        click(add.findViewById(R.id.AlarmType_RelativeLayout)); // for 0146 this row edits the name
        Intent nameReq = next(add);
        // The name "Piano" is returned as Content and appears as "Name" in the command the server
        // last received.
        shadowOf(add).receiveResult(nameReq, 1, new Intent().putExtra("Content", "Piano"));
        right2(add);
        await(() -> add.isFinishing());
        assertTrue(server.lastCommand(101, "0146").contains("\"Name\":\"Piano\""));
    }
}
