/*
 * Robolectric tests for the My tab and the screens it opens: profile editing, avatar upload, log
 * out, push settings, about and help pages, and contact us. The @Before hook gives every test a
 * signed-in demo session first. Each test drives real activities and hands intents and results
 * between them by hand through their shadows. Outcomes are checked on screen, in the shared
 * preferences the app writes, and by calling the test server over HTTP.
 */
package com.melveto.zszd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.allen.library.SuperTextView;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.melveto.zszd.AppTestBase;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.AboutActivity;
import com.melveto.zszd.ui.activity.ChangePasswordActivity;
import com.melveto.zszd.ui.activity.ContactUsActivity;
import com.melveto.zszd.ui.activity.ContactUsWeChatActivity;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.ui.activity.NotifyCenterActivity;
import com.melveto.zszd.ui.activity.PersonalInfoActivity;
import com.melveto.zszd.ui.activity.PersonalInfoEditActivity;
import com.melveto.zszd.ui.activity.WebActivity;
import com.melveto.zszd.ui.fragment.MyFragment;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The My tab, profile, avatar, log out, push settings, about/help, contact us. */
public class MyTabTest extends AppTestBase {

    @Before
    public void logIn() {
        // Runs before every test, so each one starts with a live session; the test fails here if
        // sign-in does not succeed.
        assertTrue(AccountTest.logsIn("demo", "123456"));
    }

    /**
     * The same preferences store the app writes its token and profile fields to, so tests read it
     * after an action to see what was kept.
     */
    private static SharedPref sp() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Pops the next activity this one started; it throws a NullPointerException when nothing was
     * started, so it is only called right after a click that should navigate.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Fakes a tap on the toolbar menu item with id 2, which the edit and push-settings screens
     * here are expected to treat as save.
     */
    private static void save(Activity a) {
        a.onOptionsItemSelected(new RoboMenuItem(2));
    }

    private static PersonalInfoActivity profile() {
        PersonalInfoActivity p = start(PersonalInfoActivity.class, null);
        // The email row only shows an "@" once the profile has loaded from the server, so callers
        // never read or click rows before that.
        await(() -> ((SuperTextView) p.findViewById(R.id.email_stv)).getRightString().contains("@"));
        return p;
    }

    /** Taps a profile row, saves the value in the edit screen and hands its result back. */
    private static void edit(PersonalInfoActivity p, int row, String value) {
        // The click only records the intent; the edit screen is then started by hand with that
        // same intent so its extras reach it.
        click(p.findViewById(row));
        Intent i = shadowOf(p).getNextStartedActivity();
        PersonalInfoEditActivity e = start(PersonalInfoEditActivity.class, i);
        ((EditText) e.findViewById(R.id.edt)).setText(value);
        save(e);
        await(e::isFinishing);
        // The edit screen must finish with result code 1004, and that result is then delivered to
        // the profile under the original intent so it matches the request.
        assertEquals(1004, shadowOf(e).getResultCode());
        shadowOf(p).receiveResult(i, 1004, shadowOf(e).getResultIntent());
    }

    /** The My tab's view in the main screen (the home tab has views with the same ids). */
    private static View myTab(MainActivity main) {
        // Searches the fragments instead of calling main.findViewById, because the home tab uses
        // the same ids and the first match could be its view.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MyFragment) return f.getView();
        throw new AssertionError("no My tab");
    }

