/*
 * Fetches the language and time zone options for Command_LanguageTimeZone_Activity. loadData
 * serializes the request model to JSON and calls languageZoneList with the lease token. The
 * LanguageTimeZoneModel reply is handed to showData, and a NetError to showError.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.LanguageTimeZoneModel;
import com.melveto.zszd.model.LanguageTimeZoneRequestModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.Command_LanguageTimeZone_Activity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the language and time zone command: loads the lists to choose from.
 */
public class LanguageTimeZonePresent extends XPresent<Command_LanguageTimeZone_Activity> {

    /**
     * Loads the language and time zone lists.
     */
    public void loadData(String mLeasetoken, LanguageTimeZoneRequestModel languageTimeZoneRequestModel) {
        // The request model is sent whole as a UTF-8 JSON body built by the shared Gson instance;
        // the token goes beside it as its own argument.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(languageTimeZoneRequestModel));
        // The reply type LanguageTimeZoneModel is repeated in each compose step, so changing the
        // service's return type means changing all three steps and the subscriber.
        Api.getGankService()
                .languageZoneList(mLeasetoken, phoneRbody)
                .compose(XApi.<LanguageTimeZoneModel>getApiTransformer())
                .compose(XApi.<LanguageTimeZoneModel>getScheduler())
                .compose(getV().<LanguageTimeZoneModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<LanguageTimeZoneModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Any network or API error ends here and is shown by the activity; no data
                        // is delivered in that case.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(LanguageTimeZoneModel gankResults) {
                        // The whole reply object is passed on, and the activity picks the language
                        // and time zone lists out of it.
                        getV().showData(gankResults);
                    }
                });
    }
}
