/*
 * Backs FenceListActivity with three requests: loading the fence list, deleting a fence and
 * changing a fence's status. Each one serializes its model to a JSON body, calls the Api service
 * with the token and binds to the activity lifecycle. Replies go to separate view methods:
 * showData for the list, showSaveData for a delete and showFenceStatusResult for a status change.
 * All failures share showError. Nothing is cached, so the list is reloaded after a delete or
 * change only if the activity calls getGeofenceList again.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.FenceStatusChangeModel;
import com.melveto.zszd.model.GeoFenceModel;
import com.melveto.zszd.model.GeofenceListModel;
import com.melveto.zszd.model.GeofenceListRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.FenceListActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FenceListPresent extends XPresent<FenceListActivity> {

    /**
     * Each call issues a fresh request, and overlapping loads each reach showData in the order
     * their replies arrive.
     */
    public void getGeofenceList(String mLeasetoken, GeofenceListRequestModel geofenceListRequestModel){
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(geofenceListRequestModel));
        Api.getGankService()
                .getGeofenceList(mLeasetoken, phoneRbody)
                .compose(XApi.<GeofenceListModel>getApiTransformer())
                .compose(XApi.<GeofenceListModel>getScheduler())
                .compose(getV().<GeofenceListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<GeofenceListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                    @Override
                    public void onNext(GeofenceListModel results) {
                        getV().showData(results);
                    }
                });

    }

    /**
     * Uses the same service method and GeoFenceModel as FenceGooglePresent.deleteGeofence, but the
     * reply goes to showSaveData instead of showResult.
     */
    public void deleteGeofence(String mLeasetoken, GeoFenceModel geoFenceModel){
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(geoFenceModel));
        Api.getGankService()
                .deleteGeofence(mLeasetoken, phoneRbody)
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
                        getV().showSaveData(results);
                    }
                });

    }

    /**
     * The reply goes to showFenceStatusResult.
     */
    public void geofenceSwitch(String mLeasetoken, FenceStatusChangeModel fenceStatusChangeModel){
        // The FenceStatusChangeModel is sent whole as JSON, and no list reload follows the switch.
        // Keeping the shown status current is left to showFenceStatusResult or a later
        // getGeofenceList.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(fenceStatusChangeModel));
        Api.getGankService()
                .geofenceSwitch(mLeasetoken, phoneRbody)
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
                        getV().showFenceStatusResult(results);
                    }
                });

    }



}
