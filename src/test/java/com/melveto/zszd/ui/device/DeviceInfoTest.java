/*
 * Drives the wearer profile screen under Robolectric. Each test logs in through the login screen,
 * lets the watch list store a current watch Id in shared preferences, and then opens the profile.
 * The helpers work inside the latest dialog: they walk its view tree to find the number-picker
 * wheels, select a displayed string and press its buttons. Other helpers read the right-hand text
 * of SuperTextView rows and search the showing dialogs for a message. Edits are checked by opening
 * a fresh profile and reading the values back, so a change has to outlast the screen that made it.
 * The tests also cover the avatar picker round trip, a shared watch, and the QR code page.
 */
package com.melveto.zszd.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.DeviceInfoActivity;
import com.melveto.zszd.ui.activity.DeviceInfoEditActivity;
import com.melveto.zszd.ui.activity.QrCodeActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The wearer's profile: view, edit by pickers and text, picture, QR code; shared watches. */
public class DeviceInfoTest extends DeviceTestBase {

    /**
     * Waits until the name view is non-empty, which means the profile data has arrived. Without
     * the wait, the callers' asserts would read blank rows. The extra "DeviceInfoFormMark" with
     * 101 is passed as the screen's entry mark.
     */
    private static DeviceInfoActivity profile() {
        DeviceInfoActivity a = start(DeviceInfoActivity.class, new Intent().putExtra("DeviceInfoFormMark", 101));
        await(() -> !((TextView) a.findViewById(R.id.name_tv)).getText().toString().isEmpty());
        return a;
    }

    /**
     * Only works on SuperTextView rows. Any other view id fails with a ClassCastException.
     */
    private static String right(DeviceInfoActivity a, int id) {
        return ((SuperTextView) a.findViewById(id)).getRightString();
    }

