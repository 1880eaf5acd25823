/*
 * Edits SOS numbers. initView copies up to three numbers from SOSModelList into three text fields.
 * The Setting button requires at least one filled field, writes the fields back into the matching
 * list entries and sends the whole list as JSON with DeviceListUtil.sendCommand under CmdCode.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.SOSModel;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.List;

/**
 * Edits the three SOS numbers of "SOSModelList" (the caller pads it to at least three) and sends
 * the whole list back as JSON, as Command_FamilyNumber_Activity does.
 */
public class Command_SOSNumber_Activity extends XActivity {

    private String CmdCode = "";
    /**
     * The fields are held in list order, so field i always maps to SOSModelList entry i.
     */
    private EditText[] SOS_EditTexts;
    private DeviceListUtil deviceListUtil;
    /**
     * This list is the intent's own list object; edits change its entries in place before they are
     * sent.
     */
    private List<SOSModel> SOSModelList;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        SOSModelList = (List<SOSModel>) getIntent().getSerializableExtra("SOSModelList");
        SOS_EditTexts = new EditText[]{(EditText) findViewById(R.id.SOS1_EditText),
                (EditText) findViewById(R.id.SOS2_EditText), (EditText) findViewById(R.id.SOS3_EditText)};
        // The loop is bounded by both the field count and the list size, so a shorter list leaves
        // the spare fields as they are and they are never read back.
        for (int i = 0; i < SOS_EditTexts.length && i < SOSModelList.size(); i++) {
            SOS_EditTexts[i].setText(SOSModelList.get(i).Number);
        }
        Button Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // empty ends true only if every field is blank after trimming, since one non-blank
                // field makes the AND false.
                boolean empty = true;
                for (EditText editText : SOS_EditTexts) {
                    empty &= editText.getText().toString().trim().isEmpty();
                }
                // Only the all-blank case is refused. For example, 110 in the first field with the
                // other two blank is accepted, and those two entries are saved as empty strings.
                if (empty) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                    return;
                }
                // Entries beyond the third are sent unchanged.
                for (int i = 0; i < SOS_EditTexts.length && i < SOSModelList.size(); i++) {
                    SOSModelList.get(i).Number = SOS_EditTexts[i].getText().toString().trim();
                }
                // The whole list, with its updated numbers, is serialized by a new Gson instance
                // and sent under the command code from the intent.
                deviceListUtil.sendCommand(CmdCode, new Gson().toJson(SOSModelList));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_sos_number;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // The title is the command name passed in the intent.
        return getIntent().getStringExtra("CmdName");
    }
}
