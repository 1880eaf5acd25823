package com.melveto.zszd.family;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melveto.zszd.AppTestBase;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.robolectric.RuntimeEnvironment;

/** Steps the family and message tests share: log in, open the main screen on a watch, ask to share. */
public abstract class ShareSteps extends AppTestBase {
    static final int LILY = 101, GRANDPA = 102;

    static SharedPref sp() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Logs in through the login screen. */
    static void login(String name, String pwd) {
        sp().putBoolean("FirstApp", false);
        LoginActivity login = logIn(name, pwd);
    }

    /** Opens the main screen with the given watch current; waits until the home tab stored it. */
    static MainActivity main(int deviceId) {
        sp().putInt("Id", deviceId);
        sp().putInt("position", -1);
        MainActivity main = start(MainActivity.class, null);
        await(() -> sp().getInt("position", -1) >= 0);
        return main;
    }

    /** Grandma asks, through the app's add-device steps, to join demo's watch Grandpa. */
    static void grandmaAsksForGrandpa() {
        login("grandma", "654321");
        Activity a = main(-1);
        DeviceListUtil u = new DeviceListUtil(a);
        u.checkDevice("358800000000002");
        await(() -> sp().getInt("CheckIMEIState", 0) == 1107);
        u.addDevice("Grandma", "It is grandma");
        await(() -> dialogText().contains("administrator"));
    }

    /** The requests page loads its list twice (presenter and NetApi): let both answers arrive. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    static <T extends Fragment> T fragment(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls.getSimpleName());
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls.getSimpleName());
    }

    /** The list of a fragment, laid out so its rows exist. */
    static RecyclerView list(Fragment f) {
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }
}
