/*
 * Reads and saves device information for DeviceInfoActivity. getPersonProfile posts a
 * DeviceInformationRequestModel and passes the DeviceInformationReturnModel to showData.
 * savePersonProfile posts a DeviceInformationReturnModel and passes the StateModel to
 * showSaveData, so the view can tell a loaded profile from a save result. Both report failures
 * through showError, and nothing here orders the two calls or keeps state between them.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.DeviceInformationRequestModel;
import com.melveto.zszd.model.DeviceInformationReturnModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.DeviceInfoActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceInfoPresent extends XPresent<DeviceInfoActivity> {



    /**
     * Each call starts a separate request, so two quick calls can each reach showData, in whatever
     * order their replies arrive.
     */
    public void getPersonProfile(String mLeasetoken, DeviceInformationRequestModel deviceInformationRequestModel) {
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(deviceInformationRequestModel));
        Api.getGankService()
                .getPersonProfile(mLeasetoken, phoneRbody)
                .compose(XApi.<DeviceInformationReturnModel>getApiTransformer())
                .compose(XApi.<DeviceInformationReturnModel>getScheduler())
                .compose(getV().<DeviceInformationReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<DeviceInformationReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                    @Override
                    public void onNext(DeviceInformationReturnModel gankResults) {
                        getV().showData(gankResults);
                    }
                });
    }

    /**
     * The save takes the same model type that the read returns, so a profile from getPersonProfile
     * can be edited and passed straight back.
     */
    public void savePersonProfile(String mLeasetoken, DeviceInformationReturnModel deviceInformationReturnModel) {
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(deviceInformationReturnModel));
        Api.getGankService()
                .savePersonProfile(mLeasetoken, phoneRbody)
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
                        // The reply goes to showSaveData rather than showData, which keeps it
                        // apart from the profile read above.
                        getV().showSaveData(gankResults);
                    }
                });
    }

}
