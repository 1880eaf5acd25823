/*
 * Tests of where the launcher screen sends the user, the first-run guide, the login form, silent
 * sign-in with stored credentials, the main screen's update and exit prompts, and sign-out when a
 * session is replaced. Sign-in and waiting come from shared helpers, and each step starts the next
 * screen by hand from the intent the previous one recorded.
 */
package com.melveto.zszd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melveto.zszd.AppTestBase;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.GuideActivity;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.ui.activity.ShowActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Launcher routing, guide, login. */
public class StartTest extends AppTestBase {

    /**
     * Returns null when the activity started nothing, unlike MyTabTest's helper, so callers here
     * can inspect the intent itself.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideWhoseLastButtonOpensLogin() {
        // No credentials are stored yet, so the launcher routes to the guide.
        ShowActivity show = start(ShowActivity.class, null);
        Intent guide = next(show);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity g = start(GuideActivity.class, guide);
        android.support.v4.view.ViewPager pager = g.findViewById(R.id.view_pager);
        // The guide has three pages; the pager is moved to the last one and the looper idled so
        // the page change is handled before the button is clicked.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(g.findViewById(R.id.experience_btn));
        // Read with a default of true, so this only passes if the guide actually wrote false.
        assertFalse(SharedPref.getInstance(g).getBoolean("FirstApp", true));
        assertEquals(LoginActivity.class.getName(), next(g).getComponent().getClassName());
    }

    @Test
    public void loginChecksFieldsThenOpensMain() {
        LoginActivity login = start(LoginActivity.class, null);
        EditText name = login.findViewById(R.id.login_name_et);
        EditText pwd = login.findViewById(R.id.login_pwd_et);
        // With both fields empty the name is checked first; once a name is filled in, the password
        // hint is shown instead.
        click(login.findViewById(R.id.login_sbt));
        assertTrue(dialogText().contains(login.getString(R.string.RegisterVC_PhoneNumberEmpty)));
        name.setText("demo");
        click(login.findViewById(R.id.login_sbt));
        assertTrue(dialogText().contains(login.getString(R.string.LoginVC_PasswordPlaceHolder)));

        pwd.setText("wrong1");
        click(login.findViewById(R.id.login_sbt));
        // A wrong password reaches the server, so the failure dialog appears only after waiting.
        await(() -> dialogText().contains(login.getString(R.string.LoginVC_Tips_LoginFail)));

        pwd.setText("123456");
        click(login.findViewById(R.id.login_sbt));
        await(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        SharedPref sp = SharedPref.getInstance(login);
        // The password is kept in preferences, which is what lets the launcher sign in again
        // without the form.
        assertEquals("123456", sp.getString("pwd", ""));
        assertFalse(sp.getString("Access_Token", "").isEmpty());
    }

    @Test
    public void storedCredentialsLogInSilently() {
        SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        logIn("demo", "123456");
        ShowActivity show = start(ShowActivity.class, null);
        // With credentials already stored, the launcher finishes itself and opens main without
        // showing the guide.
        await(() -> show.isFinishing());
        assertEquals(MainActivity.class.getName(), next(show).getComponent().getClassName());
        assertTrue(sp.getInt("UserId", 0) > 0);
        // the session check on resume keeps this phone signed in
        assertEquals("123456", sp.getString("pwd", ""));
        assertFalse(sp.getString("Access_Token", "").isEmpty());
    }

    @Test
    public void mainHasFourTabsOffersUpdateAndAsksBeforeExit() throws Exception {
        // Main is started with the intent the login screen produced.
        MainActivity main = start(MainActivity.class, next(logIn("demo", "123456")));
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // AppInfo/CheckVersion: the stand-in holds a newer version than the manifest's 1.0
        await(() -> dialogText().contains(main.getString(R.string.MyInfoVC_NewVersion)));
        click(((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Intent download = next(main);
        while (!Intent.ACTION_VIEW.equals(download.getAction())) download = next(main); // after the permission request
        // The download link must be on the test server and answer with HTTP 200.
        assertTrue(download.getData().toString().startsWith(server.baseUrl()));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(download.getData().toString()).openConnection()).getResponseCode());
        // the first Back only warns (the second ends the process, which a test can't survive)
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(main.getString(R.string.App_DoubleClick), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void replacedSessionIsLoggedOutOnResume() throws Exception {
        SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        logIn("demo", "123456");
        // the same account signs in on another phone
        post("User/Login", "{\"Name\":\"demo\",\"Pass\":\"123456\",\"RegId\":\"another-phone\"}");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Older recorded intents are cleared so the only one left is the redirect caused by the
        // session check.
        shadowOf(app).clearNextStartedActivities();
        start(GuideActivity.class, null);
        // The token is cleared once the check sees the session was replaced; the redirect to login
        // carries Type "LoginOut".
        await(() -> sp.getString("Access_Token", "").isEmpty());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("LoginOut", login.getStringExtra("Type"));
    }
}
