/*
 * Drives the watch list screen, with state read back from shared preferences: the current Id, its
 * nickname and the watch count. The rows helper measures and lays out the RecyclerView in a tall
 * box on every call, so every row exists as a child. The list helper waits until both the adapter
 * count and the child count reach the expected number. The row helper finds a child whose screen
 * text starts with the name followed by " | ". A name that is only a prefix of another watch's
 * name therefore does not pick the wrong row. Unbinding goes through a sheet (own watch), straight
 * to a confirmation (shared watch), or through handing over the admin role on
 * ChangeMasterUserActivity, whose result is fed back to the list.
 */
package com.melveto.zszd.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.R;
import com.melveto.zszd.model.DeviceListModel;
import com.melveto.zszd.ui.activity.AddDviceActivity;
import com.melveto.zszd.ui.activity.ChangeMasterUserActivity;
import com.melveto.zszd.ui.activity.DeviceListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The watch list: switch, unbind (own and shared watch), hand over admin then unbind. */
public class DeviceListTest extends DeviceTestBase {

    private static RecyclerView rows(DeviceListActivity a) {
        RecyclerView r = a.findViewById(R.id.recyclerView);
        // Both measure specs are 0, which is UNSPECIFIED mode, so the list measures to its content
        // before the fixed layout below.
        r.measure(0, 0);
        r.layout(0, 0, 1080, 4000); // room for every row
        return r;
    }

    private static DeviceListActivity list(int rows) {
        DeviceListActivity a = start(DeviceListActivity.class, new Intent());
        // The adapter count alone is not enough, because rows bound by the adapter can only be
        // found by row() after layout.
        await(() -> rows(a).getAdapter().getItemCount() == rows && rows(a).getChildCount() == rows);
        return a;
    }

    private static View row(DeviceListActivity a, String name) {
        RecyclerView r = rows(a);
        for (int i = 0; i < r.getChildCount(); i++) if (screenText(r.getChildAt(i)).startsWith(name + " | ")) return r.getChildAt(i);
        // The failure message lists the whole list text to show which rows were there.
        throw new AssertionError("no row " + name + " in " + screenText(r));
    }

    /**
     * Assumes the latest dialog is a MaterialDialog; any other dialog fails with a
     * ClassCastException.
     */
    private static void confirm() {
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void tappedWatchBecomesCurrentAndIsReturned() {
        login("demo", "123456");
        DeviceListActivity a = list(3);
        // No loadWatches call is needed: opening the list stores the first watch, 101, as the
        // current one.
        assertEquals(101, sp().getInt("Id", -1));
        tap(row(a, "Grandpa"), "Select");
        assertTrue(a.isFinishing());
        assertEquals(102, sp().getInt("Id", -1));
        assertEquals("Grandpa", sp().getString("NickName", ""));
        // The screen finishes with result code 1 and returns the chosen ItemsBean under
        // "DeviceMode", whose Id must be 102.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(102, ((DeviceListModel.ItemsBean) shadowOf(a).getResultIntent().getSerializableExtra("DeviceMode")).Id);
    }

    @Test
    public void addWatchRowOpensTheAddPage() {
        login("demo", "123456");
        DeviceListActivity a = list(3);
        View add = a.findViewById(R.id.add_device_ll);
        assertTrue(screenText(add).contains(a.getString(R.string.DeviceListVC_AddDevice)));
        click(add);
        assertEquals(AddDviceActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void ownWatchIsUnboundAfterConfirmation() {
        login("demo", "123456");
        DeviceListActivity a = list(3);
        click(row(a, "Grandpa").findViewById(R.id.unbind_ll));
        // On the owner's sheet, dialog_item1 leads to the plain removal confirmation.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item1));
        assertTrue(dialogText().contains(a.getString(R.string.DeviceListVC_SureToRemove)));
        confirm();
        await(() -> rows(a).getAdapter().getItemCount() == 2 && rows(a).getChildCount() == 2);
        row(a, "Lily");
        // After the unbind, both the list and the stored DeviceCount drop from 3 to 2.
        assertEquals(2, sp().getInt("DeviceCount", 0));
    }

    @Test
    public void sharedWatchIsUnboundWithoutTheOwnerSheet() {
        login("grandma", "654321");
        DeviceListActivity a = list(2);
        // For the shared watch the unbind tap goes straight to the confirmation, with no owner
        // sheet in between.
        click(row(a, "Lily").findViewById(R.id.unbind_ll));
        assertTrue(dialogText().contains(a.getString(R.string.DeviceListVC_SureToRemove)));
        confirm();
        await(() -> rows(a).getAdapter().getItemCount() == 1 && rows(a).getChildCount() == 1);
        row(a, "Max");
    }

    @Test
    public void adminIsHandedOverThenTheWatchIsUnbound() {
        login("demo", "123456");
        sp().putInt("Id", 102); // Grandpa is the current watch; Lily is handed over
        DeviceListActivity a = list(3);
        click(row(a, "Lily").findViewById(R.id.unbind_ll));
        // On the owner's sheet, dialog_item2 leads to the handover page for the watch in that row,
        // Id 101.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item2));
        Intent toChange = next(a);
        assertEquals(ChangeMasterUserActivity.class.getName(), toChange.getComponent().getClassName());
        assertEquals(101, toChange.getIntExtra("DeviceId", -1));

        ChangeMasterUserActivity change = start(ChangeMasterUserActivity.class, toChange);
        RecyclerView family = change.findViewById(R.id.recyclerView);
        // The handover page lists one family member. Tapping that member brings up the
        // change-admin confirmation.
        await(() -> family.getChildCount() == 1);
        assertTrue(screenText(family).contains("Grandma"));
        click(family.getChildAt(0));
        assertTrue(dialogText().contains(change.getString(R.string.GuardianListVC_ChangeAdminTips)));
        confirm();
        await(change::isFinishing);
        assertTrue(shadowOf(change).getResultIntent().getBooleanExtra("changeMasterUserResult", false));

        // The handover page and the list were started separately, so the result is passed back by
        // hand. The list then unbinds the watch and refreshes down to 2 rows without Lily.
        shadowOf(a).receiveResult(toChange, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        await(() -> rows(a).getAdapter().getItemCount() == 2 && screenText(rows(a)).contains("Grandpa"));
        assertFalse(screenText(rows(a)).contains("Lily"));
    }
}
