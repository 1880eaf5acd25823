/*
 * Loads the command list for CommandListActivity. The request model becomes a JSON body and
 * getCommandList is called on the Api service with the token. The typed reply, or the NetError, is
 * passed to the view.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.CommandListRequestModel;
import com.melveto.zszd.model.CommandListReturnModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.CommandListActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommandListPresent extends XPresent<CommandListActivity> {

    public void getCommandList(String mLeasetoken, CommandListRequestModel commandListRequestModel) {
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(commandListRequestModel));
        Api.getGankService()
                .getCommandList(mLeasetoken, phoneRbody)
                .compose(XApi.<CommandListReturnModel>getApiTransformer())
                .compose(XApi.<CommandListReturnModel>getScheduler())
                .compose(getV().<CommandListReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommandListReturnModel>() {
                    // Failures arrive as a NetError from the library subscriber and go straight to
                    // the view. No retry happens here.
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CommandListReturnModel gankResults) {
                        // The whole CommandListReturnModel goes to showData without any check of
                        // its contents, so filtering and empty-list handling belong to the
                        // activity.
                        getV().showData(gankResults);
                    }
                });
    }
}
