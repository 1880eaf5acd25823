/*
 * Edits one field of a wearer's profile and saves the whole profile. init reads a string resource
 * id ("title"), the current text, a head image URL and a serialized DeviceInformationReturnModel
 * from the intent. The title id picks the hint, keyboard and length limit. Tapping Save writes the
 * trimmed text into the matching Item field and sends the model through the presenter. The
 * presenter answers through showData or showError. On success, a student-card command is also sent
 * before the screen closes.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.DeviceInformationReturnModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.StudentCardModel;
import com.melveto.zszd.present.DeviceInfoEditPresent;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

public class DeviceInfoEditActivity extends XActivity<DeviceInfoEditPresent> {

    @BindView(R.id.edt)
    EditText edt;
    /**
     * Holds a string resource id that serves as the field label and as the switch key for which
     * Item field is written.
     */
    private int title;
    private String hint;
    /**
     * The "" default is replaced in init by the "HeadImage" extra, which is null if the caller
     * omits it.
     */
    private String headImageUrl = "";
    private SharedPref sp;
    private DeviceInformationReturnModel deviceInformationReturnModel;
    private ProgressView progressView;
    private DeviceListUtil deviceListUtil;

    @Override
    protected void init() {
        progressView = new ProgressView(context);
        sp = SharedPref.getInstance(context);
        Intent intent = getIntent();
        // If the extra is absent this is -1, and getString(-1) below throws, so callers must pass
        // a valid id.
        title = intent.getIntExtra("title", -1);
        String content = intent.getStringExtra("content");
        headImageUrl = intent.getStringExtra("HeadImage");
        edt.setText(content);
        hint = getString(R.string.App_InputTips) + getString(title);
        edt.setHint(hint);
        // Places the cursor after the existing text; the "content" extra must be non-null or
        // length() throws.
        edt.setSelection(content.length());
        // SIM gets the phone keypad and a 16-character cap, user name 12 and school 20; other
        // fields get no length filter.
        if (title == R.string.WearerVC_SIM) {
            edt.setInputType(InputType.TYPE_CLASS_PHONE);
            edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        } else if (title == R.string.UserInfoVC_UserName) {
            edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        } else if (title == R.string.WearerVC_School) {
            edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        // This model is changed in place by onRight2ItemClick and then sent whole, so other
        // profile values go back to the server unchanged.
        deviceInformationReturnModel = (DeviceInformationReturnModel) intent.getSerializableExtra("model");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deviceListUtil = new DeviceListUtil(context, Boolean.valueOf(false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info_edit;
    }

    @Override
    public DeviceInfoEditPresent newP() {
        return new DeviceInfoEditPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.ChangeVC_Change) + getString(getIntent().getIntExtra("title", 0));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the menu item at index 2 as Save, so the menu must hold at least three items.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        // Blank or whitespace-only input shows the hint as a toast and saves nothing.
        if (edt.getText().toString().trim().isEmpty()) {
            getvDelegate().toastShort(hint);
        } else {
            progressView.show();
            // A title that matches no case leaves the model as it was, but the save request is
            // still sent.
            switch (title) {
                case R.string.UserInfoVC_UserName:
                    deviceInformationReturnModel.Item.Nickname = edt.getText().toString().trim();
                    break;
                case R.string.WearerVC_Height:
                    deviceInformationReturnModel.Item.Height = edt.getText().toString().trim();
                    break;
                case R.string.WearerVC_Weight:
                    deviceInformationReturnModel.Item.Weight = edt.getText().toString().trim();
                    break;
                case R.string.WearerVC_Birthday:
                    deviceInformationReturnModel.Item.Birthday = edt.getText().toString().trim();
                    break;
                case R.string.WearerVC_Bloodtype:
                    deviceInformationReturnModel.Item.BloodType = edt.getText().toString().trim();
                    break;
                case R.string.WearerVC_SIM:
                    deviceInformationReturnModel.Item.Sim = edt.getText().toString().trim();
                    break;
                case R.string.WearerVC_School:
                    deviceInformationReturnModel.Item.School = edt.getText().toString().trim();
                    break;
                case R.string.WearerVC_Grade:
                    deviceInformationReturnModel.Item.Grade = edt.getText().toString().trim();
                    break;
                case R.string.WearerVC_Area:
                    deviceInformationReturnModel.Item.Address = edt.getText().toString().trim();
                    break;
            }
            // The access token comes from shared preferences and is "" if none is stored.
            getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
            super.onRight2ItemClick();
        }
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showData(StateModel gankResults) {
        // State 0 counts as success; either way the server's Message is what the progress view
        // shows.
        if (gankResults.State == 0) {
            saveStudentCard();
            progressView.success(gankResults.Message);
            finish();
        } else {
            progressView.failed(gankResults.Message);
        }
    }

    public void saveStudentCard() {
        StudentCardModel studentCardModel = new StudentCardModel();
        studentCardModel.Name = deviceInformationReturnModel.Item.Nickname;
        studentCardModel.School = deviceInformationReturnModel.Item.School;
        // Grade is a String, so this concatenates: Grade "3" with Class 2 gives "32".
        studentCardModel.Class = deviceInformationReturnModel.Item.Grade + deviceInformationReturnModel.Item.Class ;
        studentCardModel.Address = deviceInformationReturnModel.Item.Address;
        studentCardModel.ImgUrl = headImageUrl;
        // Sends command "4006" with the card as JSON; the send state is ignored, so finish() does
        // not wait for it.
        deviceListUtil.sendCommand("4006", new Gson().toJson(studentCardModel)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int sendState) {
            }
        });
    }
}
