/*
 * Robolectric tests that send broadcasts shaped like the push SDK's to the app and check where the
 * app routes them: which screen starts, which tab and message page are checked, which dialog shows
 * and what lands in shared preferences. Each test starts logged in as demo with watch 101 current
 * on the main screen. The queue of started activities is emptied before each test, so every
 * getNextStartedActivity call sees only what that test's own pushes started. Opened notifications
 * start their screen directly, while received ones show a dialog held by App whose positive button
 * does the routing.
 */
package com.melveto.zszd.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.App;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.HomeChatActivity;
import com.melveto.zszd.ui.activity.HomeChatExpressionActivity;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.ui.activity.PhotoListActivity;
import com.melveto.zszd.ui.fragment.MessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Push broadcasts as the push SDK sends them reach the receiver, which routes by DataType. */
public class PushTest extends ShareSteps {
    private MainActivity main;

    /**
     * Runs before each test: logs in, opens the main screen on Lily's watch (101) and then drains
     * every activity those steps started, so later reads of the started-activity queue return null
     * unless a push started something.
     */
    @Before
    public void loggedIn() {
        login("demo", "123456");
        main = main(LILY);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /**
     * Builds a push with a fixed alert text, notification id 7 and the given JSON as EXTRA_EXTRA,
     * which may be null; setPackage limits delivery to this app's receivers.
     */
    private static void push(String action, String extra) {
        Intent i = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, "Lily pressed the SOS key")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        // The receiver runs on the main looper, so it must be idled before any assertion can see
        // the started activity, the dialog or the saved preference.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the activity the opened notification started, or null when it started none; reading
     * it also removes it from the queue.
     */
    private static Intent opened(String extra) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private boolean checked(int id) {
        return ((RadioButton) main.findViewById(id)).isChecked();
    }

    /**
     * Looks inside the MessageFragment on the main screen; fragment() throws AssertionError when
     * no such fragment is attached.
     */
    private boolean messagePage(int id) {
        return ((RadioButton) fragment(main, MessageFragment.class).getView().findViewById(id)).isChecked();
    }

    @Test
    public void registrationIdIsKept() {
        // A registration broadcast carries only the id, with no alert or JSON extra.
        Intent i = new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(main.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42");
        main.sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver stores the id under JPUSH_REGISTRATION_ID.
        assertEquals("reg-42", sp().getString("JPUSH_REGISTRATION_ID", ""));
    }

    @Test
    public void openedNotificationOpensTheScreenItsDataTypeNames() {
        // DataType 1 routes to the main screen with the message tab and its message page checked.
        Intent alert = opened("{\"DataType\":\"1\",\"DeviceID\":\"101\",\"IMEI\":\"358800000000001\"}");
        assertEquals(MainActivity.class.getName(), alert.getComponent().getClassName());
        assertTrue(checked(R.id.tab_rb_message) && messagePage(R.id.message_radio_btn));

        // DataType 3 keeps the main screen but switches the message fragment to its notification
        // page; the started activity is read and dropped.
        opened("{\"DataType\":\"3\"}");
        assertTrue(messagePage(R.id.notification_radio_btn));

        // DataType 2 opens the one-to-one chat; the DeviceID string "101" arrives as the int extra
        // 101.
        Intent chat = opened("{\"DataType\":\"2\",\"DeviceID\":\"101\",\"IMEI\":\"358800000000001\",\"T\":\"6\"}");
        assertEquals(HomeChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(101, chat.getIntExtra("jump_DeviceID", 0));

        // DataType 13 opens the group chat screen; with T "3" the extra named after that activity
        // is 2, and the IMEI is passed as jump_imei.
        Intent group = opened("{\"DataType\":\"13\",\"DeviceID\":\"101\",\"IMEI\":\"358800000000001\",\"T\":\"3\"}");
        assertEquals(HomeChatExpressionActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(2, group.getIntExtra("HomeChatExpressionActivity", 0));
        assertEquals("358800000000001", group.getStringExtra("jump_imei"));

        // DataType 4 opens the album of the watch, its IMEI passed as SerialNumber.
        Intent photos = opened("{\"DataType\":\"4\",\"DeviceID\":\"101\",\"IMEI\":\"358800000000001\"}");
        assertEquals(PhotoListActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("358800000000001", photos.getStringExtra("SerialNumber"));
    }

    @Test
    public void receivedNotificationAsksThenOpensRequestsPage() {
        // A received push shows the App dialog with the alert text instead of starting a screen at
        // once.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"DataType\":\"3\",\"Voice\":\"Default\"}");
        MaterialDialog d = App.getInstance().getDialog();
        assertTrue(d.isShowing() && dialogText().contains("Lily pressed the SOS key"));
        // Only the positive button starts the main screen, here on the notification page that
        // DataType 3 names.
        click(d.getActionButton(DialogAction.POSITIVE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(checked(R.id.tab_rb_message) && messagePage(R.id.notification_radio_btn));
    }

    @Test
    public void notificationWithoutExtrasOpensNothing() {
        // Neither a received nor an opened push with no JSON extra starts anything; anything the
        // received one started would also surface at the next check.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null);
        assertNull(opened(null));
    }

    @Test
    public void chatPushWhoseDeviceIdIsNoNumberOpensNothing() {
        // DeviceID is the empty string, which does not parse as a number.
        String bad = "{\"DataType\":\"13\",\"DeviceID\":\"\",\"IMEI\":\"358800000000001\",\"T\":\"3\"}";
        // Replacing "13" gives DataType 2; no other "13" occurs in the string, so only the type
        // changes.
        assertNull(opened(bad.replace("13", "2")));
        assertNull(opened(bad));
        // A received chat push with a bad DeviceID still shows its dialog, but confirming it must
        // start nothing.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, bad);
        click(App.getInstance().getDialog().getActionButton(DialogAction.POSITIVE));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The same push with DeviceID "101" is valid, so confirming it starts the group chat.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, bad.replace("\"\",", "\"101\","));
        click(App.getInstance().getDialog().getActionButton(DialogAction.POSITIVE));
        HomeChatExpressionActivity chat = start(HomeChatExpressionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, bad); // the chat is open: no dialog, the chat stays
        // deviceID is a private field of the chat screen, read by reflection; it is still 101, so
        // the bad push did not retarget the open chat.
        assertEquals(101, (int) org.robolectric.util.ReflectionHelpers.getField(chat, "deviceID"));
    }

    @Test
    public void forcedLogoutClearsTheLoginAndOpensLogin() {
        // DataType 99 is a forced logout: its dialog cannot be dismissed, only confirmed.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"DataType\":\"99\"}");
        MaterialDialog d = App.getInstance().getDialog();
        assertTrue(d.isShowing() && !shadowOf(d).isCancelable());
        click(d.getActionButton(DialogAction.POSITIVE));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Confirming clears the access token but keeps LoginName, so the login screen can be
        // prefilled, and stops push delivery.
        assertEquals("", sp().getString("Access_Token", ""));
        assertEquals("demo", sp().getString("LoginName", ""));
        assertTrue(JPushInterface.isPushStopped(main));
    }

    @Test
    public void openedLogoutPushLogsOutWithoutAsking() {
        // Opening a DataType 99 notification logs out with no dialog: the started screen carries
        // Type "LoginOut" and the stored UserId falls back to 0.
        Intent login = opened("{\"DataType\":\"99\"}");
        assertEquals("LoginOut", login.getStringExtra("Type"));
        assertEquals(0, sp().getInt("UserId", 0));
    }
}
