/*
 * Fetches health readings for HealthBloodPressureActivity. It posts a
 * HeartrateAndBloodRequestModel as JSON with the caller's token to getHealthByType, then delivers
 * the HeartrateAndBloodModel reply to showDate or the NetError to showError. HealthHearRatePresent
 * uses the same endpoint and types, so only the token and request model decide what data comes
 * back.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.HeartrateAndBloodModel;
import com.melveto.zszd.model.HeartrateAndBloodRequestModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.HealthBloodPressureActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HealthBloodPressurePrensent extends XPresent<HealthBloodPressureActivity> {

    public void getHealthByType(String accessToken, HeartrateAndBloodRequestModel requestModel) {
        // Gson serializes the request model with the shared instance, and the body is marked as
        // UTF-8 JSON.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(requestModel));
        // The API transformer runs before the scheduler, and bindToLifecycle drops the
        // subscription when the activity reaches its matching teardown event.
        Api.getGankService().getHealthByType(accessToken, requestbody)
                .compose(XApi.<HeartrateAndBloodModel>getApiTransformer())
                .compose(XApi.<HeartrateAndBloodModel>getScheduler())
                .compose(getV().<HeartrateAndBloodModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HeartrateAndBloodModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HeartrateAndBloodModel results) {
                        // The reply goes straight to showDate without being filtered or changed
                        // here.
                        getV().showDate(results);
                    }
                });
    }
}
