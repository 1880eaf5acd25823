/*
 * Lists the family members sharing a device, excluding admins, and lets the current admin hand
 * admin rights to one of them. init reads the device id from the intent, and initData and
 * pull-to-refresh both load the share list through ChangeMasterUserPresent, whose responses come
 * back to showData or showError. Tapping a row asks for confirmation and then sends a change
 * request with the tapped member's user id. On success, showChangeMasterUserData returns result
 * code 1 with a true flag extra and finishes. The access token and current user id are read from
 * shared preferences.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.ChangeMasterUserAdapter;
import com.melveto.zszd.model.ChangeMasterUserModel;
import com.melveto.zszd.model.ShareListModel;
import com.melveto.zszd.model.ShareListRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.UpdateRelationNameModel;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.utils.DialogUtil;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.List;

/**
 * @Description: 转让 GPS管理功能给其它家人
 */

public class ChangeMasterUserActivity extends XActivity<ChangeMasterUserPresent> implements SpringView.OnFreshListener {

    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ChangeMasterUserAdapter familyAdapter;
    private DialogUtil dialogUtil;
    /**
     * Reused for every share-list load; only DeviceId is set before each request.
     */
    private ShareListRequestModel shareListRequestModel;
    /**
     * Null until the first successful load; afterwards it is the response's own list with admins
     * removed.
     */
    private List<ShareListModel.ItemsBean> items;
    private UpdateRelationNameModel updateRelationNameModel;
    private String updateRelation;
    private int deviceId;
    private int clickPosition;
    /**
     * Reused for each confirmed change; every field is overwritten before it is sent.
     */
    private ChangeMasterUserModel changeMasterUserModel;
    private ProgressView progressView;
    private DeviceListUtil deviceListUtil;
    private SharedPref globalVariablesp;

    @Override
    public void init() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        dialogUtil = new DialogUtil();
        deviceListUtil = new DeviceListUtil(context);
        shareListRequestModel = new ShareListRequestModel();
        updateRelationNameModel = new UpdateRelationNameModel();
        changeMasterUserModel = new ChangeMasterUserModel();
        // Becomes -1 when the extra is absent, and that value is sent as-is in requests.
        deviceId = getIntent().getIntExtra("DeviceId", -1);
    }

    @Override
    public void initView() {
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        springView.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // items is still null here, so rows appear only once showData calls setNewData.
        familyAdapter = new ChangeMasterUserAdapter(R.layout.item_family_list, items, this);
        recyclerView.setAdapter(familyAdapter);
    }

    @Override
    protected void initListener() {
        familyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's data, which already has admins removed.
                ShareListModel.ItemsBean model = familyAdapter.getData().get(position);
                changeMasterUser(model.UserId);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    public void changeMasterUser(final int userId) {
        new MaterialDialog.Builder(context)
                .content(R.string.GuardianListVC_ChangeAdminTips)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        progressView.show();
                        // The current user id falls back to -1 if none is stored.
                        changeMasterUserModel.UserId = globalVariablesp.getInt("UserId", -1);
                        changeMasterUserModel.DeviceId = deviceId;
                        changeMasterUserModel.ChangeType = 1;
                        changeMasterUserModel.NewUserId = userId;
                        // The outcome arrives in showChangeMasterUserData, or in showError on a
                        // network failure.
                        getP().changeMasterUser(globalVariablesp.getString("Access_Token", ""), changeMasterUserModel);
                    }
                }).show();
    }

    public void getData() {
        // The progress view shown here is hidden in showData or switched to a failure message by
        // showData or showError.
        progressView.show();
        shareListRequestModel.DeviceId = deviceId;
        getP().getShareList(globalVariablesp.getString("Access_Token", ""), shareListRequestModel);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Load-more is a no-op; only pull-to-refresh reloads.
     */
    @Override
    public void onLoadmore() {

    }

    // 请求出错
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        // The refresh animation is stopped on the failure path as well as on success.
        springView.onFinishFreshAndLoad();
    }

    // 请求成功之后 显示数据
    public void showData(ShareListModel gankResults) {
        // Stopped before the State check, so the pull-to-refresh header also closes when the
        // server reports an error.
        springView.onFinishFreshAndLoad();
        if (gankResults.State == 0) {
            items = gankResults.Items;
            progressView.hide();
            // Walks backwards so a removal never shifts an index still to be visited; with admins
            // at 1 and 2 of four entries, a forward loop would remove 1 and then skip the old
            // entry 2.
            for (int i = gankResults.Items.size() - 1; i >= 0; i--) {
                if (items.get(i).IsAdmin) {
                    items.remove(i);
                }
            }
            familyAdapter.setNewData(items);
        } else {
            // A non-zero State shows the server's own message instead of the list.
            progressView.failed(gankResults.Message);
        }
    }

    public void showChangeMasterUserData(StateModel gankResults) {
        if (gankResults.State == 0) {
            progressView.success(gankResults.Message);
            // Reuses the launching intent to carry the flag back to the caller with result code 1.
            Intent intent = getIntent();
            intent.putExtra("changeMasterUserResult", true);//自定义field，携带数据
            setResult(1, intent);  //1表示自定义resultcode
            finish();
        } else {
            progressView.failed(gankResults.Message);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_master_user;
    }

    @Override
    public ChangeMasterUserPresent newP() {
        return new ChangeMasterUserPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.DeviceListVC_ChangeAdminTitle);
    }
}
