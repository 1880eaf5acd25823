package com.melveto.zszd.ui.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.melveto.zszd.AppTestBase;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.robolectric.RuntimeEnvironment;


/** Device screens' tests: a fresh watch cloud per test (binding changes), a login through the app. */
abstract class DeviceTestBase extends AppTestBase {

    static SharedPref sp() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Logs in on the login screen, as a person would. */
    static void login(String name, String pwd) {
        LoginActivity login = logIn(name, pwd);
        next(login); // MainActivity: tests start the screens they look at themselves
    }

    /** Lets the app load the watch list, which stores the current watch (the first one). */
    static void loadWatches() {
        com.melveto.zszd.ui.activity.DeviceListActivity a = start(com.melveto.zszd.ui.activity.DeviceListActivity.class, new Intent());
        await(() -> sp().getInt("Id", -1) > 0);
        a.finish();
    }

    /** An account with no watch: registered on the server (the sign-up screens are tested in AccountTest), then logged in. */
    static void loginNewUser() throws Exception {
        post("SmsCode/Send", "{\"Zone\":\"86\",\"Phone\":\"13800000077\"}");
        post("User/Register", "{\"LoginName\":\"13800000077\",\"Password\":\"abc123\",\"Zone\":\"86\",\"SMSCode\":\""
                + server.lastSmsCode("86", "13800000077") + "\"}");
        login("13800000077", "abc123");
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
