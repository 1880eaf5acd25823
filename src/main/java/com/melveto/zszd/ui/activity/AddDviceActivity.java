package com.melveto.zszd.ui.activity;

import android.os.Bundle;

import com.melveto.zszd.R;
import com.melveto.zszd.ui.fragment.InputFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Add-device entry: hosts InputFragment, where the device code (IMEI) is typed. The fragment checks
 * it through DeviceListUtil.checkDevice (Device/CheckDevice), which opens AddDeviceNextActivity.
 */
public class AddDviceActivity extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.add_device_container, new InputFragment())
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.AddDeviceVC_Title);
    }
}
