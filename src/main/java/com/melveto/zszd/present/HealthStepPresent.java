/*
 * Loads step counts for HealthStepActivity through two independent requests that share no state.
 * getStepsForHour posts a HealthDayStepRequestModel and delivers a HealthDayStepModel to
 * showDayDate. getStepsForDay posts a HealthStepRequestModel and delivers a HealthStepModel to
 * showMonthDate. Both serialize with the shared Gson, send the caller's token, run through the
 * API, scheduler and lifecycle transformers, and report failures to the same showError, so an
 * error callback carries only the NetError to show which request failed.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.HealthDayStepModel;
import com.melveto.zszd.model.HealthDayStepRequestModel;
import com.melveto.zszd.model.HealthStepModel;
import com.melveto.zszd.model.HealthStepRequestModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.HealthStepActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HealthStepPresent extends XPresent<HealthStepActivity> {

    /**
     * Per-hour step data feeds the single-day view, which is why its reply goes to showDayDate.
     */
    public void getStepsForHour(String accessToken, HealthDayStepRequestModel requestModel) {
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(requestModel));
        // The scheduler transformer comes after the API transformer, and bindToLifecycle ends the
        // subscription at the activity's matching teardown event.
        Api.getGankService().getStepsForHour(accessToken, requestbody)
                .compose(XApi.<HealthDayStepModel>getApiTransformer())
                .compose(XApi.<HealthDayStepModel>getScheduler())
                .compose(getV().<HealthDayStepModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HealthDayStepModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthDayStepModel results) {
                        // The hourly result is routed to showDayDate, separate from the monthly
                        // display.
                        getV().showDayDate(results);
                    }
                });
    }

    /**
     * Per-day step data feeds the month view; it uses different request and reply models from
     * getStepsForHour.
     */
    public void getStepsForDay(String accessToken, HealthStepRequestModel requestModel) {
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(requestModel));
        // This is wired the same way as getStepsForHour, so the two requests can be in flight at
        // once and may finish in either order.
        Api.getGankService().getStepsForDay(accessToken, requestbody)
                .compose(XApi.<HealthStepModel>getApiTransformer())
                .compose(XApi.<HealthStepModel>getScheduler())
                .compose(getV().<HealthStepModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HealthStepModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthStepModel results) {
                        // Daily totals go to showMonthDate, so the day and month views update
                        // independently of each other.
                        getV().showMonthDate(results);
                    }
                });
    }
}
