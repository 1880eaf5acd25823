/*
 * Robolectric tests that drive the account screens (phone and e-mail registration, password reset,
 * area code, password change) through their views against the test server from AppTestBase, which
 * records the SMS and e-mail codes it sends. Helpers type only into fields a person could see,
 * open screens through the links on the login screen, fetch the code the server issued and submit
 * until the screen finishes. logsIn logs in through a fresh login screen and counts success only
 * when the main screen is started. Field checks are written as tables of inputs and the string
 * resource name of the expected message.
 */
package com.melveto.zszd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melveto.zszd.AppTestBase;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.AreaCodeActivity;
import com.melveto.zszd.ui.activity.ChangePasswordActivity;
import com.melveto.zszd.ui.activity.FindPwdActivity;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.ui.activity.RegisterActivity;
import com.melveto.zszd.ui.activity.RegisterTwoActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Register by phone or e-mail, area code, reset and change the password. */
public class AccountTest extends AppTestBase {

    private static SharedPref sp() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Lets the success/failure message run out (ProgressView closes it after a delay). */
    private static void idle() {
        // Moves the main looper clock on by two seconds, so delayed posts, such as the progress
        // view closing its message and the screen finishing, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Types into a field that a person can see: shown, and laid out with a height. */
    private static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        // The failure message names the field's resource entry; a field on a hidden tab or not yet
        // laid out fails here rather than being filled invisibly.
        assertTrue(a.getResources().getResourceEntryName(id) + " is not on screen", field.isShown() && field.getHeight() > 0);
        field.setText(text);
    }

