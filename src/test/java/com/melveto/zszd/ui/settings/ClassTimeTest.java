/*
 * Robolectric tests for the class-time list and editor. The first test adds a class time and
 * checks three things. A morning start after its end is refused and the earlier start is kept. A
 * ticked night section without times blocks saving. The week screen's result becomes the stored
 * Repeat value. The second test opens the list under command code 9019 with the list's existing
 * item and expects an overflow toast when adding.
 */
package com.melveto.zszd.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.Command_ClassTimeEdit_Activity;
import com.melveto.zszd.ui.activity.Command_ClassTimeList_Activity;
import com.melveto.zszd.ui.activity.WeekSelectActivity;

import org.junit.Test;

/** Class times (4103) and the one-item limit of 9019/9110. */
public class ClassTimeTest extends WatchSettingsBase {

    @Test
    public void addWeekdayClassTimeRefusingStartAfterEndAndIncompleteNight() {
        Command_ClassTimeList_Activity list = start(Command_ClassTimeList_Activity.class, openFromGrid("4103"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The seed holds one class time.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(find(list, "Class timetable") instanceof android.widget.Switch);
        right2(list);
        Intent addReq = next(list);
        Command_ClassTimeEdit_Activity add = start(Command_ClassTimeEdit_Activity.class, addReq);
        TextView start = add.findViewById(R.id.StartTimeMorning_TextView);
        click(add.findViewById(R.id.StartTimeMorning_RelativeLayout));
        // 12:00 is after the morning end of 11:30, so a toast appears and the start stays 08:00.
        pickTime(12, 0);
        assertEquals(add.getString(R.string.TRCMD_Command_0117Tips), toast());
        assertEquals("08:00", start.getText().toString());
        click(add.findViewById(R.id.StartTimeMorning_RelativeLayout));
        pickTime(7, 30);
        assertEquals("07:30", start.getText().toString());

        click(add.findViewById(R.id.Night_CheckBox));
        // With night ticked but no night times, saving is refused. Night is then unticked again so
        // the save below goes through.
        right2(add);
        assertEquals(add.getString(R.string.App_InputFullInfo), toast());
        click(add.findViewById(R.id.Night_CheckBox));

        click(add.findViewById(R.id.ClassTimeWeek_RelativeLayout));
        Intent weekReq = next(add);
        WeekSelectActivity week = start(WeekSelectActivity.class, weekReq);
        click(week.findViewById(R.id.week5)); // Monday to Thursday
        right2(week);
        giveResult(add, weekReq, week);
        right2(add);
        await(() -> add.isFinishing());
        giveResult(list, addReq, add);
        assertEquals(2, rv.getAdapter().getItemCount());

        String saved = openFromGrid("4103").getStringExtra("CmdValue");
        // Only the morning start changed, to 07:30. The 11:30 end, the afternoon 14:00-16:30 and
        // the empty third slot are defaults, and Repeat "1234" comes from the week screen.
        assertTrue(saved, saved.contains("\"StartEndTime1\":\"07:30-11:30\",\"StartEndTime2\":\"14:00-16:30\",\"StartEndTime3\":\"\",\"Repeat\":\"1234\""));
    }

    @Test
    public void singleItemCommandsRefuseASecondItem() {
        Intent req = openFromGrid("4103").putExtra("CmdCode", "9019");
        Command_ClassTimeList_Activity list = start(Command_ClassTimeList_Activity.class, req);
        // The list already holds one item, so adding under 9019 is refused with the overflow
        // toast.
        right2(list);
        assertEquals(list.getString(R.string.App_Tips_Overflow), toast());
    }
}
