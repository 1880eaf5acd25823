/*
 * Handles the chat screen's server calls for HomeChatExpressionActivity: loading a device's chat
 * list, sending text and voice messages, deleting stored voice and image files by id, and clearing
 * the chat log. Each method on its own serializes its model to JSON with the shared Gson instance,
 * posts it with the access token, and runs it through the API, scheduler and lifecycle
 * transformers. Failures from every call go to one showError, while each success goes to its own
 * display method so the activity can tell which operation finished. The presenter keeps no state
 * and does not re-fetch the chat list after a send or delete.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.ChatTextModel;
import com.melveto.zszd.model.DelChatLogModel;
import com.melveto.zszd.model.DeleteFileByIdsModel;
import com.melveto.zszd.model.HomeChatModel;
import com.melveto.zszd.model.HomeChatRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.VoiceUploadModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.HomeChatExpressionActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeChatExpPresent extends XPresent<HomeChatExpressionActivity> {
    /**
     * 删除历史聊天语音及图片
     */
    public void deleteFileByIds(String accessToken, DeleteFileByIdsModel deleteFileByIdsModel) {
        // The ids of the voice and image files to remove travel inside the serialized
        // DeleteFileByIdsModel, so an empty id list is still sent as a request.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(deleteFileByIdsModel));
        // Lifecycle binding comes last, so a delete reply arriving after the activity tears down
        // never reaches the view.
        Api.getGankService().deleteFileByIds(accessToken, requestbody)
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
                        // File deletion reports through showdeleteFileByIdsData, distinct from the
                        // clear-log callback, so the activity can react differently to each.
                        getV().showdeleteFileByIdsData(results);
                    }
                });
    }
    /**
     * 删除聊天信息
     */
    public void clearChatLog(String accessToken, DelChatLogModel delChatLogModel) {
        // Clearing the log posts a DelChatLogModel; this is a separate endpoint from deleting
        // files, and the two calls are not chained here.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(delChatLogModel));
        Api.getGankService().clearChatLog(accessToken, requestbody)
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
                        // Success goes to showclearChatLogData; refreshing the visible chat list
                        // afterwards is up to the activity.
                        getV().showclearChatLogData(results);
                    }
                });
    }

    /**
     * 获取设备聊天信息
     */
    public void getHomeChat(String accessToken, HomeChatRequestModel homeChatRequestModel) {
        // The HomeChatRequestModel sets which device's messages are fetched; this method only
        // serializes it and forwards it.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(homeChatRequestModel));
        // Each call makes a fresh request, so repeated loads can overlap and their replies may
        // arrive in either order.
        Api.getGankService().getHomeChat(accessToken, requestbody)
                .compose(XApi.<HomeChatModel>getApiTransformer())
                .compose(XApi.<HomeChatModel>getScheduler())
                .compose(getV().<HomeChatModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HomeChatModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HomeChatModel results) {
                        // The whole chat list model goes to showChatListData without merging it
                        // with earlier results.
                        getV().showChatListData(results);
                    }
                });
    }

    /**
     * 上传语音消息
     */
    public void upLoadRecordVoice(String accessToken, VoiceUploadModel voiceUploadModel) {
        // The voice message is sent inside the JSON body as a VoiceUploadModel, not as a multipart
        // upload, so its audio content must already fit in the model's fields.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(voiceUploadModel));
        Api.getGankService().upLoadRecordVoice(accessToken, requestbody)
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
                        // The upload result comes back as a StateModel, through its own callback
                        // separate from text sends.
                        getV().showupLoadRecordVoicetData(results);
                    }
                });
    }

    /**
     * 上传文本消息
     */
    public void sendText(String accessToken, ChatTextModel chatTextModel) {
        // Text messages follow the same JSON-body path as voice uploads but go to the sendText
        // endpoint.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(chatTextModel));
        Api.getGankService().sendText(accessToken, requestbody)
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
                        // The text-send result goes to showUpLoadTextData, so the activity can
                        // match it to the text path rather than the voice path.
                        getV().showUpLoadTextData(results);
                    }
                });
    }
}
