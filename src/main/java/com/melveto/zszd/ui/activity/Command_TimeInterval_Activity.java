/*
 * Edits a numeric interval for a command and sends it through DeviceListUtil. initView wires a
 * clear button, validates input on send with isPositiveInterval, and picks a tip text for codes
 * 0305, 0307 and 1508. getData then prefills the field from CmdValue. Invalid input shows a toast,
 * and nothing is sent.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melveto.zszd.R;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class Command_TimeInterval_Activity extends XActivity {

    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private Button Setting_Button;
    private EditText Interval_EditText;
    private TextView Tips_TextView;
    private ImageView Interval_Clear;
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

        Interval_EditText = (EditText) findViewById(R.id.Interval_EditText);
        Tips_TextView = (TextView) findViewById(R.id.Tips_TextView);
        Interval_Clear = (ImageView) findViewById(R.id.Interval_Clear);
        // Clearing only empties the field; nothing is sent until the button is pressed.
        Interval_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Interval_EditText.setText("");
            }
        });
        Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first. Zero, negative and unparseable values show the
                // input tip instead of sending.
                if ((Interval_EditText.getText().toString().equals("")) || !isPositiveInterval(Interval_EditText.getText().toString())) {
                    getvDelegate().toastShort(getString(R.string.TRCMD_Command_0003InputTips));
                } else {
                    // The trimmed text is sent after it has already parsed as a positive int, so
                    // e.g. " 15 " goes out as "15".
                    deviceListUtil.sendCommand(CmdCode, Interval_EditText.getText().toString().trim());
                }

            }
        });

        // Other codes keep the tip text defined in the layout.
        if (CmdCode.equals("0305")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0305Tips);
        } else if (CmdCode.equals("0307")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0307Tips);
        } else if (CmdCode.equals("1508")) {
            Tips_TextView.setText(R.string.TRCMD_Command_1508Tips);
        }
        getData();
    }

    //获取数据进行展示
    public void getData() {
        // A non-empty CmdValue is shown trimmed as the current interval. It is not validated until
        // the user sends it.
        if (!CmdValue.equals("")) {
            try {
                Interval_EditText.setText(CmdValue.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts only text that, once trimmed, parses as an int above zero. "30" gives true, while
     * "0" and "-5" give false. "abc", or a value past Integer.MAX_VALUE, throws
     * NumberFormatException and gives false.
     */
    private static boolean isPositiveInterval(String text) {
        try {
            return Integer.parseInt(text.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_time_interval;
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
