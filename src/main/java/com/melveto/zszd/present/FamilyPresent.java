/*
 * Drives the family sharing screen in FamilyFragment with three requests: loading the share list,
 * renaming a relation and changing the master user. Each method serializes its own request model
 * to a JSON body and calls the matching Api service method with the token. All failures go to the
 * one showError. Successful replies go to separate view methods (showData,
 * showUpdateRelationNameData and showChangeMasterUserData), so the fragment can tell which request
 * finished. No state is held here, so refreshing the list after a change is up to the fragment.
 */
package com.melveto.zszd.present;

import com.melveto.zszd.model.ChangeMasterUserModel;
import com.melveto.zszd.model.ShareListModel;
import com.melveto.zszd.model.ShareListRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.UpdateRelationNameModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.fragment.FamilyFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FamilyPresent extends XPresent<FamilyFragment> {


    /**
     * The ShareListModel goes to showData whole, with no check, so an empty list reaches the
     * fragment the same way a full one does.
     */
    public void getShareList(String mLeasetoken, ShareListRequestModel shareListRequestModel){
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(shareListRequestModel));
        Api.getGankService()
                .getShareList(mLeasetoken, phoneRbody)
                .compose(XApi.<ShareListModel>getApiTransformer())
                .compose(XApi.<ShareListModel>getScheduler())
                .compose(getV().<ShareListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ShareListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(ShareListModel gankResults) {
                        getV().showData(gankResults);
                    }
                });
    }

    /**
     * Only a StateModel comes back and showData is not called, so the list on screen is not
     * replaced by this call. The fragment has to update it or reload it with getShareList.
     */
    public void updateRelationName(String mLeasetoken, UpdateRelationNameModel updateRelationNameModel){
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(updateRelationNameModel));
        Api.getGankService()
                .updateRelationName(mLeasetoken, phoneRbody)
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
                        getV().showUpdateRelationNameData(gankResults);
                    }
                });
    }

    /**
     * As with the rename, success is reported only through showChangeMasterUserData with a
     * StateModel, and the share list is not reloaded here.
     */
    public void changeMasterUser(String mLeasetoken, ChangeMasterUserModel changeMasterUserModel){
        RequestBody phoneRbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(changeMasterUserModel));
        Api.getGankService()
                .changeMasterUser(mLeasetoken, phoneRbody)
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
                        getV().showChangeMasterUserData(gankResults);
                    }
                });
    }

}
