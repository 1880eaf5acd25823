package com.melveto.zszd.ui;

import android.widget.EditText;

import com.melveto.zszd.AppTestBase;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Tests that start signed in as demo, with watch 101 "Lily" as the current device (signed in through the login screen). */
public abstract class SignedInTestBase extends AppTestBase {
    protected SharedPref sp;

    @Before
    public void signIn() {
        sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        sp.putBoolean("FirstApp", false);
        LoginActivity login = logIn("demo", "123456");
        // the current watch, as DeviceListUtil.saveDeviceInfo stores it from Device/PersonDeviceList
        sp.putInt("Id", 101);
        sp.putInt("Status", 1);
        sp.putInt("TypeValue", 1);
        sp.putString("SerialNumber", "358800000000001");
        sp.putString("NickName", "Lily");
        sp.putString("Latitude", "22.5404");
        sp.putString("Longitude", "114.0521");
    }
}
