/*
 * Tests of binding a watch by IMEI: the server check of a typed IMEI, refusing blank or unknown
 * numbers, choosing a relation, a custom relation typed in a dialog, and asking the administrator
 * of a watch that is already owned. Helpers from DeviceTestBase supply a fresh user, preferences,
 * navigation and list taps; results are read from preferences, toasts, dialogs and the intents
 * each screen starts.
 */
package com.melveto.zszd.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.AddDeviceNextActivity;
import com.melveto.zszd.ui.activity.AddDeviceRelationActivity;
import com.melveto.zszd.ui.activity.AddDviceActivity;
import com.melveto.zszd.ui.activity.DeviceInfoActivity;
import com.melveto.zszd.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bind a watch by its IMEI, pick a relation, ask the administrator of an owned watch. */
public class AddDeviceTest extends DeviceTestBase {

    /**
     * Opens the add screen, types the IMEI and presses bind, returning the screen so the caller
     * can check what followed.
     */
    private static AddDviceActivity typeImei(String imei) {
        AddDviceActivity add = start(AddDviceActivity.class, null);
        ((EditText) add.findViewById(R.id.cord_edt)).setText(imei);
        click(add.findViewById(R.id.bind_btn));
        return add;
    }

    @Test
    public void typedImeiIsCheckedThenRelationPageOpens() throws Exception {
        loginNewUser();
        AddDviceActivity add = typeImei("358800000000004");
        // The server check stores device id 104 and the checked IMEI in preferences before the
        // relation page opens.
        await(() -> sp().getInt("AddDeviceID", -1) == 104);
        assertEquals(104, sp().getInt("AddDeviceID", -1));
        assertEquals("358800000000004", sp().getString("CheckIMEI", ""));
        assertEquals(AddDeviceNextActivity.class.getName(), next(add).getComponent().getClassName());
    }

    @Test
    public void emptyOrUnknownImeiIsRefused() throws Exception {
        loginNewUser();
        // Three spaces are refused locally with the placeholder toast and never sent; the unknown
        // number is sent and answered with a "not registered" dialog.
        AddDviceActivity add = typeImei("   ");
        assertEquals(add.getString(R.string.AddDeviceVC_Placeholder), ShadowToast.getTextOfLatestToast());
        AddDviceActivity add2 = typeImei("123456789012345");
        await(() -> dialogText().contains("not registered"));
        assertEquals(null, next(add2));
        // No navigation follows, and the default of -1 shows no device id was stored.
        assertEquals(-1, sp().getInt("AddDeviceID", -1));
    }

    @Test
    public void relationPickedThenWatchIsBoundAndProfileOpens() throws Exception {
        loginNewUser();
        AddDviceActivity add = typeImei("358800000000004");
        await(() -> sp().getInt("AddDeviceID", -1) == 104);
        AddDeviceNextActivity nextPage = start(AddDeviceNextActivity.class, next(add));
        click(nextPage.findViewById(R.id.next_btn));
        // Pressing next with no relation chosen only shows a toast.
        assertEquals(nextPage.getString(R.string.AddDeviceVC_RelationPlaceHolder), ShadowToast.getTextOfLatestToast());

        click(nextPage.findViewById(R.id.RelationName_EditText));
        Intent toRelation = next(nextPage);
        AddDeviceRelationActivity relation = start(AddDeviceRelationActivity.class, toRelation);
        tap(relation, "Mom");
        assertTrue(relation.isFinishing());
        // The picker's result is handed back under the intent that opened it, and the field then
        // shows the localized "Mom" label.
        shadowOf(nextPage).receiveResult(toRelation, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        assertEquals(nextPage.getString(R.string.AddDevice_Relation_Mom),
                ((TextView) nextPage.findViewById(R.id.RelationName_EditText)).getText().toString());

        click(nextPage.findViewById(R.id.next_btn));
        await(nextPage::isFinishing);
        Intent info = next(nextPage);
        assertEquals(DeviceInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen is opened with mark 100, and the device count becomes 1.
        assertEquals(100, info.getIntExtra("DeviceInfoFormMark", -1));
        assertEquals(1, sp().getInt("DeviceCount", 0));

        MainActivity main = start(MainActivity.class, null);
        View home = fragment(main, com.melveto.zszd.ui.fragment.HomeFragment.class).getView();
        // The home tab lists the new watch as its IMEI followed by " | ", together with a battery
        // of 100%.
        await(() -> screenText(home).contains("358800000000004 | ") && screenText(home).contains("100%"));
    }

    @Test
    public void customRelationIsTypedInADialog() {
        AddDeviceRelationActivity relation = start(AddDeviceRelationActivity.class, new Intent());
        tap(relation, "Custom");
        MaterialDialog blank = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A blank custom relation leaves the picker open; " Aunt " is returned trimmed to "Aunt".
        // The negative button is the one that confirms here.
        blank.getInputEditText().setText("  ");
        click(blank.getActionButton(DialogAction.NEGATIVE));
        assertFalse(relation.isFinishing());
        tap(relation, "Custom");
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getInputEditText().setText(" Aunt ");
        click(d.getActionButton(DialogAction.NEGATIVE));
        assertTrue(relation.isFinishing());
        assertEquals("Aunt", shadowOf(relation).getResultIntent().getStringExtra("relation"));
    }

    @Test
    public void ownedWatchNeedsVerificationAndGoesToItsAdministrator() throws Exception {
        loginNewUser();
        AddDviceActivity add = typeImei("358800000000001");
        // State 1107 is stored for an IMEI that already has an owner, and it turns on the
        // verification section of the next page.
        await(() -> sp().getInt("CheckIMEIState", -1) == 1107);
        AddDeviceNextActivity nextPage = start(AddDeviceNextActivity.class, next(add));
        assertEquals(View.VISIBLE, nextPage.findViewById(R.id.Info_LinearLayout).getVisibility());
        ((TextView) nextPage.findViewById(R.id.RelationName_EditText)).setText("Aunt");
        click(nextPage.findViewById(R.id.next_btn));
        // A relation alone is not enough for an owned watch; verification text is also required.
        assertEquals(nextPage.getString(R.string.AddDeviceVC_Verification), ShadowToast.getTextOfLatestToast());
        ((EditText) nextPage.findViewById(R.id.Info_EditText)).setText("I am Lily's aunt");
        click(nextPage.findViewById(R.id.next_btn));
        await(() -> dialogText().contains("administrator"));
        // After the administrator dialog the flow returns to main; the wait polls each started
        // intent until main appears.
        await(() -> {
            Intent i = next(nextPage);
            return i != null && MainActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }
}
