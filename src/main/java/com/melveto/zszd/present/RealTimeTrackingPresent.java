/*
 * Issues the same tracking and address requests as RealTimeTrackingGooglePresent, but delivers the
 * results to RealTimeTrackingActivity. Each method builds a UTF-8 JSON body from its request model
 * with the shared Gson instance and sends it with the token. Each reply then passes through the
 * library's API transformer and scheduler before the activity binding and subscription. Tracking
 * replies go to showData and address replies to showAddressData; any NetError from either goes to
 * showError.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.AddressModel;
import com.melveto.zszd.model.AddressRequestModel;
import com.melveto.zszd.model.PersonTrackingModel;
import com.melveto.zszd.model.PersonTrackingRequestModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.RealTimeTrackingActivity;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RealTimeTrackingPresent extends XPresent<RealTimeTrackingActivity> {
    public void  personTracking(String token, PersonTrackingRequestModel personTrackingRequestModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(personTrackingRequestModel));

        Api.getGankService().personTriking(token,requestBody)
                .compose(XApi.<PersonTrackingModel>getApiTransformer())
                .compose(XApi.<PersonTrackingModel>getScheduler())
                .compose(getV().<PersonTrackingModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<PersonTrackingModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(PersonTrackingModel personTrackingModel) {
                        getV().showData(personTrackingModel);
                    }
                });

    }
    public void  address(String token, AddressRequestModel addressRequestModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(addressRequestModel));

        Api.getGankService().address(token,requestBody)
                .compose(XApi.<AddressModel>getApiTransformer())
                .compose(XApi.<AddressModel>getScheduler())
                .compose(getV().<AddressModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubcriber<AddressModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AddressModel results) {
                        getV().showAddressData(results);
                    }
                });

    }
}