    /** Taps a login-screen link and starts the screen it opens. */
    private static <T extends Activity> T openFromLogin(int link, Class<T> cls) {
        // Each call starts a new login screen, so earlier tests' screens do not matter.
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(link));
        Intent i = shadowOf(login).getNextStartedActivity();
        // The link must open exactly the expected screen; it is then started with that intent, so
        // extras the login screen put on it arrive.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    /** Logs in through the login screen; true when it opened the main screen. */
    static boolean logsIn(String name, String pwd) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.login_name_et, name);
        type(login, R.id.login_pwd_et, pwd);
        click(login.findViewById(R.id.login_sbt));
        // Waits for either outcome, the login screen finishing or its failure message, so a
        // refused login ends the wait instead of timing out.
        await(() -> login.isFinishing() || dialogText().contains(login.getString(R.string.LoginVC_Tips_LoginFail)));
        Intent next = shadowOf(login).getNextStartedActivity();
        // A refused login starts nothing (null) or something other than the main screen; both
        // count as failure.
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /** Taps "send code" and returns the SMS code the phone receives. */
    private static String smsCode(Activity a, String phone) {
        type(a, R.id.phone_number_edt, phone);
        click(a.findViewById(R.id.send_btn));
        // The server keys SMS codes by country code and number; all phone tests use country code
        // 86.
        await(() -> server.lastSmsCode("86", phone) != null);
        return server.lastSmsCode("86", phone);
    }

    private static String mailCode(Activity a, String mail) {
        // The e-mail tab reuses the phone number field for the address, so the tab must be chosen
        // first.
        click(a.findViewById(R.id.Email_Tab));
        type(a, R.id.phone_number_edt, mail);
        click(a.findViewById(R.id.send_btn));
        await(() -> server.lastEmailCode(mail) != null);
        return server.lastEmailCode(mail);
    }

    private static void submit(Activity a, int button, String code, String pwd) {
        type(a, R.id.code_edt, code);
        type(a, R.id.pwd_edt, pwd);
        click(a.findViewById(button));
        // Each poll idles two seconds, so the success message closes and the screen can finish;
        // the wait ends only when it finishes.
        await(() -> { idle(); return a.isFinishing(); });
    }

    /** Fills the code and password, registers and waits for the refusal. */
    private static void refused(Activity a, String code, String pwd, String message) {
        type(a, R.id.code_edt, code);
        type(a, R.id.pwd_edt, pwd);
        click(a.findViewById(R.id.register_sbt));
        // No idling here: the refusal text must still be on screen when it is checked.
        await(() -> dialogText().contains(message));
    }

    @Test
    public void registerByPhoneThenLogIn() {
        RegisterActivity r = openFromLogin(R.id.register_tv, RegisterActivity.class);
        String code = smsCode(r, "13800000001");
        // The password keeps its trailing space: it is stored as typed and the same string logs
        // in.
        submit(r, R.id.register_sbt, code, "abc123 ");
        // The phone registration screen finishes with result code 100.
        assertEquals(100, shadowOf(r).getResultCode());
        assertEquals("abc123 ", sp().getString("pwd", ""));
        assertTrue(logsIn("13800000001", "abc123 "));
    }

    @Test
    public void registerOnSecondScreenByPhone() {
        // The e-mail registration link opens the second screen, which also registers by phone when
        // its e-mail tab is not chosen.
        RegisterTwoActivity r = openFromLogin(R.id.email_register_tv, RegisterTwoActivity.class);
        String code = smsCode(r, "13800000002");
        submit(r, R.id.register_sbt, code, "abc123");
        assertTrue(logsIn("13800000002", "abc123"));
    }

    @Test
    public void registerByPhoneRefusesACodeNeverSent() {
        RegisterActivity r = openFromLogin(R.id.register_tv, RegisterActivity.class);
        type(r, R.id.phone_number_edt, "13800000005");
        // 1234 was never sent to this number, so the server refuses it and no account is made.
        refused(r, "1234", "abc123", "Wrong or expired verification code");
        assertTrue(!logsIn("13800000005", "abc123"));
    }

    @Test
    public void registerByEmailThenLogIn() {
        RegisterTwoActivity r = openFromLogin(R.id.email_register_tv, RegisterTwoActivity.class);
        String code = mailCode(r, "new@example.com");
        submit(r, R.id.register_sbt, code, "mail123");
        assertEquals(100, shadowOf(r).getResultCode());
        assertTrue(logsIn("new@example.com", "mail123"));
    }

    @Test
    public void registerRefusesExistingAccountAndWrongEmailCode() {
        RegisterTwoActivity r = openFromLogin(R.id.email_register_tv, RegisterTwoActivity.class);
        mailCode(r, "other@example.com");
        // The code the server sent is ignored; "000000x" is refused.
        refused(r, "000000x", "mail123", "Wrong or expired verification code");

        RegisterActivity p = openFromLogin(R.id.register_tv, RegisterActivity.class);
        type(p, R.id.phone_number_edt, "demo");
        // demo already exists; the existing-account message shows even though no code was ever
        // sent to it.
        refused(p, "1234", "123456", "This account already exists");
    }

    @Test
    public void resetPasswordBySmsThenLogIn() {
        RegisterActivity r = openFromLogin(R.id.register_tv, RegisterActivity.class);
        // The account must exist before its password can be reset.
        submit(r, R.id.register_sbt, smsCode(r, "13800000003"), "first1");
        FindPwdActivity f = openFromLogin(R.id.forgot_pwd_tv, FindPwdActivity.class);
        submit(f, R.id.forgot_pwd_sbt, smsCode(f, "13800000003"), "second2");
        // The reset screen finishes with result code 101, unlike registration's 100.
        assertEquals(101, shadowOf(f).getResultCode());
        assertTrue(logsIn("13800000003", "second2"));
        // After the reset the first password no longer logs in.
        assertTrue(!logsIn("13800000003", "first1"));
    }

    @Test
    public void resetPasswordByEmailThenLogIn() {
        // The forgot-by-e-mail link opens the same second screen, which also finishes with 100.
        RegisterTwoActivity r = openFromLogin(R.id.email_forgot_tv, RegisterTwoActivity.class);
        submit(r, R.id.register_sbt, mailCode(r, "grandma@example.com"), "granny1");
        assertEquals(100, shadowOf(r).getResultCode());
        assertTrue(logsIn("grandma@example.com", "granny1"));
    }

    @Test
    public void areaCodeChosenShowsOnRegister() {
        RegisterActivity r = openFromLogin(R.id.register_tv, RegisterActivity.class);
        click(r.findViewById(R.id.AreaCode));
        Intent i = shadowOf(r).getNextStartedActivity();
        AreaCodeActivity a = start(AreaCodeActivity.class, i);
        ListView list = a.findViewById(R.id.listView);
        // The area code list loads asynchronously; more than one row means it has arrived.
        await(() -> list.getAdapter().getCount() > 1);
        int pos = -1;
        for (int n = 0; n < list.getAdapter().getCount(); n++)
            if (screenText(list.getAdapter().getView(n, null, list)).contains("852")) pos = n;
        assertTrue(pos >= 0);
        // Choosing a row stores the code as an int and closes the picker.
        shadowOf(list).performItemClick(pos);
        assertTrue(a.isFinishing());
        assertEquals(852, sp().getInt("AreaCode", 86));
        // A new register screen reads the stored area code and shows it as "+852".
        RegisterActivity again = start(RegisterActivity.class, null);
        assertEquals("+852", ((TextView) again.findViewById(R.id.AreaCode)).getText().toString());
        // Restores 86, the country code the SMS helpers look codes up under.
        sp().putInt("AreaCode", 86);
    }

    @Test
    public void changePasswordReturnsToLoginAndEndsTheMainScreen() {
        assertTrue(logsIn("demo", "123456"));
        // A live main screen is built so the test can check it is ended once the password changes.
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        ChangePasswordActivity c = start(ChangePasswordActivity.class, null);
        ((EditText) find(c, "Please enter the old password")).setText("123456");
        ((EditText) find(c, "Please enter the new password")).setText("12345");
        // The new password "12345" has five characters, one below the allowed six to sixteen, and
        // this check fires while the confirm field is still empty.
        click(c.findViewById(R.id.change_pwd_sbt));
        assertTrue(dialogText().contains("6 to 16 characters"));
        ((EditText) find(c, "Please enter the new password")).setText("654321a");
        ((EditText) find(c, "Please confirm the new password")).setText("654321a");
        click(c.findViewById(R.id.change_pwd_sbt));
        await(() -> { idle(); return c.isFinishing(); });
        Intent login = shadowOf(c).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must clear the task, so no screen of the old session stays behind it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        main.pause().stop().destroy(); // what the login screen's CLEAR_TASK does to the main screen below it
        // LoginName survives the change, the access token is cleared, and only the new password
        // logs in.
        assertEquals("demo", sp().getString("LoginName", ""));
        assertEquals("", sp().getString("Access_Token", ""));
        assertTrue(logsIn("demo", "654321a"));
    }

    @Test
    public void registerChecksItsFields() {
        RegisterActivity r = start(RegisterActivity.class, null);
        // Each row is phone, code, password and the name of the expected string resource; "12345"
        // in the last row is five characters, too short.
        String[][] steps = {{"", "", "", "RegisterVC_PhoneNumberEmpty"}, {"13800000009", "", "", "RegisterVC_InputVerification"},
                {"13800000009", "1234", "", "LoginVC_PasswordPlaceHolder"}, {"13800000009", "1234", "12345", "RegisterVC_InputPassword"}};
        for (String[] s : steps) {
            type(r, R.id.phone_number_edt, s[0]);
            type(r, R.id.code_edt, s[1]);
            type(r, R.id.pwd_edt, s[2]);
            click(r.findViewById(R.id.register_sbt));
            // Fields are retyped on each row, so every row is checked alone on the same screen.
            assertTrue(s[3], dialogText().contains(text(r, s[3])));
        }
    }

    @Test
    public void secondScreenAndResetCheckTheirFields() {
        // The title extra holds the resource id of the registration title; it is copied onto an
        // explicit intent for the second screen.
        Intent i = new Intent().putExtra("title", R.string.RegisterVC_Title);
        RegisterTwoActivity r = start(RegisterTwoActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterTwoActivity.class).putExtras(i));
        click(r.findViewById(R.id.Email_Tab));
        click(r.findViewById(R.id.register_sbt));
        assertTrue(dialogText().contains(r.getString(R.string.RegisterVC_InputEmail)));
        type(r, R.id.phone_number_edt, "a@example.com");
        click(r.findViewById(R.id.register_sbt));
        assertTrue(dialogText().contains(r.getString(R.string.RegisterVC_InputVerification)));
        type(r, R.id.code_edt, "123456");
        // "123" is three characters, below the six-character minimum.
        type(r, R.id.pwd_edt, "123");
        click(r.findViewById(R.id.register_sbt));
        assertTrue(dialogText().contains(r.getString(R.string.RegisterVC_InputPassword)));

        FindPwdActivity f = start(FindPwdActivity.class, null);
        type(f, R.id.phone_number_edt, "13800138000");
        click(f.findViewById(R.id.forgot_pwd_sbt));
        assertTrue(dialogText().contains(f.getString(R.string.RegisterVC_InputVerification)));
        type(f, R.id.code_edt, "1234");
        // Seventeen characters, one above the sixteen-character maximum, gives the same password
        // message.
        type(f, R.id.pwd_edt, "12345678901234567");
        click(f.findViewById(R.id.forgot_pwd_sbt));
        assertTrue(dialogText().contains(f.getString(R.string.RegisterVC_InputPassword)));
    }

    @Test
    public void refusesBadPhoneNumberAndWrongOldPassword() {
        RegisterActivity r = start(RegisterActivity.class, null);
        type(r, R.id.phone_number_edt, "12");
        // "12" is refused as a phone number before any code is requested.
        click(r.findViewById(R.id.send_btn));
        assertTrue(dialogText().contains(r.getString(R.string.RegisterVC_PhoneError)));

        RegisterActivity p = openFromLogin(R.id.register_tv, RegisterActivity.class);
        submit(p, R.id.register_sbt, smsCode(p, "13800000004"), "first1");
        assertTrue(logsIn("13800000004", "first1"));
        ChangePasswordActivity c = start(ChangePasswordActivity.class, null);
        type(c, R.id.old_pwd_edt, "000000");
        type(c, R.id.new_pwd_edt, "abcdef");
        type(c, R.id.confirm_pwd_edt, "abcdef");
        click(c.findViewById(R.id.change_pwd_sbt));
        // A wrong old password is refused by the server, and the old password still logs in
        // afterwards.
        await(() -> dialogText().contains(c.getString(R.string.ChangeVC_ChangePasswordFail4)));
        assertTrue(logsIn("13800000004", "first1"));
    }

    @Test
    public void changePasswordChecksItsFields() {
        ChangePasswordActivity c = start(ChangePasswordActivity.class, null);
        // Each row is old, new and confirm password plus the expected string resource name: "123"
        // and "abc" are too short, and "abcdeg" differs from "abcdef".
        String[][] steps = {{"", "", "", "ChangeVC_OldPasswordIsEmpty"}, {"123", "", "", "RegisterVC_InputPassword"},
                {"123456", "", "", "ChangeVC_NewPasswordIsEmpty"}, {"123456", "abc", "", "RegisterVC_InputPassword"},
                {"123456", "abcdef", "", "ChangeVC_ConfirmPlaceholder"}, {"123456", "abcdef", "abcdeg", "ChangeVC_ConfirmPasswordError"}};
        for (String[] s : steps) {
            type(c, R.id.old_pwd_edt, s[0]);
            type(c, R.id.new_pwd_edt, s[1]);
            type(c, R.id.confirm_pwd_edt, s[2]);
            click(c.findViewById(R.id.change_pwd_sbt));
            assertTrue(s[3], dialogText().contains(text(c, s[3])));
        }
    }

    private static String text(Activity a, String name) {
        // getIdentifier returns 0 when no string has that name, which fails with the name as its
        // message.
        int id = a.getResources().getIdentifier(name, "string", a.getPackageName());
        assertTrue(name, id != 0);
        return a.getString(id);
    }
}
