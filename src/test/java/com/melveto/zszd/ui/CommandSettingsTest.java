/*
 * Robolectric tests for the settings grid of the current watch and the editor screens it opens.
 * Each test logs in as demo and waits until the device list has made watch 101 current. A command
 * is found by its Code in the grid's adapter, tapped, and the screen it starts is started from the
 * recorded intent. After editing, a save sends the command, the test waits for the check mark in
 * the progress dialog, then reopens a fresh grid and reads the command's stored CmdValue from the
 * server's list. Rejected input shows a toast, and commands for a watch's SIM come out as an SMS
 * intent to its number.
 */
package com.melveto.zszd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melveto.zszd.AppTestBase;
import com.melveto.zszd.R;
import com.melveto.zszd.model.CommandListReturnModel;
import com.melveto.zszd.ui.activity.CommandGridViewActivity;
import com.melveto.zszd.ui.activity.CommandListActivity;
import com.melveto.zszd.ui.activity.Command_SOSNumber_Activity;
import com.melveto.zszd.ui.activity.Command_SelectList_Activity;
import com.melveto.zszd.ui.activity.DeviceListActivity;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.melveto.zszd.ui.activity.MessageListActivity;
import com.melveto.zszd.ui.activity.PhotoListActivity;
import com.melveto.zszd.ui.activity.TypeSelectActivity;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The settings grid of watch 101 and the editors it opens. */
public class CommandSettingsTest extends AppTestBase {

    private SharedPref sp;

    @Before
    public void logInWithCurrentWatch() {
        // Preferences are read through the same SharedPref the app uses; FirstApp is cleared
        // before logging in.
        sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        sp.putBoolean("FirstApp", false);
        LoginActivity login = logIn("demo", "123456");
        // Loads demo's watches; the list makes watch 101 current by storing it as Id.
        new DeviceListUtil(login, false).personDeviceList();
        await(() -> sp.getInt("Id", -1) == 101);
    }

    private CommandGridViewActivity grid() {
        CommandGridViewActivity g = start(CommandGridViewActivity.class, null);
        AdapterView<?> list = g.findViewById(R.id.Command_GridView);
        // The grid fills asynchronously from the server, so it is empty until the list arrives.
        await(() -> list.getAdapter().getCount() > 0);
        return g;
    }

