/*
 * Saves edited device information for DeviceInfoEditActivity. The given
 * DeviceInformationReturnModel is serialized as the request body of savePersonProfile. The
 * StateModel reply goes to showData.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.DeviceInformationReturnModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.DeviceInfoEditActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceInfoEditPresent extends XPresent<DeviceInfoEditActivity> {

    public void savePersonProfile(String mLeasetoken, DeviceInformationReturnModel deviceInformationReturnModel) {
        // The model type that a profile read returns is reused here as the request payload, and
        // Gson writes its fields into the body as they stand.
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
                        // DeviceInfoPresent routes a save reply to showSaveData, but this view
                        // receives it through showData.
                        getV().showData(gankResults);
                    }
                });
    }
}
