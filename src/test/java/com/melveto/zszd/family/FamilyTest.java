/*
 * Tests the family tab's member list for the current watch, using the login and watch-selection
 * steps from ShareSteps. Each member row has a right icon that opens a menu dialog. rowMenu taps
 * that icon and then a dialog item by view id: item2 edits the relation through
 * AddDeviceRelationActivity, item1 removes the member, and item3 hands over the admin role after a
 * confirmation. A user logged in as a shared member sees no icon on the other row, and the admin's
 * own row shows none.
 */
package com.melveto.zszd.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.AddDeviceRelationActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.ui.fragment.FamilyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Family members of the current watch. */
public class FamilyTest extends ShareSteps {

    private static RecyclerView familyTab(MainActivity main) {
        click(main.findViewById(R.id.tab_rb_family));
        return list(fragment(main, FamilyFragment.class));
    }

    private static void rowMenu(RecyclerView list, int row, int item) {
        // Lays out the list so rows exist as children; row counts from the top of the laid-out
        // list.
        list.layout(0, 0, 1000, 4000);
        click(((SuperTextView) list.getChildAt(row).findViewById(R.id.item_family_stv)).getRightIconIV());
        click(ShadowDialog.getLatestDialog().findViewById(item));
    }

    @Test
    public void listShowsMembersWithTheAdministrator() {
        login("demo", "123456");
        MainActivity main = main(LILY);
        RecyclerView list = familyTab(main);
        // Two members are listed, and the administrator's row carries the GuardianListVC_GM label.
        await(() -> list.getAdapter().getItemCount() == 2);
        String text = screenText(list);
        assertTrue(text, text.contains(main.getString(R.string.GuardianListVC_GM)) && text.contains("Grandma(Grandma)"));
    }

    @Test
    public void approvedMemberIsRenamedThenRemoved() {
        // The follow request is made and then approved, so the new member appears in the list.
        grandmaAsksForGrandpa();
        login("demo", "123456");
        MainActivity main = main(GRANDPA);
        MessageTest.answerFirstRequest(main, R.id.agree_btn);
        RecyclerView list = familyTab(main);
        await(() -> screenText(list).contains("Grandma(Grandma)"));

        rowMenu(list, 1, R.id.dialog_item2);
        // The relation picker is started for a result. The two activities are built separately, so
        // its result is handed back by hand through receiveResult.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        AddDeviceRelationActivity rel = start(AddDeviceRelationActivity.class, pick);
        tap(rel, "Grandmother");
        shadowOf(main).receiveResult(pick, shadowOf(rel).getResultCode(), shadowOf(rel).getResultIntent());
        String grandmother = main.getString(R.string.AddDevice_Relation_Grandmother);
        // The row then shows the new relation followed by the member's name in parentheses.
        await(() -> screenText(list).contains(grandmother + "(Grandma)"));

        rowMenu(list, 1, R.id.dialog_item1);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Leaving the tab and coming back reloads the list, which still has one member, so the
        // removal was saved.
        click(main.findViewById(R.id.tab_rb_home));
        await(() -> familyTab(main).getAdapter().getItemCount() == 1);
    }

    @Test
    public void makingAdminAsksFirstThenReloads() {
        login("demo", "123456");
        MainActivity main = main(LILY);
        RecyclerView list = familyTab(main);
        await(() -> list.getAdapter().getItemCount() == 2);
        rowMenu(list, 1, R.id.dialog_item3);
        // Handing over the admin role asks for confirmation first.
        assertTrue(dialogText().contains(main.getString(R.string.GuardianListVC_ChangeAdminTips)));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // After the reload the new admin is listed first.
        await(() -> screenText(list).startsWith("Grandma(Grandma)"));
        assertEquals(2, list.getAdapter().getItemCount());
        list.layout(0, 0, 1000, 4000);
        String admin = main.getString(R.string.GuardianListVC_GM);
        assertTrue(screenText(list.getChildAt(0)).contains(admin));
        assertFalse(screenText(list.getChildAt(1)).contains(admin)); // the row reused from the old admin
        // The admin's own row shows no menu icon.
        assertFalse(((SuperTextView) list.getChildAt(0).findViewById(R.id.item_family_stv)).getRightIconIV().isShown());
    }

    @Test
    public void sharedMemberGetsNoRowMenu() {
        login("grandma", "654321");
        MainActivity main = main(LILY);
        RecyclerView list = familyTab(main);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.layout(0, 0, 1000, 4000);
        // Logged in as a shared member, the other member's row shows no menu icon.
        assertFalse(((SuperTextView) list.getChildAt(1).findViewById(R.id.item_family_stv)).getRightIconIV().isShown());
    }
}