    /**
     * The wheel argument is an index in the depth-first order that collect produces, so 0 is the
     * first picker in the layout. The value must be one of that wheel's displayed strings.
     */
    private static void pick(int wheel, String value) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), wheels);
        NumberPicker p = wheels.get(wheel);
        // The displayed strings are mapped to wheel values by their index. This only holds when
        // the wheel's minimum value is 0.
        p.setValue(java.util.Arrays.asList(p.getDisplayedValues()).indexOf(value));
        // Presses every Button among the dialog's touchables. The callers then wait for the save
        // message, so one of these presses has to confirm the pick.
        for (View b : d.getWindow().getDecorView().getTouchables()) if (b instanceof Button) click(b);
    }

    /**
     * Dialogs that were shown but are now dismissed fail the isShowing check. This keeps an
     * earlier success message from matching after it has closed.
     */
    private static boolean shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && screenText(d.getWindow().getDecorView()).contains(text)) return true;
        return false;
    }

    /**
     * Recurses through children in layout order. Views that are neither a NumberPicker nor a
     * ViewGroup are skipped, and a picker's own children are not searched.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * The demo account's first watch is the current one. Its school row is visible, unlike the
     * elder watch's row in elderWatchHasNoSchoolRows.
     */
    @Test
    public void profileOfTheCurrentWatchIsShown() {
        login("demo", "123456");
        loadWatches();
        DeviceInfoActivity a = profile();
        assertEquals("Lily", ((TextView) a.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("2015-06-01", right(a, R.id.birth_day_stv));
        assertEquals("128", right(a, R.id.height_stv));
        assertEquals("13700000001", right(a, R.id.phone_number_stv));
        assertEquals(a.getString(R.string.App_Sex_Female), right(a, R.id.sex_stv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.school_stv).getVisibility());
    }

    /**
     * The save is confirmed by the success message rather than by the row text. The looper idle
     * then lets the message close before the Gender picker is opened again.
     */
    @Test
    public void pickedGenderIsPreselectedNextTime() {
        login("demo", "123456");
        loadWatches();
        DeviceInfoActivity a = profile();
        tap(a, "Gender");
        pick(0, "Male");
        await(() -> shown(a.getString(R.string.WearerVC_Tips_SavePersonProfileSuccess)));
        ShadowLooper.idleMainLooper(2000); // the success message closes
        tap(a, "Gender");
        // Reads the wheel's preselected entry the same way pick sets one, as displayed value at
        // index getValue().
        List<NumberPicker> wheels = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        assertEquals("Male", wheels.get(0).getDisplayedValues()[wheels.get(0).getValue()]);
    }

    /**
     * Because Id is already positive, the wait in loadWatches passes at once. The profile is
     * expected to follow the stored Id 102 and not the first watch.
     */
    @Test
    public void elderWatchHasNoSchoolRows() {
        login("demo", "123456");
        sp().putInt("Id", 102); // Grandpa was chosen as the current watch before
        loadWatches();
        DeviceInfoActivity a = profile();
        assertEquals("Grandpa", ((TextView) a.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.school_stv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.grade_stv).getVisibility());
    }

    @Test
    public void pickedHeightAndBirthdayAreKept() {
        login("demo", "123456");
        loadWatches();
        DeviceInfoActivity a = profile();
        tap(a, "Height");
        // Height is the second wheel (index 1) of its dialog.
        pick(1, "135");
        await(() -> shown(a.getString(R.string.WearerVC_Tips_SavePersonProfileSuccess)));
        ShadowLooper.idleMainLooper(2000); // the success message closes
        tap(a, "Birthday");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (2014, 2, 7) means March 7, which shows as
        // "2014-03-07".
        date.updateDate(2014, 2, 7);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2014-03-07", right(a, R.id.birth_day_stv));
        // Waiting for the second save message before reopening makes sure the birthday was sent
        // and not only drawn.
        await(() -> shown(a.getString(R.string.WearerVC_Tips_SavePersonProfileSuccess)));

        DeviceInfoActivity again = profile();
        assertEquals("135", right(again, R.id.height_stv));
        assertEquals("2014-03-07", right(again, R.id.birth_day_stv));
    }

    @Test
    public void typedSimAndNameAreCheckedAndKept() {
        login("demo", "123456");
        loadWatches();
        DeviceInfoActivity a = profile();
        tap(a, "Watch number");
        // The profile only fires the intent for the edit screen, so the test starts that screen
        // itself from the captured intent.
        DeviceInfoEditActivity edit = start(DeviceInfoEditActivity.class, next(a));
        EditText edt = edit.findViewById(R.id.edt);
        assertEquals("13700000001", edt.getText().toString());
        // The fake menu item with id 2 is the action the test treats as save. Each save below is
        // sent through it.
        MenuItem save = new RoboMenuItem(2);
        // Two spaces count as empty: the save is refused with a toast that names the SIM field,
        // and the screen stays open.
        edt.setText("  ");
        edit.onOptionsItemSelected(save);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(edit.getString(R.string.WearerVC_SIM)));
        edt.setText("13799998888");
        edit.onOptionsItemSelected(save);
        await(edit::isFinishing);

        tap(a, "Name");
        DeviceInfoEditActivity name = start(DeviceInfoEditActivity.class, next(a));
        EditText nameEdt = name.findViewById(R.id.edt);
        nameEdt.setText("Lily Rose Anne Smith");
        // The 20-character name is cut to 12 characters as it is typed, so the field holds at most
        // 12.
        assertEquals(12, nameEdt.getText().length());
        // At 9 characters this name fits within the limit and is saved whole.
        nameEdt.setText("Lily Rose");
        name.onOptionsItemSelected(new RoboMenuItem(2));
        await(name::isFinishing);

        DeviceInfoActivity again = profile();
        assertEquals("13799998888", right(again, R.id.phone_number_stv));
        assertEquals("Lily Rose", ((TextView) again.findViewById(R.id.name_tv)).getText().toString());
    }

    /**
     * Writes a 40x40 PNG into the public Pictures folder so the image picker has an item to show
     * at grid position 0.
     */
    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        login("demo", "123456");
        loadWatches();
        DeviceInfoActivity a = profile();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File png = new File(dir, "lily.png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        click(a.findViewById(R.id.header_img));
        Intent toPicker = next(a);
        ImageGridActivity picker = start(ImageGridActivity.class, toPicker);
        // Takes the grid as the first child of the content view and clicks position 0 with a view
        // built by the adapter.
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The profile and the picker were started separately, so the picker's result code and
        // intent are handed to the profile by hand.
        shadowOf(a).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The stored avatar path has to equal the written file's absolute path before the success
        // message is checked.
        await(() -> sp().getString("Avatar", "").equals(png.getAbsolutePath()));
        assertTrue(dialogText().contains(a.getString(R.string.WearerVC_Tips_SavePersonProfileSuccess)));
    }

    @Test
    public void sharedWatchKeepsItsDetailsButTakesANewSim() {
        login("grandma", "654321");
        loadWatches();
        // The grandma account's first watch is also 101, the watch the demo account owns, so here
        // it is shared.
        assertEquals(101, sp().getInt("Id", -1));
        DeviceInfoActivity a = profile();
        tap(a, "Height");
        // A shared watch answers the Height tap with the shared-change notice in place of a
        // picker.
        assertTrue(dialogText().contains(a.getString(R.string.WearerVC_Tips_IsSharedChange)));
        tap(a, "Watch number");
        DeviceInfoEditActivity edit = start(DeviceInfoEditActivity.class, next(a));
        ((EditText) edit.findViewById(R.id.edt)).setText("13766667777");
        edit.onOptionsItemSelected(new RoboMenuItem(2));
        await(edit::isFinishing);
        // The SIM edit is still accepted for the shared watch and can be read back in a fresh
        // profile.
        assertEquals("13766667777", right(profile(), R.id.phone_number_stv));
    }

    @Test
    public void qrCodeCarriesTheWatchId() {
        login("demo", "123456");
        loadWatches();
        DeviceInfoActivity a = profile();
        click(a.findViewById(R.id.code_iv));
        QrCodeActivity qr = start(QrCodeActivity.class, next(a));
        // The text is "ID:" followed by the watch identifier from the fixture. The bitmap under it
        // is checked to be 512 pixels wide.
        assertEquals("ID:358800000000001", ((TextView) qr.findViewById(R.id.ID_TextView)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.QRcode_ImageView)).getDrawable()).getBitmap();
        assertNotNull(code);
        assertEquals(512, code.getWidth());
    }
}
