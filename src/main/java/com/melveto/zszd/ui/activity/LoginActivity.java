/*
 * Collects a login name and password, checks them locally, and posts them as JSON together with
 * the push registration id. On a user-type success it saves the session and opens MainActivity.
 * The click handler either starts login or opens one of the account screens under one request
 * code, and onActivityResult refills the fields from preferences when those screens report
 * success. A successful response may also carry third-party video accounts; entries of type "2"
 * start a separate NIMClient AuthService login that does not hold up navigation.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.melveto.zszd.App;
import com.melveto.zszd.Constant;
import com.melveto.zszd.R;
import com.melveto.zszd.model.LoginModel;
import com.melveto.zszd.model.LoginUserInfoModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.view.ProgressView;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Manual login. On success it stores what ShowActivity's auto-login stores, plus the password, so
 * the next launch logs in silently. It also opens the sign-up and password-reset screens, which
 * store the new credentials before they return (result 100 or 101).
 */
public class LoginActivity extends XActivity {
    /**
     * One request code serves every account screen launched from onViewClicked; onActivityResult
     * tells the outcomes apart by result code only.
     */
    private static final int REQUEST_ACCOUNT = 100;

    @BindView(R.id.login_name_et)
    EditText loginNameEt;
    @BindView(R.id.login_pwd_et)
    EditText loginPwdEt;

    private SharedPref sp;
    private ProgressView progressView;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // "Type"="LoginOut" (forced logout) needs nothing extra: the preferences were already
        // cleared by the caller, so the fields simply come up empty.
        fillFields();
    }

    /**
     * Missing keys give "", so a fresh install or a cleared session shows empty fields.
     */
    private void fillFields() {
        loginNameEt.setText(sp.getString("LoginName", ""));
        loginPwdEt.setText(sp.getString("pwd", ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @OnClick({R.id.login_sbt, R.id.register_tv, R.id.email_register_tv, R.id.forgot_pwd_tv, R.id.email_forgot_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_sbt:
                login();
                break;
            case R.id.register_tv:
                Router.newIntent(context).to(RegisterActivity.class).requestCode(REQUEST_ACCOUNT).launch();
                break;
            // RegisterTwoActivity serves both the email sign-up and the email reset flows; the
            // only extra that differs between the two launches is the "title" resource id.
            case R.id.email_register_tv:
                Router.newIntent(context).to(RegisterTwoActivity.class)
                        .putInt("title", R.string.RegisterVC_Title).requestCode(REQUEST_ACCOUNT).launch();
                break;
            case R.id.forgot_pwd_tv:
                Router.newIntent(context).to(FindPwdActivity.class).requestCode(REQUEST_ACCOUNT).launch();
                break;
            case R.id.email_forgot_tv:
                Router.newIntent(context).to(RegisterTwoActivity.class)
                        .putInt("title", R.string.ForgotPasswordVC_Title).requestCode(REQUEST_ACCOUNT).launch();
                break;
            default:
                break;
        }
    }

    private void login() {
        // The name is trimmed but the password is not, so leading or trailing spaces count as part
        // of the password.
        final String name = loginNameEt.getText().toString().trim();
        final String pwd = loginPwdEt.getText().toString();
        // The empty checks run in order: an empty name reports the phone-number message and
        // returns before the password is checked.
        if (name.isEmpty()) {
            progressView.failed(R.string.RegisterVC_PhoneNumberEmpty);
            return;
        } else if (pwd.isEmpty()) {
            progressView.failed(R.string.LoginVC_PasswordPlaceHolder);
            return;
        }
        LoginModel loginModel = new LoginModel();
        loginModel.Name = name;
        loginModel.Pass = pwd;
        // The stored push id is preferred; if none was saved yet, JPushInterface is asked for the
        // current one.
        loginModel.RegId = sp.getString("JPUSH_REGISTRATION_ID", "");
        if (loginModel.RegId.isEmpty()) {
            loginModel.RegId = JPushInterface.getRegistrationID(context);
        }
        progressView.show();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(loginModel));
        // Whatever token an earlier session stored is sent, or "" on a first login; a successful
        // response supplies the new one.
        Api.getGankService().login(sp.getString("Access_Token", ""), requestBody)
                .compose(XApi.<LoginUserInfoModel>getApiTransformer())
                .compose(XApi.<LoginUserInfoModel>getScheduler())
                .subscribe(new ApiSubcriber<LoginUserInfoModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Any failure that reaches onFail shows the same generic network message,
                        // whatever the NetError holds.
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(LoginUserInfoModel model) {
                        // pwd is the value captured when login started, so edits made while the
                        // request runs are not what gets stored.
                        showData(model, pwd);
                    }
                });
    }

    /**
     * Same preferences as ShowActivity.showData on success, plus "pwd".
     */
    public void showData(LoginUserInfoModel model, String pwd) {
        // Example: State 0 with a LoginType other than Constant.LoginType_User still counts as a
        // failure, so only user accounts get past here.
        if (model.State != 0 || model.LoginType != Constant.LoginType_User.intValue()) {
            progressView.failed(R.string.LoginVC_Tips_LoginFail);
            return;
        }
        progressView.hide();
        sp.putInt("UserId", model.Item.UserId);
        sp.putString("UserName", model.Item.Username);
        sp.putString("LoginName", model.Item.LoginName);
        sp.putString("pwd", pwd);
        sp.putString("UserHeadImage", model.Item.Avatar);
        sp.putString("AppDownloadURL", model.Item.CodeUrl);
        sp.putString("UserEmail", model.Item.Email);
        sp.putString("TimeZone", model.Item.Timezone);
        sp.putInt("DeviceCount", model.Item.DeviceCount);
        sp.putInt("LoginType", model.LoginType);
        sp.putString("Access_Token", model.AccessToken);
        // Both the stored copy and the in-memory Constant.User.Token are updated, so code reading
        // either one sees the new token.
        Constant.User.Token = model.AccessToken;
        App.getInstance().setPush();
        if (model.ThirdVideoList != null) {
            // Each entry with ThirdType "2" starts its own NIMClient login and overwrites
            // "ThirdUserName", so with several such entries the last one stays stored; other types
            // are skipped.
            for (LoginUserInfoModel.ThirdPartyBean third : model.ThirdVideoList) {
                if ("2".equals(third.ThirdType)) {
                    nimLogin(third.ThirdUserName, third.ThirdUserPwd);
                    sp.putString("ThirdUserName", third.ThirdUserName);
                }
            }
        }
        // Navigation does not wait for the NIMClient login callbacks, and finish removes this
        // screen so Back from MainActivity does not return here.
        Router.newIntent(context).to(MainActivity.class).launch();
        finish();
    }

    // 云信登录，同 ShowActivity.doLogin
    private void nimLogin(final String account, String token) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            // Only a successful login registers the account with AVChatKit; failures and
            // exceptions are silently ignored.
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                AVChatKit.setAccount(account);
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Register/RegisterTwo return 100 and FindPwd 101, each after storing LoginName and pwd.
        if (requestCode == REQUEST_ACCOUNT && (resultCode == 100 || resultCode == 101)) {
            fillFields();
        }
    }
}
