/*
 * Handles geofence editing for AddFenceGoogleActivity: create, edit and delete requests, plus an
 * address lookup. Create, edit and delete each send their model as a JSON body with the token and
 * route the StateModel reply to the same showResult, so the callback alone does not say which of
 * the three finished. The address lookup returns an AddressModel to showAddressData. It differs
 * from the others in two ways: it is bound until the activity's DESTROY event, and its error
 * callback is guarded. All four report failures through showError.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.AddressModel;
import com.melveto.zszd.model.AddressRequestModel;
import com.melveto.zszd.model.GeoFenceModel;
import com.melveto.zszd.model.GeofenceRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.AddFenceGoogleActivity;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FenceGooglePresent extends XPresent<AddFenceGoogleActivity> {

    /**
     * createGeofence and editGeofence take the same GeofenceRequestModel and differ only in the
     * service method. Whether a fence counts as new or existing is decided by which method the
     * caller picks.
     */
    public void createGeofence(String mLeasetoken, GeofenceRequestModel geofenceRequestModel) {
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(geofenceRequestModel));
        Api.getGankService()
                .createGeofence(mLeasetoken, phoneRbody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed create goes to the same showError as every other request here,
                        // with no retry.
                        getV().showError(error);
                    }
                    @Override
                    public void onNext(StateModel results) {
                        getV().showResult(results);
                    }
                });
    }


    /**
     * Both create and edit replies land in showResult, so whatever the activity does after a save
     * is shared by the two.
     */
    public void editGeofence(String mLeasetoken, GeofenceRequestModel geofenceRequestModel){
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(geofenceRequestModel));
        Api.getGankService()
                .editGeofence(mLeasetoken, phoneRbody)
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
     * Delete sends a GeoFenceModel rather than a GeofenceRequestModel, and Gson serializes it
     * whole.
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
                        getV().showResult(results);
                    }
                });
    }

    public void address(String mLeasetoken, AddressRequestModel addressRequestModel){
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(addressRequestModel));
        // Bound until destroy, not pause: nothing repeats the lookup on resume, and a reply after
        // destroy must not reach the detached view.
        Api.getGankService()
                .address(mLeasetoken, phoneRbody)
                .compose(XApi.<AddressModel>getApiTransformer())
                .compose(XApi.<AddressModel>getScheduler())
                .compose(getV().<AddressModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubcriber<AddressModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // showError is wrapped so that an exception thrown while the view handles
                        // the failure is printed and dropped instead of reaching the subscriber.
                        // onNext has no such guard.
                        try{
                            getV().showError(error);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onNext(AddressModel results) {
                        // A successful lookup goes through showAddressData, not showResult, so the
                        // activity handles it apart from the create, edit and delete results.
                        getV().showAddressData(results);
                    }
                });
    }

}