    @Test
    public void myTabRowsAreLabelledAndOpenTheirScreens() {
        MainActivity main = start(MainActivity.class, null);
        // Switches to the My tab first so its fragment exists and has a view to search.
        click(main.findViewById(R.id.tab_rb_my));
        View my = myTab(main);
        String text = screenText(my);
        for (int s : new int[]{R.string.MyInfoVC_Notification, R.string.ChangeVC_Title, R.string.MyInfoVC_Instructions,
                R.string.MyInfoVC_ContactUs, R.string.MyInfoVC_AboutUs})
            assertTrue(main.getString(s), text.contains(main.getString(s)));
        // The header shows the account's display name as the server returns it.
        assertTrue(text.contains("Demo Parent"));
        // The rows and screens arrays are paired by index; a new row needs its screen class at the
        // same position.
        int[] rows = {R.id.header_img, R.id.notification_stv, R.id.change_pwd_stv, R.id.instructions_stv, R.id.contact_us_stv, R.id.about_stv};
        Class<?>[] screens = {PersonalInfoActivity.class, NotifyCenterActivity.class, ChangePasswordActivity.class,
                WebActivity.class, ContactUsActivity.class, AboutActivity.class};
        for (int n = 0; n < rows.length; n++) {
            // Clicks are made on the My tab's own view so the ids cannot resolve to rows in
            // another tab.
            click(my.findViewById(rows[n]));
            assertEquals(screens[n].getName(), next(main));
        }
    }

    @Test
    public void profileEditsAreKeptAndBlankIsRefused() {
        // Main is started first so that, after the edits, its My tab header can be checked for the
        // new name.
        MainActivity main = start(MainActivity.class, null);
        PersonalInfoActivity p = profile();
        assertTrue(screenText(p.findViewById(R.id.user_name_stv)).contains(p.getString(R.string.UserInfoVC_UserName)));
        assertTrue(screenText(p.findViewById(R.id.email_stv)).contains("demo@example.com"));
        edit(p, R.id.user_name_stv, "Dad");
        edit(p, R.id.email_stv, "dad@example.com");
        // A fresh profile screen loads its data again, so these checks prove the edits were stored
        // and not just shown locally.
        PersonalInfoActivity again = profile();
        await(() -> screenText(again.findViewById(R.id.user_name_stv)).contains("Dad"));
        assertTrue(screenText(again.findViewById(R.id.email_stv)).contains("dad@example.com"));
        assertEquals("Dad", ((TextView) myTab(main).findViewById(R.id.name_tv)).getText().toString());

        click(again.findViewById(R.id.user_name_stv));
        PersonalInfoEditActivity e = start(PersonalInfoEditActivity.class, shadowOf(again).getNextStartedActivity());
        ((EditText) e.findViewById(R.id.edt)).setText("  ");
        save(e);
        assertEquals(e.getString(R.string.App_InputTips) + e.getString(R.string.UserInfoVC_UserName), ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
    }

    @Test
    public void avatarChangeReachesServerAndHeader() throws Exception {
        // Writes an 8 by 8 PNG into the public Pictures folder so the image picker has exactly one
        // image to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonalInfoActivity p = profile();
        click(p.findViewById(R.id.header_img));
        Intent i = shadowOf(p).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), i.getComponent().getClassName());
        ImageGridActivity picker = start(ImageGridActivity.class, i);
        // The grid is taken as the first child of the picker's content view, and clicking position
        // 0 picks the single image written above.
        GridView grid = (GridView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(grid).performItemClick(0);
        // The picker's result is handed back to the profile, which starts the upload; the test
        // then waits until the stored avatar becomes an http URL.
        shadowOf(p).receiveResult(i, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(() -> sp().getString("UserHeadImage", "").startsWith("http"));
    }

    /** The server's answer to this phone's session check with this token. */
    private static String checkSso(String token) throws Exception {
        // Posts the same session check the app makes, with the token in a header and a JSON body
        // holding user id 1 and this phone's push registration id.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/User/CheckSso").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Token", token);
        c.getOutputStream().write(("{\"UserId\":1,\"RegId\":\"" + JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication())
                + "\"}").getBytes("UTF-8"));
        // The "\\A" delimiter makes Scanner return the whole response body as one token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void logOutLandsOnLogin() throws Exception {
        // The token is read before log out so it can be checked again after it has been cleared
        // from preferences.
        String token = sp().getString("Access_Token", "");
        // State 0 means the server still takes this token as this phone's live session.
        assertTrue(checkSso(token).contains("\"State\":0"));
        PersonalInfoActivity p = profile();
        click(p.findViewById(R.id.logout_btn));
        await(p::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(p));
        assertEquals("", sp().getString("Access_Token", ""));
        // State -1 for the old token shows that logging out also ended the session on the server,
        // not just on the phone.
        assertTrue(checkSso(token).contains("\"State\":-1"));
    }

