/*
 * Edits one field of the signed-in user's profile: user name, bound email or machine number,
 * chosen by the string resource id in the "title" extra. initData fills the box from the "content"
 * extra and sets the input type and length limit for that field. The save menu item copies the
 * trimmed text into the matching UserInfoModel field and passes it to the presenter with the
 * stored access token. The presenter answers through showSaveData or showError, and the title id
 * read in initData is what every later switch keys on.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.widget.EditText;

import butterknife.BindView;

import com.melveto.zszd.R;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.UserInfoModel;
import com.melveto.zszd.present.PersonalInfoEditPresent;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

public class PersonalInfoEditActivity extends XActivity<PersonalInfoEditPresent> {
    @BindView(R.id.edt)
    EditText edt;
    private SharedPref sp;
    /**
     * Only UserId and the one edited field are set on this model before it is sent.
     */
    private UserInfoModel userInfoModel;
    private ProgressView progressView;
    /**
     * String resource id of the field being edited; -1 when the extra is absent, which matches no
     * switch case.
     */
    private int title;
    private String hint;

    @Override
    protected void init() {
        progressView = new ProgressView(context);
        sp = SharedPref.getInstance(context);
        userInfoModel = new UserInfoModel();
        // UserId is 0 when none has been stored.
        userInfoModel.UserId = sp.getInt("UserId", 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getIntExtra("title", -1);
        String content = intent.getStringExtra("content");
        edt.setText(content);
        // The prompt text is followed by the field's name, and the same string is reused as the
        // toast for empty input.
        hint = getString(R.string.App_InputTips) + getString(title);
        edt.setHint(hint);
        // Puts the cursor after the existing text.
        edt.setSelection(content.length());
        // Any other title leaves the input type and filters as the layout set them.
        switch (title) {
            case R.string.UserInfoVC_UserName:
                edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            case R.string.UserInfoVC_BindingEmail:
                edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
            case R.string.UserInfoVC_MachineNumber:
                edt.setInputType(InputType.TYPE_CLASS_PHONE);
                edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info_edit;
    }

    // 设置标题
    @Override
    protected String setToolbarTitle() {
        return getString(R.string.ChangeVC_Change) + getString(getIntent().getIntExtra("title", 0));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the third menu item as Save.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public PersonalInfoEditPresent newP() {
        return new PersonalInfoEditPresent();
    }

    @Override
    protected void onRight2ItemClick() {
        // Whitespace-only input counts as empty, so it shows the hint instead of sending a
        // request.
        if (edt.getText().toString().trim().isEmpty()) {
            getvDelegate().toastShort(hint);
        } else {
            progressView.show();
            switch (title) {
                case R.string.UserInfoVC_UserName:
                    userInfoModel.Username = edt.getText().toString().trim();
                    break;
                case R.string.UserInfoVC_BindingEmail:
                    userInfoModel.Email = edt.getText().toString().trim();
                    break;
                case R.string.UserInfoVC_MachineNumber:
                    userInfoModel.CellPhone = edt.getText().toString().trim();
                    break;
            }

            // The access token is an empty string when none is stored; the base click handler runs
            // only after the request has been started.
            getP().saveUserInfo(userInfoModel, sp.getString("Access_Token", ""));
            super.onRight2ItemClick();
        }
    }

    public void showError(NetError error) {
        progressView.hide();
        getvDelegate().toastShort(error.getMessage());
    }

    public void showSaveData(StateModel result) {
        progressView.hide();
        // Only State 0 counts as success; any other state hides the progress view and keeps the
        // screen open without a message.
        if (result.State == 0.0) {
            Intent intent = new Intent();
            switch (title) {
                case R.string.UserInfoVC_UserName:
                    intent.putExtra("content", userInfoModel.Username);
                    break;
                case R.string.UserInfoVC_BindingEmail:
                    intent.putExtra("content", userInfoModel.Email);
                    break;
                case R.string.UserInfoVC_MachineNumber:
                    intent.putExtra("content", userInfoModel.CellPhone);
                    break;
            }
            // The caller receives result code 1004 with the saved text under "content".
            setResult(1004, intent);
            finish();
        }
    }
}
