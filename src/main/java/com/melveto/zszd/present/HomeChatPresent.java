/*
 * Each public method turns its request model into a JSON body with the shared Gson, calls the
 * matching GankService endpoint with the lease token, and passes the reply through XApi's API
 * transformer and scheduler and then the activity's lifecycle binding. Failures all go to
 * showError on HomeChatActivity; each success goes to a handler of its own. No state is kept
 * between calls, so they can be made in any order and may overlap.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.DelChatLogModel;
import com.melveto.zszd.model.DeleteFileByIdsModel;
import com.melveto.zszd.model.HomeChatModel;
import com.melveto.zszd.model.HomeChatRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.VoiceUploadModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.HomeChatActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the older chat screen: the calls of HomeChatExpPresent without the text send.
 */
public class HomeChatPresent extends XPresent<HomeChatActivity> {

    /**
     * 删除历史聊天语音及图片
     */
    public void deleteFileByIds(String mLeasetoken, DeleteFileByIdsModel deleteFileByIdsModel) {
        // The content type marks the body as UTF-8 JSON; its keys are the model's field names as
        // Gson writes them.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(deleteFileByIdsModel));
        // The service is looked up for the current base URL on every call, so a changed base URL
        // takes effect on the next request.
        Api.getGankService()
                .deleteFileByIds(mLeasetoken, phoneRbody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // getV() is read when the reply arrives; the lifecycle binding ends the
                        // stream with the activity, so this runs only while the view is still
                        // attached.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel gankResults) {
                        getV().showdeleteFileByIdsData(gankResults);
                    }
                });
    }

    /**
     * 删除聊天信息
     */
    public void clearChatLog(String mLeasetoken, DelChatLogModel delChatLogModel) {
        // Same request path as deleteFileByIds; only the body model, endpoint and success handler
        // differ.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(delChatLogModel));
        Api.getGankService()
                .clearChatLog(mLeasetoken, phoneRbody)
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
                        getV().showclearChatLogData(gankResults);
                    }
                });
    }

    /**
     * 获取设备聊天信息
     */
    public void getHomeChat(String mLeasetoken, HomeChatRequestModel homeChatRequestModel) {
        // HomeChatModel is the reply type, and each type argument in the compose chain and the
        // subscriber must name it for the chain to compile.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(homeChatRequestModel));
        Api.getGankService()
                .getHomeChat(mLeasetoken, phoneRbody)
                .compose(XApi.<HomeChatModel>getApiTransformer())
                .compose(XApi.<HomeChatModel>getScheduler())
                .compose(getV().<HomeChatModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HomeChatModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HomeChatModel gankResults) {
                        // The chat list is shown only through this handler; a failed load leaves
                        // the current list in place and reports through showError.
                        getV().showChatListData(gankResults);
                    }
                });
    }

    /**
     * 上传语音消息
     */
    public void upLoadRecordVoice(String mLeasetoken, VoiceUploadModel voiceUploadModel) {
        // The upload is sent as a JSON body rather than multipart, so the voice data must travel
        // inside the model's fields.
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(voiceUploadModel));
        Api.getGankService()
                .upLoadRecordVoice(mLeasetoken, phoneRbody)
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
                        // Only the server's reply is handed on; the view must match it to the
                        // message it sent.
                        getV().showupLoadRecordVoicetData(gankResults);
                    }
                });
    }
}
