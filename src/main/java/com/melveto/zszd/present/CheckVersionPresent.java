/*
 * Asks the server for version information on behalf of MainActivity. The CheckVersionRequestModel
 * is sent as a JSON body with the token. The CheckVersionReturnModel reply goes back through
 * showData, and a failure goes back through showError.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.CheckVersionRequestModel;
import com.melveto.zszd.model.CheckVersionReturnModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.MainActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CheckVersionPresent extends XPresent<MainActivity> {

    public void checkVersion(String mLeasetoken, CheckVersionRequestModel checkVersionRequestModel) {
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(checkVersionRequestModel));
        // The chain is built and subscribed at once, so every call of checkVersion sends a new
        // request. bindToLifecycle ends the subscription when the activity reaches the matching
        // lifecycle event, so a late reply does not reach a finished activity.
        Api.getGankService()
                .checkVersion(mLeasetoken, phoneRbody)
                .compose(XApi.<CheckVersionReturnModel>getApiTransformer())
                .compose(XApi.<CheckVersionReturnModel>getScheduler())
                .compose(getV().<CheckVersionReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CheckVersionReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                    @Override
                    public void onNext(CheckVersionReturnModel gankResults) {
                        getV().showData(gankResults);
                    }
                });
    }
}
