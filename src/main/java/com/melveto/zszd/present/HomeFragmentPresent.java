/*
 * Each public method serializes its request model to a JSON body with the shared Gson, calls the
 * matching GankService endpoint with the lease token, and runs the reply through XApi's API
 * transformer and scheduler and HomeFragment's lifecycle binding. Every failure reaches the
 * fragment's showError, and each success its own show method, so the fragment must tell errors of
 * the three calls apart itself. The presenter holds no state, so the calls are independent and may
 * run together.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.AddressModel;
import com.melveto.zszd.model.AddressRequestModel;
import com.melveto.zszd.model.HealthInfoModle;
import com.melveto.zszd.model.HealthInfoRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.TrunkModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.fragment.HomeFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for HomeFragment: the device's address, its health summary and the trunk activation.
 */
public class HomeFragmentPresent extends XPresent<HomeFragment> {

    /**
     * Resolves the device position to an address.
     */
    public void address(String mLeasetoken, AddressRequestModel addressRequestModel) {
        // Body is UTF-8 JSON built from the model's fields; nothing is added beyond what Gson
        // writes.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(addressRequestModel));
        // Service lookup happens per call, keyed by the current base URL, so all three methods
        // follow a base URL change.
        Api.getGankService()
                .address(mLeasetoken, phoneRbody)
                .compose(XApi.<AddressModel>getApiTransformer())
                .compose(XApi.<AddressModel>getScheduler())
                .compose(getV().<AddressModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<AddressModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Runs on the scheduler's delivery thread and only while the fragment's
                        // lifecycle binding keeps the stream alive.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AddressModel gankResults) {
                        getV().showAddressData(gankResults);
                    }
                });
    }

    /**
     * Loads the health summary of the current device.
     */
    public void healthInfo(String mLeasetoken, HealthInfoRequestModel healthInfoRequestModel) {
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(healthInfoRequestModel));
        // The reply type here is HealthInfoModle, spelled as the model class is, and every type
        // argument in the chain must match it.
        Api.getGankService()
                .healthInfo(mLeasetoken, phoneRbody)
                .compose(XApi.<HealthInfoModle>getApiTransformer())
                .compose(XApi.<HealthInfoModle>getScheduler())
                .compose(getV().<HealthInfoModle>bindToLifecycle())
                .subscribe(new ApiSubcriber<HealthInfoModle>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthInfoModle gankResults) {
                        getV().showHealInfoData(gankResults);
                    }
                });
    }

    /**
     * Activates the trunk service of the current device.
     */
    public void activationTrunk(String mLeasetoken, TrunkModel trunkModel) {
        // The trunk activation replies with a plain StateModel, like the chat deletions, rather
        // than a data model.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(trunkModel));
        Api.getGankService()
                .activationTrunk(mLeasetoken, phoneRbody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The same showError serves all three calls, so an activation failure
                        // cannot be told from an address failure by this path alone.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel gankResults) {
                        getV().showActivationTrunkData(gankResults);
                    }
                });
    }
}
