/*
 * Sends the two network requests for ChangeMasterUserActivity and routes the replies back to it.
 * Each method serializes its request model to a UTF-8 JSON body with the shared Gson instance and
 * calls the service with the access token. It applies the library's API and scheduler
 * transformers, binds to the activity lifecycle, and passes the result to a view method. Both
 * methods report failures through the view's single showError, so one handler serves both
 * requests.
 */
package com.melveto.zszd.ui.activity;

import com.melveto.zszd.model.ChangeMasterUserModel;
import com.melveto.zszd.model.ShareListModel;
import com.melveto.zszd.model.ShareListRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class ChangeMasterUserPresent extends XPresent<ChangeMasterUserActivity> {
    public void getShareList(String token, ShareListRequestModel model) {
        // The model's fields become the JSON request body; the token travels as a separate
        // argument.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService()
                .getShareList(token, body)
                .compose(XApi.<ShareListModel>getApiTransformer())
                .compose(XApi.<ShareListModel>getScheduler())
                .compose(getV().<ShareListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ShareListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(ShareListModel gankResults) {
                        // The raw response goes to the view, which checks State and strips admins
                        // itself.
                        getV().showData(gankResults);
                    }
                });
    }
    public void changeMasterUser(String token, ChangeMasterUserModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        // Same pipeline as getShareList, except that success goes to showChangeMasterUserData.
        Api.getGankService()
                .changeMasterUser(token, body)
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
                        getV().showChangeMasterUserData(gankResults);
                    }
                });
    }
}
