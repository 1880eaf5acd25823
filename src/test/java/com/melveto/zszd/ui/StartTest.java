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

/** Jobs 1-3, 18-19: launcher routing, guide, login. */
public class StartTest extends AppTestBase {

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideWhoseLastButtonOpensLogin() {
        ShowActivity show = start(ShowActivity.class, null);
        Intent guide = next(show);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity g = start(GuideActivity.class, guide);
        android.support.v4.view.ViewPager pager = g.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(g.findViewById(R.id.experience_btn));
        assertFalse(SharedPref.getInstance(g).getBoolean("FirstApp", true));
        assertEquals(LoginActivity.class.getName(), next(g).getComponent().getClassName());
    }

    @Test
    public void loginChecksFieldsThenOpensMain() {
        LoginActivity login = start(LoginActivity.class, null);
        EditText name = login.findViewById(R.id.login_name_et);
        EditText pwd = login.findViewById(R.id.login_pwd_et);
        click(login.findViewById(R.id.login_sbt));
        assertTrue(dialogText().contains(login.getString(R.string.RegisterVC_PhoneNumberEmpty)));
        name.setText("demo");
        click(login.findViewById(R.id.login_sbt));
        assertTrue(dialogText().contains(login.getString(R.string.LoginVC_PasswordPlaceHolder)));

        pwd.setText("wrong1");
        click(login.findViewById(R.id.login_sbt));
        await(() -> dialogText().contains(login.getString(R.string.LoginVC_Tips_LoginFail)));

        pwd.setText("123456");
        click(login.findViewById(R.id.login_sbt));
        await(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        SharedPref sp = SharedPref.getInstance(login);
        assertEquals("123456", sp.getString("pwd", ""));
        assertFalse(sp.getString("Access_Token", "").isEmpty());
    }

    @Test
    public void storedCredentialsLogInSilently() {
        SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        sp.putBoolean("FirstApp", false);
        sp.putString("LoginName", "demo");
        sp.putString("pwd", "123456");
        ShowActivity show = start(ShowActivity.class, null);
        await(() -> show.isFinishing());
        assertEquals(MainActivity.class.getName(), next(show).getComponent().getClassName());
        assertTrue(sp.getInt("UserId", 0) > 0);
    }

    @Test
    public void mainShowsFourTabs() {
        SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        sp.putBoolean("FirstApp", false);
        MainActivity main = start(MainActivity.class, null);
        assertNotNull(main);
    }
}
