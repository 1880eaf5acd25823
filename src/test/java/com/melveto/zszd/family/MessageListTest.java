/*
 * Finds the SMS entry in the settings command grid, opens MessageListActivity from it, and checks
 * the watch's received messages with the newest first. Pulling up and pulling down both leave the
 * three messages in place.
 */
package com.melveto.zszd.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.CommandGridViewActivity;
import com.melveto.zszd.ui.activity.MessageListActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import org.junit.Test;

/** The SMS the watch received, from the settings grid's local entry. */
public class MessageListTest extends ShareSteps {

    @Test
    public void smsEntryOpensTheWatchsMessagesNewestFirst() {
        login("demo", "123456");
        main(LILY);
        CommandGridViewActivity grid = start(CommandGridViewActivity.class, null);
        GridView g = grid.findViewById(R.id.Command_GridView);
        await(() -> g.getAdapter().getCount() > 0);
        String sms = grid.getString(R.string.TRCMD_Command_SMSMessage);
        int at = -1;
        // Renders each grid item to read its text. at holds the index of the single match, or -2
        // once a second match appears; for example, matches at 3 and 7 give -2 and fail the check.
        for (int i = 0; i < g.getAdapter().getCount(); i++)
            if (screenText(g.getAdapter().getView(i, null, g)).contains(sms)) at = at < 0 ? i : -2;
        assertTrue("one SMS entry", at >= 0);
        g.performItemClick(null, at, at);
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());

        MessageListActivity a = start(MessageListActivity.class, open);
        RecyclerView list = a.findViewById(R.id.Fence_RecyclerView);
        // Three messages are listed, and after layout the top row must be the newest one.
        await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertTrue(screenText(list.getChildAt(0)).contains("Your data plan has 120 MB left this month."));
        ((SpringView) a.findViewById(R.id.Fence_SpringView)).callLoadMore();
        ((SpringView) a.findViewById(R.id.Fence_SpringView)).callFresh();
        // Loading more brings no further rows and refreshing does not duplicate them, so the count
        // stays at three.
        await(() -> list.getAdapter().getItemCount() == 3);
    }
}
