/*
 * Changes the signed-in user's password and then forces a fresh login. changePassword validates
 * the old, new and confirmation fields in order and submits them through ChangePasswordPresent
 * with the stored access token. On success, showData waits for the success animation to finish. It
 * then stops push, wipes shared preferences except the login name and first-launch flag, and
 * restarts the app at the login screen in a new task. showError and a non-zero State both show a
 * failure message and keep the user on this screen.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melveto.zszd.App;
import com.melveto.zszd.R;
import com.melveto.zszd.model.ChangePasswordRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.present.ChangePasswordPresent;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

/**
 * @Description: 修改密码
 */

public class ChangePasswordActivity extends XActivity<ChangePasswordPresent> {

    @BindView(R.id.old_pwd_edt)
    EditText pwdOldEdt;
    @BindView(R.id.new_pwd_edt)
    EditText pwdNewEdt;
    @BindView(R.id.confirm_pwd_edt)
    EditText pwdNewAgainEdt;

    private SharedPref sp;
    private ChangePasswordRequestModel changePasswordRequestModel;
    private ProgressView progressView;

    @Override
    public void init() {
        super.init();
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(this);
        changePasswordRequestModel = new ChangePasswordRequestModel();
        // LoginType and Id are read once at init, and both default to 0 if nothing is stored.
        changePasswordRequestModel.LoginType = sp.getInt("LoginType", 0);
        changePasswordRequestModel.Id = sp.getInt("UserId", 0);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public ChangePasswordPresent newP() {
        return new ChangePasswordPresent();
    }
    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.ChangeVC_Title);
    }

    @OnClick({R.id.change_pwd_sbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_pwd_sbt:
                changePassword();
                break;
            default:
                break;
        }
    }

    // 修改密码
    private void changePassword() {
        // Checks run in order and stop at the first failure; each field must be 6 to 16 characters
        // inclusive, so a 5-character entry fails and a 16-character one passes.
        if (pwdOldEdt.getText().toString().isEmpty()) {
            progressView.failed(R.string.ChangeVC_OldPasswordIsEmpty);
            return;
        } else if (pwdOldEdt.length() < 6 || pwdOldEdt.length() > 16) {
            progressView.failed(getString(R.string.RegisterVC_InputPassword));
            return;
        } else if (pwdNewEdt.getText().toString().isEmpty()) {
            progressView.failed(R.string.ChangeVC_NewPasswordIsEmpty);
            return;
        } else if (pwdNewEdt.length() < 6 || pwdNewEdt.length() > 16) {
            progressView.failed(getString(R.string.RegisterVC_InputPassword));
            return;
        } else if (pwdNewAgainEdt.getText().toString().isEmpty()) {
            progressView.failed(R.string.ChangeVC_ConfirmPlaceholder);
            return;
        } else if (pwdNewAgainEdt.length() < 6 || pwdNewAgainEdt.length() > 16) {
            progressView.failed(R.string.RegisterVC_InputPassword);
            return;
        } else if (!pwdNewEdt.getText().toString().equals(pwdNewAgainEdt.getText().toString())) {
            progressView.failed(R.string.ChangeVC_ConfirmPasswordError);
            return;
        }
        changePasswordRequestModel.OldPass = pwdOldEdt.getText().toString();
        changePasswordRequestModel.NewPass = pwdNewEdt.getText().toString();
        // The progress view stays up until a success or failure message replaces it.
        progressView.show(getString(R.string.ChangeVC_ChangePassword));
        getP().changePassword(sp.getString("Access_Token", ""), changePasswordRequestModel);
    }

    // 请求出错
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }
    // 请求成功
    public void showData(StateModel gankResults) {
        if (gankResults.State == 0) {
            // The logout steps run only after the success animation ends, so the message stays
            // visible first.
            progressView.success(R.string.ChangeVC_ChangePasswordSuccess).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    sp.putString("pwd", pwdNewEdt.getText().toString());
                    App.getInstance().stopJPush();
                    // Read before the clear below so these two values can be written back; every
                    // other stored value, including the access token and user id, is wiped.
                    String userName = sp.getString("LoginName", "");
                    boolean first_app = sp.getBoolean("FirstApp", false);
                    sp.clear();
                    sp.putString("LoginName", userName);
                    sp.putBoolean("FirstApp", first_app);
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK makes the login screen the only activity in a fresh
                    // task, so Back cannot return to signed-in screens.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                    Router.pop(context);
                }
            });
        } else {
            // Every non-zero State shows this same failure message, whatever the server's reason.
            progressView.failed(R.string.ChangeVC_ChangePasswordFail4);
        }
    }

}
