/*
 * Shows the signed-in user's profile and routes every change through one reload path. Taps on a
 * row open the edit screen or the image picker. Both come back through onActivityResult, which
 * reloads after an edit or after the new avatar is uploaded. showData is the single place that
 * fills the views, writes the profile keys to SharedPref and posts the event. Logout calls the
 * server first, then tears down the local session and restarts at LoginActivity.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.melveto.zszd.App;
import com.melveto.zszd.Constant;
import com.melveto.zszd.R;
import com.melveto.zszd.event.ModifyHeadEvent;
import com.melveto.zszd.model.CheckSsoModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.UserInfoModel;
import com.melveto.zszd.model.UserInfoReturnModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.net.JsonCallback;
import com.melveto.zszd.net.NetApi;
import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.view.ProgressView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The user's own profile (User/UserInfo). Name, email and phone are edited in
 * PersonalInfoEditActivity, the avatar through the image picker, and the account is logged out
 * here. After every change the profile is reloaded, stored and announced with ModifyHeadEvent.
 */
public class PersonalInfoActivity extends XActivity {
    /**
     * Request codes that onActivityResult uses to tell an edit result from a picked image.
     */
    private static final int REQUEST_EDIT = 100;
    private static final int IMAGE_PICKER = 101;
    // Both PersonalInfoEditActivity and the image picker answer with this result code.
    private static final int RESULT_OK_1004 = 1004;

    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.user_name_stv)
    SuperTextView userNameStv;
    @BindView(R.id.email_stv)
    SuperTextView emailStv;
    @BindView(R.id.phone_stv)
    SuperTextView phoneStv;

    /**
     * Source of the user id, token and JPush registration id used by the requests here; showData
     * also writes the profile fields into it.
     */
    private SharedPref sp;
    private ProgressView progressView;

    @Override
    protected void init() {
        // Created in init because loadData, onActivityResult and logout all use both.
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.UserInfoVC_Title);
    }

    private RequestBody body(Object model) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
    }

    // User/UserInfo with the stored UserId
    private void loadData() {
        UserInfoModel request = new UserInfoModel();
        // A missing user id is sent as 0 and a missing token as an empty string.
        request.UserId = sp.getInt("UserId", 0);
        progressView.show();
        Api.getGankService().getUserInfo(sp.getString("Access_Token", ""), body(request))
                .compose(XApi.<UserInfoReturnModel>getApiTransformer())
                .compose(XApi.<UserInfoReturnModel>getScheduler())
                .subscribe(new ApiSubcriber<UserInfoReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(UserInfoReturnModel result) {
                        showData(result);
                    }
                });
    }

    public void showData(UserInfoReturnModel result) {
        // A non-zero State or an absent profile shows App_NoData and leaves the views and stored
        // values as they were.
        if (result.State != 0 || result.UserInfo == null) {
            progressView.failed(R.string.App_NoData);
            return;
        }
        progressView.hide();
        UserInfoModel info = result.UserInfo;
        userNameStv.setRightString(info.Username);
        emailStv.setRightString(info.Email);
        phoneStv.setRightString(info.CellPhone);
        // Glide shows head_default_icon when info.Avatar can't be loaded.
        Glide.with(this).load(info.Avatar).error(R.mipmap.head_default_icon).into(headerImg);
        // MyFragment redraws its header from these keys on ModifyHeadEvent.
        sp.putString("UserName", info.Username);
        sp.putString("UserHeadImage", info.Avatar);
        sp.putString("UserEmail", info.Email);
        // Posted on each successful load, including the reloads after edits and avatar uploads.
        BusProvider.getBus().post(new ModifyHeadEvent());
    }

    @OnClick({R.id.header_img, R.id.user_name_stv, R.id.email_stv, R.id.phone_stv, R.id.logout_btn})
    public void onViewClicked(View view) {
        // An avatar tap opens the picker. Each of the three rows opens the edit screen titled
        // after that row and seeded with its current text. logout_btn logs out.
        switch (view.getId()) {
            case R.id.header_img:
                startActivityForResult(new Intent(this, ImageGridActivity.class), IMAGE_PICKER);
                break;
            case R.id.user_name_stv:
                edit(R.string.UserInfoVC_UserName, userNameStv.getRightString());
                break;
            case R.id.email_stv:
                edit(R.string.UserInfoVC_BindingEmail, emailStv.getRightString());
                break;
            case R.id.phone_stv:
                edit(R.string.UserInfoVC_MachineNumber, phoneStv.getRightString());
                break;
            case R.id.logout_btn:
                logout();
                break;
            default:
                break;
        }
    }

    private void edit(int title, String content) {
        // title is a string resource id, not text; the result comes back to onActivityResult under
        // REQUEST_EDIT.
        Router.newIntent(context).to(PersonalInfoEditActivity.class)
                .putInt("title", title)
                // PersonalInfoEditActivity needs a non-null content.
                .putString("content", content == null ? "" : content)
                .requestCode(REQUEST_EDIT)
                .launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 with data counts, so a cancelled picker or edit screen changes
        // nothing here.
        if (resultCode != RESULT_OK_1004 || data == null) {
            return;
        }
        if (requestCode == REQUEST_EDIT) {
            // No save call is made here after an edit; the profile is only reloaded.
            loadData();
        } else if (requestCode == IMAGE_PICKER) {
            // Only the first picked image is used; a missing or empty list ends here.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images == null || images.isEmpty()) {
                return;
            }
            UserInfoModel model = new UserInfoModel();
            model.UserId = sp.getInt("UserId", 0);
            // Decodes the picked file to a Bitmap and turns it into a string with
            // AppKit.bitMaptoString for the Avatar field; only UserId and Avatar are set on this
            // model.
            model.Avatar = AppKit.bitMaptoString(BitmapFactory.decodeFile(images.get(0).path));
            progressView.show();
            Api.getGankService().saveUserInfo(sp.getString("Access_Token", ""), body(model))
                    .compose(XApi.<StateModel>getApiTransformer())
                    .compose(XApi.<StateModel>getScheduler())
                    .subscribe(new ApiSubcriber<StateModel>() {
                        @Override
                        protected void onFail(NetError error) {
                            progressView.failed(R.string.App_Tips_NetWorkFailed);
                        }

                        @Override
                        public void onNext(StateModel result) {
                            if (result.State == 0) {
                                // On success the profile is reloaded instead of showing the local
                                // file, so the header shows what the server returns.
                                loadData();
                            } else {
                                progressView.failed(result.Message);
                            }
                        }
                    });
        }
    }

    // User/Logout, then the same cleanup as App.showLoginOutDialog
    private void logout() {
        CheckSsoModel model = new CheckSsoModel();
        // Here a missing user id defaults to -1, unlike the 0 used by the other requests.
        model.UserId = sp.getInt("UserId", -1);
        model.RegId = sp.getString("JPUSH_REGISTRATION_ID", "");
        progressView.show();
        NetApi.Logout(model, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failed(R.string.App_Tips_NetWorkFailed);
            }

            @Override
            public void onResponse(StateModel response, int id) {
                progressView.hide();
                NIMClient.getService(AuthService.class).logout();
                App.getInstance().stopJPush();
                // Clears the in-memory token as well as the stored preferences, so neither copy
                // survives the logout.
                Constant.User.Token = "";
                SharedPref.getInstance(context).customClear();
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK makes LoginActivity the root of a fresh task, removing
                // the existing activities from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
