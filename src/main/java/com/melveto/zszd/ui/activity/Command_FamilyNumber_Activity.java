/*
 * Edits up to three family contacts, each a name and number row, taken from the PhoneBookModel
 * list passed in the intent, and sends the list back to the device as JSON. The list's first three
 * entries fill the rows in order; Setting_Button checks that no row is half filled, copies the
 * trimmed texts into the entries that already exist, and calls sendCommand with CmdCode. Each
 * clear icon empties only its own field.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.PhoneBookModel;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

public class Command_FamilyNumber_Activity extends XActivity {

    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;

    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    private EditText Family1Name_EditText;
    private ImageView Family1Name_Clear;
    private EditText Family1No_EditText;
    private ImageView Family1No_Clear;

    private EditText Family2Name_EditText;
    private ImageView Family2Name_Clear;
    private EditText Family2No_EditText;
    private ImageView Family2No_Clear;

    private EditText Family3Name_EditText;
    private ImageView Family3Name_Clear;
    private EditText Family3No_EditText;
    private ImageView Family3No_Clear;

    private Button Setting_Button;
    /**
     * Replaced in initView by the intent's list; only entries already present are filled or sent,
     * nothing is added.
     */
    List<PhoneBookModel> PhoneBookModelList = new ArrayList<>();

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
        // Unchecked cast of the serialized extra, which must hold PhoneBookModel items.
        PhoneBookModelList =  (List<PhoneBookModel>)  getIntent().getSerializableExtra("PhoneBookList");
        Family1Name_EditText = (EditText) findViewById(R.id.Family1Name_EditText);
        Family1Name_Clear = (ImageView) findViewById(R.id.Family1Name_Clear);
        Family1No_EditText = (EditText) findViewById(R.id.Family1No_EditText);
        Family1No_Clear = (ImageView) findViewById(R.id.Family1No_Clear);

        Family2Name_EditText = (EditText) findViewById(R.id.Family2Name_EditText);
        Family2Name_Clear = (ImageView) findViewById(R.id.Family2Name_Clear);
        Family2No_EditText = (EditText) findViewById(R.id.Family2No_EditText);
        Family2No_Clear = (ImageView) findViewById(R.id.Family2No_Clear);

        Family3Name_EditText = (EditText) findViewById(R.id.Family3Name_EditText);
        Family3Name_Clear = (ImageView) findViewById(R.id.Family3Name_Clear);
        Family3No_EditText = (EditText) findViewById(R.id.Family3No_EditText);
        Family3No_Clear = (ImageView) findViewById(R.id.Family3No_Clear);

        Setting_Button = (Button) findViewById(R.id.Setting_Button);

        Family1Name_Clear.setOnClickListener(onClickListener);
        Family1No_Clear.setOnClickListener(onClickListener);
        Family2Name_Clear.setOnClickListener(onClickListener);
        Family2No_Clear.setOnClickListener(onClickListener);
        Family3Name_Clear.setOnClickListener(onClickListener);
        Family3No_Clear.setOnClickListener(onClickListener);
        Setting_Button.setOnClickListener(onClickListener);

        getData();
    }

    /**
     * Index 0, 1 and 2 fill rows one, two and three; entries beyond the third are never shown, and
     * with fewer than three entries the remaining rows keep their layout contents.
     */
    public void getData() {
        for (int i = 0; i < PhoneBookModelList.size(); i++) {
            if (i == 0) {
                Family1Name_EditText.setText(PhoneBookModelList.get(i).Name);
                Family1No_EditText.setText(PhoneBookModelList.get(i).Number);
            } else if (i == 1) {
                Family2Name_EditText.setText(PhoneBookModelList.get(i).Name);
                Family2No_EditText.setText(PhoneBookModelList.get(i).Number);
            } else if (i == 2) {
                Family3Name_EditText.setText(PhoneBookModelList.get(i).Name);
                Family3No_EditText.setText(PhoneBookModelList.get(i).Number);
            }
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
        return R.layout.activity_command_familynumber;
    }

    @Override
    public Object newP() {
        return null;
    }

    //==============OnClick=============================================
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Family1Name_Clear:
                    Family1Name_EditText.setText("");
                    break;
                case R.id.Family1No_Clear:
                    Family1No_EditText.setText("");
                    break;
                case R.id.Family2Name_Clear:
                    Family2Name_EditText.setText("");
                    break;
                case R.id.Family2No_Clear:
                    Family2No_EditText.setText("");
                    break;
                case R.id.Family3Name_Clear:
                    Family3Name_EditText.setText("");
                    break;
                case R.id.Family3No_Clear:
                    Family3No_EditText.setText("");
                    break;
                case R.id.Setting_Button: {
                    // A row passes only if its trimmed name and number are both empty or both
                    // filled. For example, name "Ann" with an empty number, or a number made only
                    // of spaces with no name, shows the fill-in toast and sends nothing. Three
                    // empty rows pass.
                    if (((Family1Name_EditText.getText().toString().trim().equals("") && !Family1No_EditText.getText().toString().trim().equals(""))) ||
                            (!Family1Name_EditText.getText().toString().trim().equals("") && Family1No_EditText.getText().toString().trim().equals("")) ||
                            (!Family2Name_EditText.getText().toString().trim().equals("") && Family2No_EditText.getText().toString().trim().equals("")) ||
                            (Family2Name_EditText.getText().toString().trim().equals("") && !Family2No_EditText.getText().toString().trim().equals("")) ||
                            (Family3Name_EditText.getText().toString().trim().equals("") && !Family3No_EditText.getText().toString().trim().equals("")) ||
                            (!Family3Name_EditText.getText().toString().trim().equals("") && Family3No_EditText.getText().toString().trim().equals(""))) {
                        getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                        return;
                    }
                    // Writes rows into existing entries by index. With a two-entry list, row
                    // three's text is never stored or sent, and rows may be sent blank.
                    for (int i = 0; i < PhoneBookModelList.size(); i++) {
                        if(i == 0){
                            PhoneBookModelList.get(0).Name = Family1Name_EditText.getText().toString().trim();
                            PhoneBookModelList.get(0).Number = Family1No_EditText.getText().toString().trim();
                        }else if(i == 1){
                            PhoneBookModelList.get(1).Name = Family2Name_EditText.getText().toString().trim();
                            PhoneBookModelList.get(1).Number = Family2No_EditText.getText().toString().trim();
                        }else if(i == 2){
                            PhoneBookModelList.get(2).Name = Family3Name_EditText.getText().toString().trim();
                            PhoneBookModelList.get(2).Number = Family3No_EditText.getText().toString().trim();
                        }
                    }

                    // The whole list is sent, including entries past the third that this screen
                    // cannot edit.
                    deviceListUtil.sendCommand(CmdCode, new Gson().toJson(PhoneBookModelList));
                }
                break;
                default:
                    break;
            }
        }
    };
}
