/*
 * Edits a heart-rate measurement interval and an on/off switch for the first
 * HeartRateIntervalModel in the list passed in the intent, then sends the whole list to the device
 * as JSON. The switch writes into that first entry as soon as it changes; the interval is only
 * written after the button's range check passes.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.melveto.zszd.R;
import com.melveto.zszd.model.HeartRateIntervalModel;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

public class Command_HeartRateInterval_Activity extends XActivity {

    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;

    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    private EditText Interval_EditText;
    private ImageView Interval_Clear;

    private Switch Switch_Switch;
    private Button Setting_Button;

    private List<HeartRateIntervalModel> heartRateIntervalModelList = new ArrayList<>();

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
        // Unchecked cast of the serialized extra; every later access uses only index 0.
        heartRateIntervalModelList = (List<HeartRateIntervalModel>) getIntent().getSerializableExtra("HeartRateIntervalList");
        Interval_EditText = (EditText) findViewById(R.id.Interval_EditText);
        Interval_Clear = (ImageView) findViewById(R.id.Interval_Clear);
        Interval_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Interval_EditText.setText("");
            }
        });
        Switch_Switch = (Switch) findViewById(R.id.Switch_Switch);
        Switch_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Changes the model at once, so a switch change is sent with the next valid
                // interval, not by itself.
                if(b) {
                    heartRateIntervalModelList.get(0).Switch = 1;
                }else {
                    heartRateIntervalModelList.get(0).Switch = 0;
                }
            }
        });
        Setting_Button = (Button) findViewById(R.id.Setting_Button);

        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int interval;
                // Text that does not parse, including the empty string, becomes -1 so the range
                // check below rejects it.
                try {
                    interval = Integer.valueOf( Interval_EditText.getText().toString());
                } catch (NumberFormatException e) {
                    interval = -1;
                }
                // Accepts 300 to 65535 inclusive. For example, "299" and "abc" (parsed as -1) both
                // show the tips toast, while "600" is stored and sent.
                if ( Interval_EditText.getText().toString().equals("") || interval < 300 || interval > 65535) {
                    getvDelegate().toastShort(getString(R.string.TRCMD_Command_2815Tips));
                    return;
                }

                heartRateIntervalModelList.get(0).TimeInterval = interval;

                // Serializes with the shared GsonProvider instance, not a new Gson.
                deviceListUtil.sendCommand(CmdCode, GsonProvider.getInstance().getGson().toJson(heartRateIntervalModelList));
            }
        });

        getData();
    }

    /**
     * The listener is already attached, so setChecked here writes the same Switch value back into
     * entry 0. Any exception, such as an empty list, is caught, and the fields keep their layout
     * defaults.
     */
    public void getData() {
        try {
            Interval_EditText.setText(heartRateIntervalModelList.get(0).TimeInterval + "");
            if(heartRateIntervalModelList.get(0).Switch == 1) {
                Switch_Switch.setChecked(true);
            }else {
                Switch_Switch.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        return R.layout.activity_command_heartrate_interval;
    }

    @Override
    public Object newP() {
        return null;
    }
}
