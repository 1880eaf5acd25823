/*
 * Deletes alert messages for InfoFragment. delAlertExceptionList turns the DelMessageModel into a
 * JSON body and posts it with the lease token through the service's delAlertException call. The
 * StateModel reply or the NetError goes back to the fragment.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.DelMessageModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.fragment.InfoFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for InfoFragment. The alert list itself is loaded through NetApi; this deletes alerts.
 */
public class InfoFragmentPresent extends XPresent<InfoFragment> {

    /**
     * Deletes alert messages; the reply goes to showDelResult.
     */
    public void delAlertExceptionList(String mLeasetoken, DelMessageModel delMessageModel) {
        // The whole model is written as UTF-8 JSON by the shared Gson instance; the token is a
        // separate argument to the service, not part of the body.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(delMessageModel));
        // Before subscribing, the chain applies XApi's transformer, then XApi's scheduler, then
        // the fragment's bindToLifecycle, in that order.
        Api.getGankService()
                .delAlertException(mLeasetoken, phoneRbody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failures go unchanged to showError; nothing is retried here.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel gankResults) {
                        // A successful delete is reported through showDelResult, not through the
                        // list callback.
                        getV().showDelResult(gankResults);
                    }
                });
    }
}
