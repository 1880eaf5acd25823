/*
 * Builds an APN configuration SMS from three typed values and sends it to the device's stored SIM
 * number. initView reads the command fields passed in by the command list and wires the button. On
 * a tap, all three fields must be filled; then the placeholders in the SMSContent template are
 * replaced and the resulting text is handed to ToolsClass.sendSmsWithBody.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melveto.zszd.R;
import com.melveto.zszd.model.SOSModel;
import com.melveto.zszd.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

public class Command_APN_Activity extends XActivity {
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private String SMSContent = "";
    private SharedPref globalVariablesp;

    private EditText NO1_EditText;
    private EditText NO2_EditText;
    private EditText NO3_EditText;

    private Button Setting_Button;
    List<SOSModel> SOSModelList = new ArrayList<>();

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        // SMSContent must be supplied as an extra, because the click handler calls replace on it.
        SMSContent = getIntent().getStringExtra("SMSContent");

        NO1_EditText = (EditText) findViewById(R.id.NO1_EditText);
        NO2_EditText = (EditText) findViewById(R.id.NO2_EditText);
        NO3_EditText = (EditText) findViewById(R.id.NO3_EditText);

        Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(onClickListener);
    }
    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_apn;
    }

    @Override
    public Object newP() {
        // No presenter is created: this screen only sends an SMS and makes no request through the
        // MVP layer.
        return null;
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.Setting_Button:
                    // All three values are required; if any field is empty, only a toast is shown
                    // and nothing is sent.
                    if (NO1_EditText.getText().toString().isEmpty() ||
                            NO2_EditText.getText().toString().isEmpty() ||
                            NO3_EditText.getText().toString().isEmpty()) {
                        Toast.makeText(context, getString(R.string.App_InputFullInfo), Toast.LENGTH_LONG).show();
                    } else {
                        // Fill the SMS template placeholders literally with the entered values
                        String smsBody=   SMSContent.replace("apn-name",NO1_EditText.getText().toString());
                        // SMSContent keeps the template, so each tap fills it with the values
                        // currently entered.
                        smsBody=   smsBody.replace("apnusername",NO2_EditText.getText().toString());
                        // Each placeholder must match the template text exactly, and every
                        // occurrence is replaced. For example, "apn-name,apnusername,apn-password"
                        // with internet, user and pass becomes "internet,user,pass".
                        smsBody=   smsBody.replace("apn-password",NO3_EditText.getText().toString());
                        ToolsClass toolsClass = new ToolsClass();
                        // The destination is the number stored under Sim, or an empty string when
                        // none is stored.
                        toolsClass.sendSmsWithBody(context,
                                globalVariablesp.getString("Sim", ""),
                                smsBody);

                    }
                    break;
                default:
                    break;
            }
        }
    };
}