    @Test
    public void pushSettingsAreSavedAndShownAgain() {
        NotifyCenterActivity n = start(NotifyCenterActivity.class, null);
        // Waits for the settings loaded from the server, whose start time is 08:00, before
        // anything is changed.
        await(() -> "08:00".equals(((TextView) n.findViewById(R.id.StartTime_TextView)).getText().toString()));
        // The start time is also shown as a row that joins the label and value as "label | 08:00".
        assertTrue(screenText(n.findViewById(R.id.EndTime_TextView).getRootView()).contains(n.getString(R.string.Label_PushStartTime) + " | 08:00"));
        ((CheckBox) n.findViewById(R.id.Sound_CheckBox)).setChecked(false);
        ((CheckBox) n.findViewById(R.id.AllDayPush_CheckBox)).setChecked(false);
        ((TextView) n.findViewById(R.id.StartTime_TextView)).setText("09:30");
        // Saves after turning off sound and all-day push and moving the start time to 09:30.
        save(n);
        await(() -> dialogText().contains("Saved"));
        // A second screen reads the settings back, so the checks that follow prove they were
        // stored.
        NotifyCenterActivity again = start(NotifyCenterActivity.class, null);
        await(() -> "09:30".equals(((TextView) again.findViewById(R.id.StartTime_TextView)).getText().toString()));
        assertFalse(((CheckBox) again.findViewById(R.id.Sound_CheckBox)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.AllDayPush_CheckBox)).isChecked());
        // Push itself was not touched, so it must still be on.
        assertTrue(((CheckBox) again.findViewById(R.id.IsPush_CheckBox)).isChecked());
    }

    @Test
    public void aboutAndHelpPagesLoad() throws Exception {
        AboutActivity about = start(AboutActivity.class, null);
        String text = screenText(about.findViewById(R.id.version_tv).getRootView());
        assertTrue(text.contains(about.getString(R.string.AboutVC_PrivacyPolicy)));
        assertTrue(text.contains(about.getString(R.string.AboutVC_UserServices)));
        // Page names are paired with rows by index; each clicked row must load a URL containing
        // its name.
        String[] pages = {"jjr_yszc", "jjr_yhfw"};
        int[] rows = {R.id.PrivacyPolicy_SuperTextView, R.id.UserServicesAgreement_SuperTextView};
        for (int n = 0; n < rows.length; n++) {
            click(about.findViewById(rows[n]));
            WebActivity web = start(WebActivity.class, shadowOf(about).getNextStartedActivity());
            assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().contains(pages[n]));
        }
        // The help page is opened directly with the extras that set its mode and title.
        Intent help = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("Mark", "Instructions").putExtra("TitleText", "Help");
        WebActivity web = start(WebActivity.class, help);
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The help URL must point at the test server, and fetching it must give HTTP 200 with an
        // Instructions heading.
        assertTrue(url.startsWith(server.baseUrl()) && url.contains("jjr_czsmad"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("<h1>Instructions</h1>"));
    }

    @Test
    public void contactUsSavesTheWeChatImage() {
        // Storage permissions are granted first so the save is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ContactUsActivity c = start(ContactUsActivity.class, null);
        assertTrue(screenText(c.findViewById(R.id.wechat_relative)).contains(c.getString(R.string.ContactUs_WeChat)));
        click(c.findViewById(R.id.wechat_relative));
        ContactUsWeChatActivity w = start(ContactUsWeChatActivity.class, shadowOf(c).getNextStartedActivity());
        w.findViewById(R.id.wechat_image).performLongClick();
        // Idling the main looper lets the long-press dialog show before its first item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item1));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "zszd_wechat.jpg");
        // A non-empty file under the expected name in Pictures shows the image was written.
        assertTrue(saved.length() > 0);
    }
}
