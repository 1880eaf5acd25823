/*
 * Edits a text or a number for a command and sends it through DeviceListUtil. initView wires a
 * live character counter and switches the field to phone-number input for every code except 1516.
 * It then prefills the field from CmdValue through getData. Pressing the button sends the trimmed
 * text, or shows a toast when the field is empty.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melveto.zszd.R;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

//文字推送
public class Command_TextPush_Activity extends XActivity {

    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private Button Setting_Button;
    private EditText PushText_EditText;
    private TextView WordCount_TextView;
    private DeviceListUtil deviceListUtil;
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

        PushText_EditText = (EditText) findViewById(R.id.PushText_EditText);
        PushText_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 35, e.g. "12/35"; it only reports the count and
                // does not limit it. WordCount_TextView is assigned further down, before getData
                // fills the field.
                WordCount_TextView.setText(charSequence.length() + "/35");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        WordCount_TextView = (TextView) findViewById(R.id.WordCount_TextView);
        // The "set a number" codes share this editor: they take a number, not a 35-character text.
        if (!CmdCode.equals("1516")) {
            PushText_EditText.setHint(CmdName);
            PushText_EditText.setInputType(InputType.TYPE_CLASS_PHONE);
            WordCount_TextView.setVisibility(View.GONE);
        }

        Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused, and the text that is sent is trimmed of
                // surrounding spaces.
                if (PushText_EditText.getText().toString().equals("")) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                } else {
                    deviceListUtil.sendCommand(CmdCode, PushText_EditText.getText().toString().trim());
                }
            }
        });
        getData();
    }

    //获取数据进行展示
    public void getData() {
        // An empty CmdValue leaves the field blank so the hint shows; otherwise the stored value
        // is shown trimmed. CmdValue must not be null here.
        if (!CmdValue.equals("")) {
            try {
                PushText_EditText.setText(CmdValue.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_text_push;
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
