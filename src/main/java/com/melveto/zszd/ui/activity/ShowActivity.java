/*
 * Splash screen that decides where the app goes at startup: when no FirstApp flag is stored it
 * opens GuideActivity, otherwise it tries an automatic login with the credentials cached in
 * SharedPref through ShowPresent. init has to run before initData, because it creates the
 * SharedPref that initData and login read. The presenter answers through showData or showError.
 * showData caches the returned profile and token, logs into the NIM video account and opens
 * MainActivity, or on a sign-out state wipes the cached account data. Every showData branch ends
 * by finishing this activity.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.melveto.zszd.App;
import com.melveto.zszd.Constant;
import com.melveto.zszd.R;
import com.melveto.zszd.model.LoginModel;
import com.melveto.zszd.model.LoginUserInfoModel;
import com.melveto.zszd.present.ShowPresent;
import com.melveto.zszd.utils.BadgeNumberManager;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

public class ShowActivity extends XActivity<ShowPresent> {
    /**
     * Created in init, then read here for the first-launch flag, the saved credentials and the
     * push registration id, and written with the profile after login.
     */
    private SharedPref sp;

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.d("ShowActivity", "package name = " + getPackageName());
        //设置导航栏颜色
        if (Build.VERSION.SDK_INT >= 21) {
            // 0xffffffff is opaque white in ARGB; setNavigationBarColor exists only from API 21,
            // hence the version check.
            getWindow().setNavigationBarColor(0xffffffff);
        }
        getWindow().setBackgroundDrawable(null);
        // Defaults to true, so a fresh install with nothing stored counts as a first launch; this
        // class never writes the flag itself.
        Boolean First = sp.getBoolean("FirstApp", true);
        if (First) {
            //第一次启动当前APP，进行操作
            Router.newIntent(context).to(GuideActivity.class).launch();
            // Finishing drops the splash from the back stack, so pressing back in the guide does
            // not return here.
            finish();
        } else {
            login();
        }
    }

    /**
     * Auto-login needs both LoginName and pwd to be non-empty; otherwise the user goes to
     * LoginActivity after a half-second pause. The server result arrives later in showData or
     * showError.
     */
    public void login() {
        final LoginModel loginModel = new LoginModel();
        String name = sp.getString("LoginName", "");
        String pwd = sp.getString("pwd", "");
        if (!name.isEmpty() && !pwd.isEmpty()) {
            //调用登录
            loginModel.Name = name;
            loginModel.Pass = pwd;
            // Uses the cached registration id first and falls back to JPushInterface when none is
            // stored yet.
            loginModel.RegId = sp.getString("JPUSH_REGISTRATION_ID", "");
            if (loginModel.RegId.isEmpty()) {
                loginModel.RegId = JPushInterface.getRegistrationID(context);
            }
            // The cached Access_Token travels with the credentials; before any successful login it
            // is the empty default.
            getP().loadData(SharedPref.getInstance(context).getString("Access_Token", ""), loginModel);
        } else {
            // The half-second sleep runs on a worker thread, so the UI thread keeps drawing the
            // splash during the wait.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(500);
                    Intent intent = new Intent(ShowActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }).start();
        }
    }

    @Override
    public void init() {
        // initData reads sp, so this setup has to happen first.
        sp = SharedPref.getInstance(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    public ShowPresent newP() {
        return new ShowPresent();
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    /**
     * Dispatches on State: 0 means success, 99 clears the session and restarts at login, and any
     * other value shows a failure toast and opens LoginActivity.
     */
    public void showData(final LoginUserInfoModel loginUserInfoModel) {
        //设置登录用户的信息缓存
        if (loginUserInfoModel.State == 0) {
            //登录成功
            if (loginUserInfoModel.LoginType == Constant.LoginType_User.intValue()) {
                // Only user-type logins are cached and sent on to MainActivity; any other login
                // type opens LoginActivity instead.
                sp.putInt("UserId", loginUserInfoModel.Item.UserId);
                sp.putString("UserName", loginUserInfoModel.Item.Username);
                sp.putString("LoginName", loginUserInfoModel.Item.LoginName);
                sp.putString("UserHeadImage", loginUserInfoModel.Item.Avatar);
                sp.putString("AppDownloadURL", loginUserInfoModel.Item.CodeUrl);
                sp.putString("UserEmail", loginUserInfoModel.Item.Email);
                sp.putString("TimeZone", loginUserInfoModel.Item.Timezone);
                sp.putInt("DeviceCount", loginUserInfoModel.Item.DeviceCount);
                sp.putInt("LoginType", loginUserInfoModel.LoginType);
                sp.putString("Access_Token", loginUserInfoModel.AccessToken);
                // The token is kept both on disk and in the static Constant.User.Token.
                Constant.User.Token = loginUserInfoModel.AccessToken;
                App.getInstance().setPush();

                // Each entry whose ThirdType is "2" triggers a NIM login and saves its user name;
                // if several match, the last one's name is what stays cached.
                for (int i = 0; i < loginUserInfoModel.ThirdVideoList.size(); i++){
                    if (loginUserInfoModel.ThirdVideoList.get(i).ThirdType.equals("2")){
                        // doLogin returns at once; the NIM result arrives later in its callback,
                        // possibly after MainActivity is already open.
                        doLogin(loginUserInfoModel.ThirdVideoList.get(i).ThirdUserName, loginUserInfoModel.ThirdVideoList.get(i).ThirdUserPwd);
                        sp.putString("ThirdUserName", loginUserInfoModel.ThirdVideoList.get(i).ThirdUserName);
                    }
                }
                Router.newIntent(context).to(MainActivity.class).launch();
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
        } else if (loginUserInfoModel.State == 99) {
            //退出登录，清除账号信息
            sp.putString("Access_Token", "");
            // The in-memory token is cleared together with the stored one, so neither copy
            // outlives the sign-out.
            Constant.User.Token = "";
            JPushInterface.clearAllNotifications(context);
            BadgeNumberManager.from(context).setBadgeNumber(0);

            //退出云信云视频账号
            NIMClient.getService(AuthService.class).logout();
            //注销推送
            App.getInstance().stopJPush();
            //清空缓存
            SharedPref.getInstance(context).customClear();
            Intent intent1 = new Intent(context, LoginActivity.class);
            // The Type extra set to LoginOut marks this launch of LoginActivity as coming from a
            // sign-out.
            intent1.putExtra("Type", "LoginOut");
            // NEW_TASK together with CLEAR_TASK discards every existing activity, so back
            // navigation cannot return into the signed-out session.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.LoginVC_Tips_LoginFail), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
        // Reached after every branch above, so the splash never stays under the next screen.
        finish();
    }

    /**
     * The error detail is not read; any network failure leads to LoginActivity after the same
     * half-second pause used when no credentials are stored.
     */
    public void showError(NetError error) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                Intent intent = new Intent(ShowActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }).start();
    }

    /**
     * Logs into the NIM AuthService with this account and token. Only on success is the account
     * handed to AVChatKit; failures and exceptions are just logged.
     */
    public void doLogin(final String acount, String token) {
        //登录
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                LogUtils.i("云信登录成功");
                AVChatKit.setAccount(acount);
            }

            @Override
            public void onFailed(int i) {
                LogUtils.i("云信登录失败");
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtils.i("云信登录异常");
            }
        };

        // 登录
        NIMClient.getService(AuthService.class).login(new LoginInfo(acount, token)).setCallback(callback);

    }
}
