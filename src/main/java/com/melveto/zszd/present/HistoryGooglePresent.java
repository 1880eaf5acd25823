/*
 * Queries the history list for HistoryGoogleActivity. It serializes a HistoryRequestModel to JSON,
 * posts it with the given token to getHistory, and passes the HistoryListModel reply to showData
 * or the NetError to showError. It makes the same request as HistoryPresent and differs only in
 * the activity it reports to.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.HistoryListModel;
import com.melveto.zszd.model.HistoryRequestModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.HistoryGoogleActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HistoryGooglePresent extends XPresent<HistoryGoogleActivity> {
    public void getHistory(String sccessToken, HistoryRequestModel requestModel) {
        // The history query is sent as a UTF-8 JSON body built with the shared Gson instance.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(requestModel));
        // The first parameter is passed through as the access token, and the lifecycle binding
        // stops delivery once the activity tears down.
        Api.getGankService().getHistory(sccessToken, requestbody)
                .compose(XApi.<HistoryListModel>getApiTransformer())
                .compose(XApi.<HistoryListModel>getScheduler())
                .compose(getV().<HistoryListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HistoryListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HistoryListModel results) {
                        // The list model is handed to showData as returned; any paging or drawing
                        // is done by the activity.
                        getV().showData(results);
                    }
                });
    }
}
