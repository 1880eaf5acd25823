/*
 * Shows a fixed tip for the chosen command and carries out that command when the button is
 * pressed. initView picks the tip text by CmdCode and wires the button. Code 9102 goes out as a
 * text message, and every other code goes through DeviceListUtil. No result of the send is handled
 * here.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melveto.zszd.R;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

//普通提示
public class Command_SetTips_Activity extends XActivity {

    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private String SMSContent = "";
    private Button Setting_Button;
    private DeviceListUtil deviceListUtil;
    private TextView Tips_TextView;
    /**
     * Shared preferences store, read only for the "Sim" entry used by code 9102.
     */
    private SharedPref globalVariablesp;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        SMSContent = getIntent().getStringExtra("SMSContent");

        Tips_TextView = (TextView) findViewById(R.id.Tips_TextView);
        // Codes 9018 and 1015 share one tip, and a code not listed keeps the text defined in the
        // layout. CmdCode must be present in the intent.
        if (CmdCode.equals("0031")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0031Tips);
        } else if (CmdCode.equals("0039")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0039Tips);
        } else if (CmdCode.equals("0048")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0048Tips);
        } else if (CmdCode.equals("9012")) {
            Tips_TextView.setText(R.string.TRCMD_Command_9012Tips);
        } else if (CmdCode.equals("9013")) {
            Tips_TextView.setText(R.string.TRCMD_Command_9013Tips);
        } else if (CmdCode.equals("9015")) {
            Tips_TextView.setText(R.string.TRCMD_Command_9015Tips);
        } else if (CmdCode.equals("9018") || CmdCode.equals("1015")) {
            Tips_TextView.setText(R.string.TRCMD_Command_9018Tips);
        } else if (CmdCode.equals("0010")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0010Tips);
        } else if(CmdCode.equals("0011")){
            Tips_TextView.setText(R.string.TRCMD_Command_0011Tips);
        } else if (CmdCode.equals("9102")) {
            Tips_TextView.setText(R.string.TRCMD_Command_9102Tips);
        }
        Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For 9102, SMSContent is texted to the number stored under "Sim", which falls
                // back to an empty string when nothing is stored. Every other code sends CmdValue
                // unchanged through DeviceListUtil.
                if (CmdCode.equals("9102")) {
                    new ToolsClass().sendSmsWithBody(context,
                            globalVariablesp.getString("Sim", ""),
                            SMSContent);
                } else {
                    deviceListUtil.sendCommand(CmdCode, CmdValue);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_set_tips;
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
