/*
 * Runs a login request for ShowActivity. LoginModel is serialized with the shared Gson instance
 * into a UTF-8 JSON body and sent with the token to the service's login endpoint. It passes
 * through the library's transformer and scheduler, and the LoginUserInfoModel reply or the
 * NetError is handed to the activity.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.LoginModel;
import com.melveto.zszd.model.LoginUserInfoModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.ShowActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShowPresent extends XPresent<ShowActivity> {

    public void  loadData(String token, LoginModel loginModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(loginModel));
        Api.getGankService().login(token,requestBody)
                .compose(XApi.<LoginUserInfoModel>getApiTransformer())
                .compose(XApi.<LoginUserInfoModel>getScheduler())
                .subscribe(new ApiSubcriber<LoginUserInfoModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(LoginUserInfoModel gankResults) {
                        getV().showData(gankResults);
                    }
                });



    }
}
