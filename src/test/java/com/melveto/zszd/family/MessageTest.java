/*
 * Tests the message tab's two pages: InfoFragment for alerts and NotificationFragment for follow
 * requests. messageTab opens the tab and then a page by its radio button. answerFirstRequest, also
 * used by FamilyTest, waits until the newest request shows the given button, taps it, and waits
 * for the button to disappear. Both pages have an edit mode driven by edit_tv, whose label reads
 * Edit, then Cancel once in edit mode, then Delete once a row is ticked. Tapping it while it reads
 * Delete removes the ticked rows.
 */
package com.melveto.zszd.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.ui.fragment.InfoFragment;
import com.melveto.zszd.ui.fragment.MessageFragment;
import com.melveto.zszd.ui.fragment.NotificationFragment;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import org.junit.Test;

/** The message tab's alerts page and requests page. */
public class MessageTest extends ShareSteps {

    private static MessageFragment messageTab(MainActivity main, int page) {
        click(main.findViewById(R.id.tab_rb_message));
        MessageFragment m = fragment(main, MessageFragment.class);
        // The page radio buttons are found in the message fragment's view, so the tab is opened
        // first.
        click(m.getView().findViewById(page));
        return m;
    }

    /** Opens the requests page and taps agree or refuse on the newest request. */
    static void answerFirstRequest(MainActivity main, int button) {
        NotificationFragment n = fragment(messageTab(main, R.id.notification_radio_btn), NotificationFragment.class);
        // Needs a first row whose button is visible. Once the request is answered the button is
        // hidden, which the last wait checks.
        await(() -> list(n).getAdapter().getItemCount() > 0 && list(n).getChildAt(0).findViewById(button).isShown());
        settle();
        click(list(n).getChildAt(0).findViewById(button));
        await(() -> !list(n).getChildAt(0).findViewById(button).isShown());
    }

    private static String firstResult(NotificationFragment n) {
        // result_tv shows the answer status of the first request, for example disagreed after a
        // refusal or processing while it is pending.
        return ((TextView) list(n).getChildAt(0).findViewById(R.id.result_tv)).getText().toString();
    }

    @Test
    public void ownerSeesRequestAndRefusesIt() {
        grandmaAsksForGrandpa();
        login("demo", "123456");
        MainActivity main = main(GRANDPA);
        answerFirstRequest(main, R.id.refuse_btn);
        NotificationFragment n = fragment(fragment(main, MessageFragment.class), NotificationFragment.class);
        // After the refusal, the request reads as disagreed and still shows the asker's note and
        // the watch it asks to follow.
        assertEquals(main.getString(R.string.MessageVC_disagreed), firstResult(n));
        assertTrue(screenText(list(n)).contains("It is grandma"));
        assertTrue(screenText(list(n)).contains("Grandma asks to follow:Grandpa"));
    }

    @Test
    public void askerSeesRequestPendingAndDeletesIt() {
        grandmaAsksForGrandpa();
        MainActivity main = main(-1);
        MessageFragment m = messageTab(main, R.id.notification_radio_btn);
        NotificationFragment n = fragment(m, NotificationFragment.class);
        await(() -> list(n).getAdapter().getItemCount() == 1);
        settle();
        // The asker sees their own request as still being processed.
        assertEquals(main.getString(R.string.MessageVC_Processing), firstResult(n));
        // Tapping edit and then ticking the row changes the label to Cancel and then Delete; the
        // next tap deletes the row.
        click(m.edit_tv);
        assertEquals(main.getString(R.string.App_Cancel), m.edit_tv.getText().toString());
        click(list(n).getChildAt(0));
        assertEquals(main.getString(R.string.App_Delete), m.edit_tv.getText().toString());
        click(m.edit_tv);
        // Deletion clears both the ticked positions and the rows.
        await(() -> n.deleteFilePositionList.isEmpty() && list(n).getAdapter().getItemCount() == 0);
        ((SpringView) n.getView().findViewById(R.id.springview)).callFresh();
        // After a refresh that finds nothing, edit_tv is no longer visible.
        await(() -> m.edit_tv.getVisibility() != android.view.View.VISIBLE);
        assertEquals(0, list(n).getAdapter().getItemCount());
    }

    @Test
    public void alertsPageOnPullUpAndDeleteTicked() {
        login("demo", "123456");
        MainActivity main = main(LILY);
        MessageFragment m = messageTab(main, R.id.message_radio_btn);
        InfoFragment info = fragment(m, InfoFragment.class);
        RecyclerView list = list(info);
        // The first page holds 20 alerts, and pulling up adds 3 more, 23 in all.
        await(() -> list.getAdapter().getItemCount() == 20);
        ((SpringView) info.getView().findViewById(R.id.springview)).callLoadMore();
        await(() -> list.getAdapter().getItemCount() == 23);
        String first = screenText(list(info).getChildAt(0));

        click(m.edit_tv);
        // Ticking the top row and deleting it leaves 22.
        click(list(info).getChildAt(0));
        click(m.edit_tv);
        await(() -> list.getAdapter().getItemCount() == 22);
        ((SpringView) info.getView().findViewById(R.id.springview)).callFresh();
        // A refresh reloads only the first page, 20 rows, and its top row is no longer the deleted
        // alert.
        await(() -> list.getAdapter().getItemCount() == 20 && !screenText(list(info).getChildAt(0)).equals(first));
    }

    @Test
    public void editWithNothingTickedOnlyTogglesEditMode() {
        login("demo", "123456");
        MainActivity main = main(LILY);
        MessageFragment m = messageTab(main, R.id.message_radio_btn);
        InfoFragment info = fragment(m, InfoFragment.class);
        await(() -> list(info).getAdapter().getItemCount() > 0);
        int before = list(info).getAdapter().getItemCount();
        click(m.edit_tv);
        assertEquals(main.getString(R.string.App_Cancel), m.edit_tv.getText().toString());
        assertTrue(list(info).getChildAt(0).findViewById(R.id.delete_img).isShown());
        // With nothing ticked, the second tap only leaves edit mode: the delete marks hide and no
        // row is removed.
        click(m.edit_tv);
        assertEquals(main.getString(R.string.App_Edit), m.edit_tv.getText().toString());
        assertFalse(list(info).getChildAt(0).findViewById(R.id.delete_img).isShown());
        assertEquals(before, list(info).getAdapter().getItemCount());
    }
}
