/*
 * Requests a person's tracking data and an address lookup for RealTimeTrackingGoogleActivity. Both
 * methods serialize their request model with the shared Gson instance into a UTF-8 JSON body and
 * pass it with the token to the service. The request then runs through the library's API
 * transformer and scheduler and is bound to the activity before subscribing. The two calls differ
 * in lifecycle binding: tracking ends at the event opposite to the one current when it was
 * subscribed, while the address lookup stays subscribed until the activity is destroyed. Errors
 * from both go to showError.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.AddressModel;
import com.melveto.zszd.model.AddressRequestModel;
import com.melveto.zszd.model.PersonTrackingModel;
import com.melveto.zszd.model.PersonTrackingRequestModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.RealTimeTrackingGoogleActivity;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RealTimeTrackingGooglePresent extends XPresent<RealTimeTrackingGoogleActivity> {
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
