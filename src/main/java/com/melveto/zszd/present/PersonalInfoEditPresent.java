/*
 * Saves the user's profile from PersonalInfoEditActivity. saveUserInfo serializes the
 * UserInfoModel to JSON and posts it with the lease token through the saveUserInfo service call.
 * The StateModel reply goes to showSaveData, and a NetError goes to showError.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.UserInfoModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.PersonalInfoEditActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for PersonalInfoEditActivity: saves one field of the user's profile.
 */
public class PersonalInfoEditPresent extends XPresent<PersonalInfoEditActivity> {

    /**
     * Saves the profile. Note the (model, token) parameter order the screen uses.
     */
    public void saveUserInfo(UserInfoModel userInfoModel, String mLeasetoken) {
        // The whole UserInfoModel is serialized, so every field it holds is sent, not only the one
        // the screen edited.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(userInfoModel));
        // The service call takes the token first and the body second, the reverse of this method's
        // own parameters.
        Api.getGankService()
                .saveUserInfo(mLeasetoken, phoneRbody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the activity gets the error, and showSaveData is not called.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel gankResults) {
                        // Success is reported through showSaveData, which takes the StateModel
                        // reply.
                        getV().showSaveData(gankResults);
                    }
                });
    }
}
