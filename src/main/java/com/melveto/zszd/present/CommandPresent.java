/*
 * Fetches a command list through the same getCommandList service call and request model as
 * CommandListPresent, but delivers the result to CommandGridViewActivity. The JSON body, token,
 * scheduling and lifecycle binding follow one fixed chain. The reply or the NetError goes to
 * showData or showError.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.CommandListRequestModel;
import com.melveto.zszd.model.CommandListReturnModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.CommandGridViewActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommandPresent extends XPresent<CommandGridViewActivity> {

    public void getCommandList(String mLeasetoken, CommandListRequestModel commandListRequestModel) {
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(commandListRequestModel));
        // Because the view type is CommandGridViewActivity, getV() returns that activity, and its
        // showData has to accept a CommandListReturnModel for this to compile.
        Api.getGankService()
                .getCommandList(mLeasetoken, phoneRbody)
                .compose(XApi.<CommandListReturnModel>getApiTransformer())
                .compose(XApi.<CommandListReturnModel>getScheduler())
                .compose(getV().<CommandListReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommandListReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CommandListReturnModel gankResults) {
                        getV().showData(gankResults);
                    }
                });
    }
}
