/*
 * Sends geofence create, edit and delete requests and a coordinate-to-address lookup to the server
 * for AddFenceActivity, and hands each reply back to that activity. Every method follows the same
 * path: it serializes the model to JSON with the shared Gson instance, wraps it in an OkHttp body
 * and posts it with the caller's token. The call then runs through the API transformer, the
 * scheduler transformer and a lifecycle binding, and ends in showError on failure or a display
 * method on success. The three geofence calls all report success through showResult with a
 * StateModel.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.AddressModel;
import com.melveto.zszd.model.AddressRequestModel;
import com.melveto.zszd.model.GeoFenceModel;
import com.melveto.zszd.model.GeofenceRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.AddFenceActivity;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FencePresent extends XPresent<AddFenceActivity> {
    /**
     * 创建地理围栏
     */
    public void createGeofence(String token, GeofenceRequestModel requestModel) {
        // The media type declares a UTF-8 charset, so OkHttp encodes the JSON string as UTF-8
        // bytes; Gson turns a null model into the text null rather than failing here.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(requestModel));
        // The transformers apply in order: the API transformer first, then the scheduler, then
        // bindToLifecycle. That binding ends the subscription at the activity's matching teardown
        // event, so neither callback runs for a screen that has gone away.
        Api.getGankService().createGeofence(token, requestbody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Any NetError, whether from the request or from the transformers, goes to
                        // the same showError used by every method in this class.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel results) {
                        // Create, edit and delete all land in showResult, so the activity gets the
                        // same StateModel type whichever of them answered.
                        getV().showResult(results);
                    }
                });
    }

    /**
     * 编辑地理围栏
     */
    public void editGeofence(String token, GeofenceRequestModel requestModel) {
        // The body is built the same way as in createGeofence; the only differences are the edit
        // endpoint called below and the model the caller fills in.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService().editGeofence(token, requestbody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel results) {
                        getV().showResult(results);
                    }
                });
    }

    /**
     * 删除地理围栏
     */
    public void deleteGeofence(String token, GeoFenceModel requestModel) {
        // Unlike create and edit, delete serializes a GeoFenceModel rather than a
        // GeofenceRequestModel, so the fence object itself becomes the request body.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService().deleteGeofence(token, requestbody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel results) {
                        getV().showResult(results);
                    }
                });
    }

    /**
     * 经纬度转换地址
     */
    public void address(String token, AddressRequestModel requestModel) {
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(requestModel));
        Api.getGankService().address(token, requestbody)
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
                        // The resolved address goes to showAddressData, kept apart from
                        // showResult, so an address reply is never mistaken for a geofence result.
                        getV().showAddressData(results);
                    }
                });
    }
}
