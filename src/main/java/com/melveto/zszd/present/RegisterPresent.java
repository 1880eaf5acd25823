/*
 * Submits a registration request for RegisterActivity. The request model is turned into a UTF-8
 * JSON body with the shared Gson instance and sent to the service's register endpoint. It passes
 * through the library's transformer and scheduler and is bound to the activity's lifecycle. The
 * RegisterReturnModel reply, or the NetError, is then handed back to the activity.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.RegisterRequestModel;
import com.melveto.zszd.model.RegisterReturnModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.RegisterActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterPresent extends XPresent<RegisterActivity> {
    /**
     * No token is sent, because registration runs before any login.
     */
    public void  register(RegisterRequestModel registerRequestModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(registerRequestModel));

        Api.getGankService().register(requestBody)
                .compose(XApi.<RegisterReturnModel>getApiTransformer())
                .compose(XApi.<RegisterReturnModel>getScheduler())
                .compose(getV().<RegisterReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<RegisterReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(RegisterReturnModel gankResults) {
                        getV().showData(gankResults);
                    }
                });

    }
}
