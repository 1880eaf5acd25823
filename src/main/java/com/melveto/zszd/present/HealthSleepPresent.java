/*
 * Loads sleep records for HealthSleepActivity. It posts a HealthSleepRequestModel as JSON with the
 * access token to getHealthSleep, then passes the HealthSleepModel reply to showDate or the
 * NetError to showError. The chain runs through the API transformer, then the scheduler, then the
 * lifecycle binding.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.HealthSleepModel;
import com.melveto.zszd.model.HealthSleepRequestModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.HealthSleepActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HealthSleepPresent extends XPresent<HealthSleepActivity> {
    public void getHealthSleep(String accessToken, HealthSleepRequestModel requestModel) {
        // The request model is turned into a UTF-8 JSON body using the shared Gson instance.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(requestModel));
        // Each call starts a new subscription, so calling this again before a reply arrives leaves
        // both requests in flight.
        Api.getGankService().getHealthSleep(accessToken, requestbody)
                .compose(XApi.<HealthSleepModel>getApiTransformer())
                .compose(XApi.<HealthSleepModel>getScheduler())
                .compose(getV().<HealthSleepModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HealthSleepModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthSleepModel results) {
                        // The sleep reply is delivered to showDate unchanged.
                        getV().showDate(results);
                    }
                });
    }
}
