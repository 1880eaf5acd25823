/*
 * Lists the users linked to the device whose id is stored under "Id" in shared preferences, and
 * lets the screen rename a user's relation, unbind a user or hand the master role to another user.
 * A pull-to-refresh calls getData, which sends the stored device id and access token to the
 * presenter. The public show methods take the responses back, update the adapter and settle the
 * progress dialog. Renaming spans an activity round trip: changeRelation launches the picker and
 * fills the request model, onActivityResult adds the returned name and sends it, and
 * showUpdateRelationNameData patches the row at clickPosition.
 */
package com.melveto.zszd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.Constant;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.FamilyAdapter;
import com.melveto.zszd.model.ChangeMasterUserModel;
import com.melveto.zszd.model.ShareListModel;
import com.melveto.zszd.model.ShareListRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.UpdateRelationNameModel;
import com.melveto.zszd.present.FamilyPresent;
import com.melveto.zszd.ui.activity.AddDeviceRelationActivity;
import com.melveto.zszd.ui.activity.AddDviceActivity;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.utils.DialogUtil;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.List;

/**
 * Implements the spring view's refresh listener so that pulling down reloads the list; load-more
 * is left empty.
 */
public class FamilyFragment extends XFragment<FamilyPresent>implements SpringView.OnFreshListener {
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springView;
    /**
     * Source of the device id ("Id"), the user id ("UserId"), the access token and the device
     * count, read fresh on each request; a missing int reads as -1 and a missing token as an empty
     * string.
     */
    private SharedPref globalVariablesp;
    private FamilyAdapter familyAdapter;
    private ProgressView progressView;
    private DialogUtil dialogUtil;
    private DeviceListUtil deviceListUtil;
    /**
     * The row last tapped by changeRelation or deleteRelation. The rename callback reads it when it
     * fires, so a newer tap changes which row it touches.
     */
    private int clickPosition;
    /**
     * Name returned by the relation picker, kept so the success callback writes the same text into
     * the row it patches.
     */
    private String updateRelation;
    /**
     * Null until the first successful showData, so the adapter starts empty;
     * showUpdateRelationNameData reads from this list, so a rename result needs a prior successful
     * load.
     */
    private List<ShareListModel.ItemsBean> items;
    /**
     * The request objects are created once in init and reused, so each call overwrites only the
     * fields it sets and the rest keep earlier values.
     */
    private ShareListRequestModel shareListRequestModel;
    private UpdateRelationNameModel updateRelationNameModel;
    private ChangeMasterUserModel changeMasterUserModel;

    @Override
    protected boolean setStateBarHeight() {
        return true;
    }

