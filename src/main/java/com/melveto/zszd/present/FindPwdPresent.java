/*
 * Submits a forgotten-password reset for FindPwdActivity. It serializes the
 * ChangePasswordNeedSMSCodeModel to JSON and posts it through the shared API service. The call
 * runs through the API, scheduler and lifecycle transformers, and the StateModel reply goes to
 * showData or the NetError to showError.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.ChangePasswordNeedSMSCodeModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.FindPwdActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FindPwdPresent extends XPresent<FindPwdActivity> {

    /**
     * 忘记密码FORGOTPWD
     */
    public void forgotPwd(ChangePasswordNeedSMSCodeModel requestModel) {
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(requestModel));

        // Only the JSON body is passed; unlike the other calls in these presenters, this endpoint
        // takes no access token argument.
        Api.getGankService().forgotPwd(requestbody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel gankResults) {
                        // Success goes to showData; judging whether the reset was accepted from
                        // the StateModel is left to the activity.
                        getV().showData(gankResults);
                    }
                });
    }
}
