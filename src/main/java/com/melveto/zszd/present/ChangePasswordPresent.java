/*
 * Sends a password change for ChangePasswordActivity. The request model becomes a JSON body and is
 * posted through the Api service together with the token. The StateModel reply goes to the view's
 * showData, and any NetError goes to showError.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.ChangePasswordRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.ChangePasswordActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangePasswordPresent extends XPresent<ChangePasswordActivity> {

    public void changePassword(String mLeasetoken, ChangePasswordRequestModel changePasswordRequestModel) {
        // The shared Gson from GsonProvider turns the model into JSON, and OkHttp encodes that
        // string in the charset named by the media type, here UTF-8.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(changePasswordRequestModel));
        Api.getGankService()
                .changePassword(mLeasetoken, phoneRbody)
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
                        getV().showData(gankResults);
                    }
                });
    }

}
