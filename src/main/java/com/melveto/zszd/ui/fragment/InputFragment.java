/*
 * Lets the user type a device code and submit it: tapping the bind button trims the text, shows a
 * placeholder toast when it is empty, and otherwise passes the trimmed code to
 * DeviceListUtil.checkDevice. There is no presenter, and initData loads nothing.
 */
package com.melveto.zszd.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.allen.library.SuperButton;
import com.melveto.zszd.R;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

public class InputFragment extends XFragment {
    @BindView(R.id.cord_edt)
    EditText cordEdt;
    @BindView(R.id.bind_btn)
    SuperButton bindBtn;
    private DeviceListUtil deviceListUtil;


    @Override
    public void init() {
        // Created in init so the click handler set up in initListener can use it.
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    public void initListener() {
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so "  " shows the toast and no check is
                // made.
                if(cordEdt.getText().toString().trim().isEmpty()){
                    Toast.makeText(context, R.string.AddDeviceVC_Placeholder, Toast.LENGTH_SHORT).show();
                }else {
                    deviceListUtil.checkDevice(cordEdt.getText().toString().trim());
                }

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input;
    }

    @Override
    public Object newP() {
        return null;
    }
}