    @Override
    public void init() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        dialogUtil = new DialogUtil();
        deviceListUtil = new DeviceListUtil(context);
        shareListRequestModel = new ShareListRequestModel();
        updateRelationNameModel = new UpdateRelationNameModel();
        changeMasterUserModel = new ChangeMasterUserModel();
    }

    @Override
    public void initView() {
        // FOLLOW type with a default header gives pull-to-refresh, and registering this fragment
        // routes the pull to onRefresh.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        springView.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // items is still null here; rows appear only once showData passes a list through
        // setNewData.
        familyAdapter = new FamilyAdapter(R.layout.item_family_list, items, this);
        recyclerView.setAdapter(familyAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }


    /**
     * Starts the relation picker with request code 1 and prepares the rename request; the model
     * fields are set after the launch but before any result can arrive, because onActivityResult
     * runs later on the same thread.
     */
    public void changeRelation(int position, int UserId) {
        clickPosition = position;
        Intent intent = new Intent(context, AddDeviceRelationActivity.class);
        startActivityForResult(intent, 1);
        updateRelationNameModel.UserId = UserId;
        // Sent as -1 when no device id is stored.
        updateRelationNameModel.DeviceId = globalVariablesp.getInt("Id", -1);
    }

    /**
     * The row is removed only on the unbind success callback, at the position passed in.
     */
    public void deleteRelation(final int position, int UserGroupId, int UserId) {
        clickPosition = position;
        // Unbinds the user from the stored device; only a success listener is set, so on failure
        // the row stays.
        deviceListUtil.unBindDevice(globalVariablesp.getInt("Id", -1), UserGroupId, UserId).setOnUnBindDeviceListener(new DeviceListUtil.OnUnBindDeviceListener() {
            @Override
            public void UnBindSuccess() {
                // Removes by the captured position, not clickPosition, so a later tap on another
                // row does not change which row goes; a full redraw follows.
                familyAdapter.remove(position);
                familyAdapter.notifyDataSetChanged();
            }
        });
    }


    public void changeMasterUser(final int NewUserId) {
        // Nothing is sent until the user confirms; cancel just closes the dialog.
        new MaterialDialog.Builder(context)
                .content(R.string.GuardianListVC_ChangeAdminTips)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        progressView.show();
                        // The current user and device come from preferences, ChangeType is sent as
                        // 0, and the chosen user goes in NewUserId; the progress shown above is
                        // settled by showChangeMasterUserData.
                        changeMasterUserModel.UserId = globalVariablesp.getInt("UserId", -1);
                        changeMasterUserModel.DeviceId = globalVariablesp.getInt("Id", -1);
                        changeMasterUserModel.ChangeType = 0;
                        changeMasterUserModel.NewUserId = NewUserId;
                        getP().changeMasterUser(globalVariablesp.getString("Access_Token", ""), changeMasterUserModel);
                    }
                })
                .show();

    }


    public void getData() {
        // DeviceId is -1 when none is stored and the token is empty when absent; both are sent as
        // they are.
        shareListRequestModel.DeviceId = globalVariablesp.getInt("Id", -1);
        getP().getShareList(globalVariablesp.getString("Access_Token", ""), shareListRequestModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and a null result intent sends nothing, so backing out
        // of the picker leaves the row unchanged.
        if (requestCode == 1 && data != null) {
            updateRelation = data.getStringExtra("relation");
            updateRelationNameModel.RelationName = updateRelation;
            progressView.show();
            getP().updateRelationName(globalVariablesp.getString("Access_Token", ""), updateRelationNameModel);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    public FamilyPresent newP() {
        return new FamilyPresent();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadmore() {

    }

    public void showError(NetError error) {
        // Also ends the refresh so the pull-down header closes when the load fails.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        springView.onFinishFreshAndLoad();
    }


    public void showData(ShareListModel gankResults) {
        springView.onFinishFreshAndLoad();
        // A count of 0 swaps the whole screen for an add-device prompt whose button opens
        // AddDviceActivity; a missing value reads as -1 and the list is shown.
        int DeviceCount = SharedPref.getInstance(context).getInt("DeviceCount", -1);
        if (DeviceCount == 0) {
            progressActivity.showError(context.getResources().getDrawable(R.mipmap.loading_failed), Constant.ERROR_TITLE_ADD, Constant.ERROR_CONTEXT_ADD, Constant.ERROR_BUTTON_ADD, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent(context).to(AddDviceActivity.class).launch();
                }
            });
        } else {
            progressActivity.showContent();
            // States 0 and 100 both count as success; for any other state the message is shown and
            // the old rows stay.
            if (gankResults.State == 0 || gankResults.State == 100) {
                items = gankResults.Items;
                familyAdapter.setNewData(items);
            } else {
                progressView.failed(gankResults.Message);
            }
        }


    }

    /**
     * On success the row is patched in place instead of reloading: after tapping row 2 and picking
     * a name, items.get(2).RelationName takes that name and only row 2 redraws; the progress
     * dialog is hidden only on this path.
     */
    public void showUpdateRelationNameData(StateModel gankResults) {
        if (gankResults.State == 0) {
            progressView.hide();
            ShareListModel.ItemsBean shareListItemsBean = items.get(clickPosition);
            shareListItemsBean.RelationName = updateRelation;
            familyAdapter.notifyItemChanged(clickPosition);
        } else {
            progressView.failed(gankResults.Message);
        }
    }

    /**
     * A successful handover reloads the whole list so every row reflects the new master.
     */
    public void showChangeMasterUserData(StateModel gankResults) {
        if (gankResults.State == 0) {
            progressView.success(gankResults.Message);
            getData();
        } else {
            progressView.failed(gankResults.Message);
        }
    }
}
