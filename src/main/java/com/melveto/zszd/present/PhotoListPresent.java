/*
 * Sends photo-list requests for PhotoListActivity and hands the replies back to it. Each public
 * method serializes its request model into a UTF-8 JSON body with the shared Gson instance and
 * calls the matching service method with the caller's token. It then composes the library's API
 * transformer, its scheduler and the activity's lifecycle binding before subscribing. Failures of
 * either call go to the same showError, while each success goes to its own display method.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.DeleteFileByIdsModel;
import com.melveto.zszd.model.GetPictureModel;
import com.melveto.zszd.model.PhotoGroupListModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.PhotoListActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PhotoListPresent extends XPresent<PhotoListActivity> {
    /**
     * Fetches pictures: the token travels as its own argument to getPicture, separate from the
     * JSON body built from getPictureModel.
     */
    public void  getPicture(String token,GetPictureModel getPictureModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(getPictureModel));
        Api.getGankService().getPicture(token,requestBody)
                .compose(XApi.<PhotoGroupListModel>getApiTransformer())
                .compose(XApi.<PhotoGroupListModel>getScheduler())
                .compose(getV().<PhotoGroupListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<PhotoGroupListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(PhotoGroupListModel gankResults) {
                        getV().showPictureData(gankResults);
                    }
                });
    }
    /**
     * Deletes the files whose ids are carried in deleteFileByIdsModel; the StateModel reply is
     * handed to showdeleteFileByIdsData, and this presenter does not request pictures again after
     * a delete.
     */
    public void  deleteFileByIds(String token,DeleteFileByIdsModel deleteFileByIdsModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(deleteFileByIdsModel));
        Api.getGankService().deleteFileByIds(token,requestBody)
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
                        getV().showdeleteFileByIdsData(gankResults);
                    }
                });
    }
}
