/*
 * Handles phone and email registration, password recovery by phone or email, and requests for an
 * email code, all for RegisterTwoActivity. None of the five methods sends a token; each serializes
 * its model with the shared Gson instance into a UTF-8 JSON body and posts it to one service
 * endpoint. Every reply goes through the library's API transformer and scheduler and the
 * activity's lifecycle binding. Successes go to a display method specific to that request, while
 * every failure goes to the single showError.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.ChangePasswordNeedSMSCodeModel;
import com.melveto.zszd.model.RegisterEmailRequestModel;
import com.melveto.zszd.model.RegisterRequestModel;
import com.melveto.zszd.model.RegisterReturnModel;
import com.melveto.zszd.model.SendCodeForEmailRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.RegisterTwoActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterTwoPresent extends XPresent<RegisterTwoActivity> {
    /**
     * Uses the same register endpoint and RegisterReturnModel reply as RegisterPresent.register,
     * with the result delivered to showData.
     */
    public void  registerPhone(RegisterRequestModel registerRequestModel){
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
    /**
     * Posts ChangePasswordNeedSMSCodeModel to the forgotPwd endpoint; the StateModel reply goes to
     * showForgotPwdData.
     */
    public void  forgotPwdPhone(ChangePasswordNeedSMSCodeModel changePasswordNeedSMSCodeModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(changePasswordNeedSMSCodeModel));

        Api.getGankService().forgotPwd(requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel gankResults) {
                        getV().showForgotPwdData(gankResults);
                    }
                });

    }

    /**
     * Email registration gets back a StateModel, unlike phone registration, which gets a
     * RegisterReturnModel, so showRegisterEmailData receives a different type than showData.
     */
    public void  registerEmail( RegisterEmailRequestModel registerEmailRequestModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(registerEmailRequestModel));

        Api.getGankService().registerEmail(requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel gankResults) {
                        getV().showRegisterEmailData(gankResults);
                    }
                });

    }
    /**
     * Reuses RegisterEmailRequestModel as the body but posts it to changePasswordNeedEmailCode, so
     * the fields serialized for email registration are also what this reset request sends; the
     * reply goes to showForgotPwdEmailData.
     */
    public void  forgotPwdEmail( RegisterEmailRequestModel registerEmailRequestModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(registerEmailRequestModel));

        Api.getGankService().changePasswordNeedEmailCode(requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel gankResults) {
                        getV().showForgotPwdEmailData(gankResults);
                    }
                });

    }
    /**
     * Asks the server to email a verification code. The reply goes to showCodeData.
     */
    public void  sendCodeForEmail(SendCodeForEmailRequestModel sendCodeForEmailRequestModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(sendCodeForEmailRequestModel));

        Api.getGankService().sendCodeForEmail(requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    // Because all five requests share this one failure path, the activity cannot
                    // tell from the callback alone which request produced the NetError.
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel gankResults) {
                        getV().showCodeData(gankResults);
                    }
                });

    }
}
