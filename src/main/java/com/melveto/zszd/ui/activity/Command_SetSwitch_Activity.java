/*
 * Shows one on/off device command as a checkbox and sends its state when the button is pressed.
 * The command code, the label and the starting value all come from the launching intent's extras.
 * The click listener reads the box at click time and hands the code plus "1" or "0" to
 * DeviceListUtil.sendCommand.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.melveto.zszd.R;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * On/off command: CmdValue "1" is on, anything else (also "") off. The box is labelled with the
 * command name; the button sends "1" or "0".
 */
public class Command_SetSwitch_Activity extends XActivity {

    private String CmdCode = "";
    private CheckBox Switch_CheckBox;
    private DeviceListUtil deviceListUtil;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        // getStringExtra gives null when "CmdCode" is absent, which replaces the "" default, and
        // that null would then be passed to sendCommand.
        CmdCode = getIntent().getStringExtra("CmdCode");
        Switch_CheckBox = (CheckBox) findViewById(R.id.Switch_CheckBox);
        Switch_CheckBox.setText(getIntent().getStringExtra("CmdName"));
        Switch_CheckBox.setChecked("1".equals(getIntent().getStringExtra("CmdValue")));
        Button Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a ticked box gives sendCommand(CmdCode, "1") and an unticked one gives
                // "0", whatever the starting CmdValue was.
                deviceListUtil.sendCommand(CmdCode, Switch_CheckBox.isChecked() ? "1" : "0");
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_set_switch;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }
}
