/*
 * Loads a device's SMS messages for MessageListActivity. getMessageList posts the request model as
 * JSON, together with the lease token, to the getMessageList service call. The MessageListModel
 * reply goes to the activity's showData, and a NetError goes to showError.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.MessageListModel;
import com.melveto.zszd.model.MessageListRequestModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.MessageListActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for MessageListActivity: loads the device's SMS list.
 */
public class MessageListPresent extends XPresent<MessageListActivity> {

    /**
     * Loads one page of messages.
     */
    public void getMessageList(String mLeasetoken, MessageListRequestModel messageListRequestModel) {
        // Whatever paging fields the request model carries travel inside this JSON body, so the
        // caller sets the page before calling.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(messageListRequestModel));
        // The call is transformed by XApi, put on XApi's scheduler and bound to the activity's
        // lifecycle, in that order, before subscribing.
        Api.getGankService()
                .getMessageList(mLeasetoken, phoneRbody)
                .compose(XApi.<MessageListModel>getApiTransformer())
                .compose(XApi.<MessageListModel>getScheduler())
                .compose(getV().<MessageListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<MessageListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Errors go to showError unchanged.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(MessageListModel gankResults) {
                        // Each page arrives here separately, and the activity decides how to merge
                        // it with rows it already shows.
                        getV().showData(gankResults);
                    }
                });
    }
}
