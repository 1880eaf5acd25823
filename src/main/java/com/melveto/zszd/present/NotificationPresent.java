/*
 * Backs NotificationFragment with two independent requests, a paged share-request list and a
 * message delete. Each method serializes its model to JSON with the shared Gson and sends it with
 * the lease token through Api.getGankService(). Both apply the same three compose steps, and both
 * report failures to the one showError callback. Only the success callbacks differ: showData for
 * the list and showDelResult for the delete.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.DelMessageModel;
import com.melveto.zszd.model.RequestListRequestModel;
import com.melveto.zszd.model.RequestListReturnModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.fragment.NotificationFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for NotificationFragment: lists share requests and deletes them.
 */
public class NotificationPresent extends XPresent<NotificationFragment> {

    /**
     * Loads one page of share requests.
     */
    public void requestList(String mLeasetoken, RequestListRequestModel requestListRequestModel) {
        // The request model, including its paging fields, becomes a UTF-8 JSON body; the token is
        // passed separately to requestList.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(requestListRequestModel));
        // XApi's transformer and scheduler come first, then the fragment's lifecycle binding, in
        // that order.
        Api.getGankService()
                .requestList(mLeasetoken, phoneRbody)
                .compose(XApi.<RequestListReturnModel>getApiTransformer())
                .compose(XApi.<RequestListReturnModel>getScheduler())
                .compose(getV().<RequestListReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<RequestListReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // This is the same showError that a failed delete reaches, so the callback
                        // alone does not say which request failed.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(RequestListReturnModel gankResults) {
                        // Only the list reply goes to showData; delete replies take a different
                        // callback.
                        getV().showData(gankResults);
                    }
                });
    }

    /**
     * Deletes messages; the reply goes to showDelResult.
     */
    public void delAlertExceptionList(String mLeasetoken, DelMessageModel delMessageModel) {
        // The body is built exactly as in the list request, but from the DelMessageModel.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(delMessageModel));
        // It uses the same delAlertException service call and StateModel reply type as
        // InfoFragmentPresent's delete.
        Api.getGankService()
                .delAlertException(mLeasetoken, phoneRbody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed delete lands in the shared showError callback.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel gankResults) {
                        // The StateModel is handed over as is; the fragment checks it and
                        // refreshes its list.
                        getV().showDelResult(gankResults);
                    }
                });
    }
}