    private static int position(AdapterView<?> list, String code) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on the command's Code, not its shown name, which depends on the language.
            if (((CommandListReturnModel.ItemsBean) list.getAdapter().getItem(i)).Code.equals(code)) return i;
        }
        throw new AssertionError("no command " + code);
    }

    /** The value the grid shows for a command when opened again. */
    private String value(String code) {
        // A new grid reloads the list from the server, so the value is the one the server stored,
        // not one kept on an editor screen.
        AdapterView<?> list = grid().findViewById(R.id.Command_GridView);
        return ((CommandListReturnModel.ItemsBean) list.getAdapter().getItem(position(list, code))).CmdValue;
    }

    /** Taps a command in a fresh grid and returns the screen it opened. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(String code) {
        CommandGridViewActivity g = grid();
        AdapterView<?> list = g.findViewById(R.id.Command_GridView);
        int p = position(list, code);
        // Clicks by position with no row view; the position is also passed as the row id.
        list.performItemClick(null, p, p);
        return (T) startNext(g);
    }

    private static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // Starts whatever class the tap started, with its intent, so extras reach the editor;
            // a started class that cannot be found fails the test.
            return start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void save(Activity a) {
        // Calls the screen's options handler directly with a menu item of id 2, the item these
        // editors save with.
        a.onOptionsItemSelected(new RoboMenuItem(2));
    }

    /** Waits for the progress dialog's "sent" answer. */
    private static void sent() {
        // The progress dialog shows a check mark when the server has taken the command.
        await(() -> dialogText().contains("\u2713"));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Unlike the account tests, this writes into the field without checking that it is shown.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The text sent to the watch's SIM. SmsManager.divideMessage has no shadow on SDK 35 and throws, so
     * ToolsClass.sendSmsWithBody takes its fallback: the SMS app opened on the number with the text.
     */
    private static String sms(Activity a, String number) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        // The number in smsto: is the watch's own SIM number, not a contact.
        assertEquals("smsto:" + number, i.getDataString());
        return i.getStringExtra("sms_body");
    }

    @Test
    public void gridListsCommandsAndShortcutsOpenTheirScreens() {
        CommandGridViewActivity g = grid();
        String names = screenText(g.findViewById(R.id.Command_GridView));
        // The grid shows names for commands, e.g. "SOS numbers" and the resource name of command
        // 0120.
        assertTrue(names, names.contains("SOS numbers") && names.contains(g.getString(R.string.TRCMD_Command_Name0120)));
        AdapterView<?> photos = g.findViewById(R.id.Photo_GridView);
        // The first photo shortcut opens the watch's album, keyed by IMEI as SerialNumber.
        photos.performItemClick(null, 0, 0);
        Intent album = shadowOf(g).getNextStartedActivity();
        assertEquals(PhotoListActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("358800000000001", album.getStringExtra("SerialNumber"));
        AdapterView<?> list = g.findViewById(R.id.Command_GridView);
        // Command 0000 opens the SMS list instead of an editor.
        int sms = position(list, "0000");
        list.performItemClick(null, sms, sms);
        assertEquals(MessageListActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderCommandListOpensEditors() {
        CommandListActivity l = start(CommandListActivity.class, null);
        RecyclerView rv = l.findViewById(R.id.recyclerView);
        // The older list loads asynchronously; more than three rows means the fourth exists.
        await(() -> rv.getAdapter().getItemCount() > 3);
        RecyclerView.Adapter adapter = rv.getAdapter();
        // The fourth row is created and bound by hand, since the RecyclerView has no laid-out
        // children to click.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rv, adapter.getItemViewType(3));
        adapter.bindViewHolder(row, 3);
        click(row.itemView);
        Intent next = shadowOf(l).getNextStartedActivity();
        assertEquals(Command_SOSNumber_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sosNumbersRefuseAllEmptyAndAreSaved() {
        Command_SOSNumber_Activity a = open("0001");
        // The editor is prefilled from the command's current value.
        assertEquals("13800138000", ((TextView) a.findViewById(R.id.SOS1_EditText)).getText().toString());
        // A single space counts as empty; with the other two slots empty this is all-empty and
        // refused.
        type(a, R.id.SOS1_EditText, " ");
        click(a.findViewById(R.id.Setting_Button));
        assertEquals(a.getString(R.string.App_InputFullInfo), toast());
        ((EditText) find(a, "SOS number 2")).setText("13900000002");
        click(a.findViewById(R.id.Setting_Button));
        sent();
        // The first slot's space is saved as "". replaceAll drops each pair whose value is null or
        // 0, e.g. {"Number":"","X":null} becomes {"Number":""}, so only the numbers are compared.
        assertEquals("[{\"Number\":\"\"},{\"Number\":\"13900000002\"},{\"Number\":\"\"}]", value("0001").replaceAll(",\"[A-Za-z]+\":(null|0)", ""));
    }

    @Test
    public void familyNumbersRefuseHalfRowsAndAreSaved() {
        Activity a = open("1319");
        ((EditText) find(a, "Name of contact 2")).setText("Mum");
        click(a.findViewById(R.id.Setting_Button));
        assertEquals(a.getString(R.string.App_InputFullInfo), toast());
        ((EditText) find(a, "Number of contact 2")).setText("13900000003");
        click(a.findViewById(R.id.Setting_Button));
        sent();
        assertTrue(value("1319").contains("\"Name\":\"Mum\",\"Number\":\"13900000003\""));
    }

    @Test
    public void phoneBookAddsEntries() {
        Activity a = open("0133");
        // A name alone is refused; the entry is saved once the number is added.
        type(a, R.id.Name_EditText, "Aunt");
        click(a.findViewById(R.id.Setting_Button));
        assertEquals(a.getString(R.string.App_InputFullInfo), toast());
        type(a, R.id.Number_EditText, "13900000004");
        click(a.findViewById(R.id.Setting_Button));
        sent();
        assertTrue(value("0133").contains("\"Name\":\"Aunt\",\"Number\":\"13900000004\""));
    }

    @Test
    public void phoneBookRowTappedTwiceLeavesItAndANewEntryIsAdded() {
        chooseTom();
        // Tom's list is read from the server's last command for watch 106 rather than from a
        // reopened grid.
        Activity a = open("0142"); // guardians, with an SOS flag
        type(a, R.id.Name_EditText, "Aunt");
        type(a, R.id.Number_EditText, "13900000004");
        // Tapping the SOS label sets the entry's SOS flag.
        click(find(a, a.getString(R.string.Label_SosNumber)));
        click(a.findViewById(R.id.Setting_Button));
        // The last command may still be null, hence String.valueOf before contains.
        await(() -> String.valueOf(server.lastCommand(106, "0142")).contains("Aunt"));
        ListView rows = a.findViewById(R.id.PhoneBook_ListView);
        // The row renders name, number, the SOS mark and an empty field, joined by " | ".
        assertEquals("Aunt | 13900000004 | SOS | ", screenText(rows.getChildAt(0)));
        // The first tap loads the row into the editor.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals("Aunt", ((EditText) a.findViewById(R.id.Name_EditText)).getText().toString());
        // The second tap on the same row releases it, so the next save adds a new entry rather
        // than overwriting Aunt.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ((EditText) find(a, a.getString(R.string.UserInfoVC_UserName))).setText("Uncle");
        ((EditText) find(a, a.getString(R.string.UserInfoVC_MachineNumber))).setText("13900000005");
        click(a.findViewById(R.id.Setting_Button));
        await(() -> server.lastCommand(106, "0142").contains("Uncle"));
        // Aunt stays with SosFlag 1 beside the new Uncle entry.
        assertTrue(server.lastCommand(106, "0142").contains("\"Name\":\"Aunt\",\"Number\":\"13900000004\",\"ShortNumber\":\"\",\"Relation\":\"\",\"SosFlag\":1"));
    }

    @Test
    public void numberValueRefusesEmptyAndIsSaved() {
        Activity a = open("0009");
        // The field's hint names what the value is.
        assertEquals("Center number", ((EditText) a.findViewById(R.id.PushText_EditText)).getHint().toString());
        type(a, R.id.PushText_EditText, "");
        click(a.findViewById(R.id.Setting_Button));
        assertEquals(a.getString(R.string.App_InputFullInfo), toast());
        type(a, R.id.PushText_EditText, "13900000005");
        click(a.findViewById(R.id.Setting_Button));
        sent();
        assertEquals("13900000005", value("0009"));
    }

    @Test
    public void switchIsSaved() {
        Activity a = open("0052");
        CheckBox box = a.findViewById(R.id.Switch_CheckBox);
        assertEquals("Step counter", box.getText().toString());
        click(box);
        click(a.findViewById(R.id.Setting_Button));
        sent();
        assertEquals("1", value("0052"));
    }

    @Test
    public void intervalAndFlowersRefuseEmptyOrZero() {
        Activity a = open("0003");
        // The interval editor is prefilled with 600.
        assertEquals("600", ((TextView) a.findViewById(R.id.Interval_EditText)).getText().toString());
        click(a.findViewById(R.id.Interval_Clear));
        click(a.findViewById(R.id.Setting_Button));
        assertEquals(a.getString(R.string.TRCMD_Command_0003InputTips), toast());
        // Zero and an eleven-digit number, far beyond int's 2147483647, get the same tip as empty.
        for (String bad : new String[]{"0", "99999999999"}) {
            type(a, R.id.Interval_EditText, bad);
            click(a.findViewById(R.id.Setting_Button));
            assertEquals(a.getString(R.string.TRCMD_Command_0003InputTips), toast());
        }
        type(a, R.id.Interval_EditText, "300");
        click(a.findViewById(R.id.Setting_Button));
        sent();
        assertEquals("300", value("0003"));
        Activity f = open("0125");
        // Command 0125 uses the same editor; 5 is accepted there.
        type(f, R.id.Interval_EditText, "5");
        click(f.findViewById(R.id.Setting_Button));
        sent();
        assertEquals("5", value("0125"));
    }

    @Test
    public void modeIsChosenAndSaved() {
        TypeSelectActivity a = open("0120");
        // The current mode's box is checked when the screen opens.
        assertTrue(((CheckedTextView) a.findViewById(R.id.type1)).isChecked());
        click(a.findViewById(R.id.type3));
        save(a);
        sent();
        assertEquals("3", value("0120"));
        // Choosing a mode also stores it locally under 1349Type.
        assertEquals("3", sp.getString("1349Type", ""));
    }

    @Test
    public void customModeRefusesBelowSixThenIsSaved() {
        TypeSelectActivity a = open("0078");
        tap(a, "Custom");
        // Peeked, not read, so startNext can still take the intent and it can be handed back to
        // receiveResult.
        Intent editIntent = shadowOf(a).peekNextStartedActivity();
        Activity edit = startNext(a);
        type(edit, R.id.edt, "5");
        save(edit);
        // 5 is below the lower limit and shows its toast.
        assertEquals(edit.getString(R.string.TRCMD_Command_CustomLowerTips), toast());
        type(edit, R.id.edt, "99999999999");
        save(edit);
        // An eleven-digit value is refused too: the editor stays open.
        assertFalse(edit.isFinishing());
        type(edit, R.id.edt, "20");
        save(edit);
        assertTrue(edit.isFinishing());
        // Robolectric does not deliver the editor's result, so it is fed back by hand.
        shadowOf(a).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The chosen 20 is shown with an S suffix.
        assertEquals("20S", ((TextView) a.findViewById(R.id.Custom_TextView)).getText().toString());
        save(a);
        sent();
        assertEquals("20", value("0078"));
    }

    @Test
    public void oneTapCommandIsSent() {
        Activity a = open("0031");
        // find checks that the one-tap screen shows its description before sending.
        find(a, "The watch will take a photo and upload it to the album");
        click(a.findViewById(R.id.Setting_Button));
        sent();
        assertTrue(dialogText().contains("Command sent"));
    }

    @Test
    public void oneTapSmsAndApnGoToTheWatchSim() {
        Activity a = open("9102");
        click(a.findViewById(R.id.Setting_Button));
        // 9102 needs no input; RESTART# goes to the watch's SIM 13700000001.
        assertEquals("RESTART#", sms(a, "13700000001"));
        Activity apn = open("9101");
        type(apn, R.id.NO1_EditText, "cmnet");
        type(apn, R.id.NO2_EditText, "user");
        click(apn.findViewById(R.id.Setting_Button));
        // APN needs all three fields; the password is still empty here.
        assertEquals(apn.getString(R.string.App_InputFullInfo), toast());
        ((EditText) find(apn, "APN password")).setText("pass");
        click(apn.findViewById(R.id.Setting_Button));
        // The SMS reads APN, name, user, password, then #.
        assertEquals("APN,cmnet,user,pass#", sms(apn, "13700000001"));
        // Only the APN name changes; user and password are kept in the fields.
        type(apn, R.id.NO1_EditText, "3gnet");
        click(apn.findViewById(R.id.Setting_Button));
        assertEquals("APN,3gnet,user,pass#", sms(apn, "13700000001"));
    }

    /** Makes Tom (106) the current watch by tapping it in the watch list. */
    private static void chooseTom() {
        // An empty intent carries no extras into the list.
        DeviceListActivity watches = start(DeviceListActivity.class, new Intent());
        RecyclerView rows = watches.findViewById(R.id.recyclerView);
        // Demo has three watches; the list fills asynchronously.
        await(() -> rows.getAdapter().getItemCount() == 3);
        // Laying out the list creates its row views, so the third row can be read and clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        assertTrue(screenText(rows.getChildAt(2)).startsWith("Tom | "));
        click(rows.getChildAt(2));
    }

    @Test
    public void failedCommandOfAnSmsWatchGoesToItsSim() {
        chooseTom();
        Activity a = open("0039");
        click(a.findViewById(R.id.Setting_Button));
        // The SMS intent starts only after the server's failure; peeking leaves it for sms() to
        // read.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The dialog says the command goes by text message, which is then sent to Tom's SIM.
        assertTrue(dialogText().contains("text message"));
        assertEquals("#cmd#=location#", sms(a, "13700000006"));
    }

    @Test
    public void timedPowerOnOffIsSwitchedOn() {
        Activity a = open("3065");
        // Power-on time starts prefilled at 06:00.
        assertEquals("06:00", ((TextView) a.findViewById(R.id.Boot_text)).getText().toString());
        click(a.findViewById(R.id.Setting_Button));
        sent();
        // Switching on stores the flag 1 followed by the on and off times.
        assertEquals("1,06:00,23:00", value("3065"));
    }

    @Test
    public void textPushRefusesEmptyAndIsSaved() {
        Activity a = open("1516");
        // An empty text is refused.
        click(a.findViewById(R.id.Setting_Button));
        assertEquals(a.getString(R.string.App_InputFullInfo), toast());
        type(a, R.id.PushText_EditText, "Come home at six");
        // "Come home at six" is 16 characters of the 35 allowed.
        assertEquals("16/35", ((TextView) a.findViewById(R.id.WordCount_TextView)).getText().toString());
        click(a.findViewById(R.id.Setting_Button));
        sent();
        assertEquals("Come home at six", value("1516"));
    }

    @Test
    public void languageAndTimeZoneArePickedAndSaved() {
        Activity a = open("0124");
        TextView zone = a.findViewById(R.id.TimeZone_TextView);
        // The time zone name loads asynchronously.
        await(() -> zone.getText().toString().equals("(UTC+08:00) Beijing"));
        assertEquals("English", ((TextView) a.findViewById(R.id.Language_TextView)).getText().toString());
        tap(a, "Language");
        Intent pick = shadowOf(a).peekNextStartedActivity();
        Command_SelectList_Activity select = (Command_SelectList_Activity) startNext(a);
        ListView list = select.findViewById(R.id.listView);
        // The current language, English, is the checked first row.
        assertEquals(0, list.getCheckedItemPosition());
        // Row 3 is Deutsch; the picker closes with it as its result.
        list.performItemClick(null, 3, 3);
        assertTrue(select.isFinishing());
        // The picker's result is delivered by hand, as Robolectric does not.
        shadowOf(a).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Deutsch", ((TextView) a.findViewById(R.id.Language_TextView)).getText().toString());
        save(a);
        sent();
        // The stored value is the language code and the 8 of the UTC+08:00 zone shown.
        assertEquals("de,8", value("0124"));
    }

    @Test
    public void nimAccountIsSentWithoutAScreen() {
        // Command 9036 sends this stored name; no editor screen opens.
        sp.putString("ThirdUserName", "watchfan");
        CommandGridViewActivity g = grid();
        AdapterView<?> list = g.findViewById(R.id.Command_GridView);
        int p = position(list, "9036");
        // The tap sends straight from the grid, so the grid's own progress dialog shows the check
        // mark.
        list.performItemClick(null, p, p);
        sent();
        assertEquals("watchfan", value("9036"));
    }
}
