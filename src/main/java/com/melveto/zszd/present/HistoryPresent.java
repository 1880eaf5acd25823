/*
 * Queries the history list for HistoryActivity. It posts a HistoryRequestModel as JSON with the
 * access token to getHistory, runs the call through the API, scheduler and lifecycle transformers,
 * and hands the HistoryListModel to showData or the NetError to showError.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.HistoryListModel;
import com.melveto.zszd.model.HistoryRequestModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.HistoryActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HistoryPresent extends XPresent<HistoryActivity> {

    /**
     * 查询历史记录GETHISTORY
     */
    public void getHistory(String accessToken, HistoryRequestModel requestModel) {
        // The request model becomes a UTF-8 JSON body through the shared Gson instance.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(requestModel));

        // The endpoint and transformers match HistoryGooglePresent, so both activities get the
        // same history data for the same request.
        Api.getGankService().getHistory(accessToken, requestbody)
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
                        // The result reaches the activity only while it is still bound; after
                        // teardown the lifecycle binding drops it.
                        getV().showData(results);
                    }
                });
    }
}
