/*
 * Lists the user's devices in a pull-to-refresh RecyclerView. From the list the user can pick a
 * device, add one or unbind one. DeviceListUtil fetches the list and hands it to
 * onDeviceListListener. That listener refills deviceList, the same list object the adapter shows.
 * A tapped row is saved through DeviceListUtil and returned to the caller with result code 1.
 * Unbinding starts from unBindDialog or from an owner hand-over result in onActivityResult; a
 * successful unbind removes the row.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.DeviceListAdapter;
import com.melveto.zszd.model.DeviceListModel;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表
 */
public class DeviceListActivity extends XActivity implements SpringView.OnFreshListener {

    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.add_device_ll)
    LinearLayout addDeviceLl;
    @BindView(R.id.progress_activity)
    ProgressActivity progress;
    private DeviceListAdapter deviceListAdapter;
    private SharedPref sp;
    private DeviceListUtil deviceListUtil;
    private List<DeviceListModel.ItemsBean> deviceList = new ArrayList<>();
    /**
     * The three unBind fields are written by unBindDialog and by the DeviceId search in
     * onActivityResult, then read by the unbind call made from onActivityResult.
     */
    private int unBindPosition;
    private int unBindId;
    private int userGroupId;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context, progress, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        springView.setListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        deviceListAdapter = new DeviceListAdapter(context, R.layout.item_device_view, deviceList);
        // Load-more is off and onLoadmore is empty, so each fetch replaces the whole list.
        deviceListAdapter.openLoadMore(false);
        recyclerView.setAdapter(deviceListAdapter);
        // The listener is registered once here; onRefresh and onActivityResult call
        // personDeviceList without registering it again.
        deviceListUtil.personDeviceList()
                .setOnDeviceListListener(onDeviceListListener);
    }

    @Override
    protected void initListener() {
        deviceListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Reuses the launching intent as the result data, so its extras go back to the
                // caller with DeviceMode added.
                Intent intent = getIntent();
                intent.putExtra("DeviceMode", deviceList.get(i));
                // Saves the chosen row through DeviceListUtil before returning result code 1 and
                // closing.
                deviceListUtil.saveDeviceInfo(deviceList, i);
                setResult(1, intent);
                finish();
            }
        });

        addDeviceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(context)
                        .to(AddDviceActivity.class)
                        .launch();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.DeviceListVC_Title);
    }


    @Override
    public void onRefresh() {
        deviceListUtil.personDeviceList();
    }

    @Override
    public void onLoadmore() {

    }


    DeviceListUtil.OnDeviceListListener onDeviceListListener = new DeviceListUtil.OnDeviceListListener() {
        @Override
        public void deviceList(List<DeviceListModel.ItemsBean> deviceListModel) {
            // showContent hides the loading state, and onFinishFreshAndLoad stops the
            // pull-to-refresh header.
            progress.showContent();
            springView.onFinishFreshAndLoad();
            // clear and addAll keep the same list object that the adapter was built with, instead
            // of replacing it.
            deviceList.clear();
            deviceList.addAll(deviceListModel);
            deviceListAdapter.setNewData(deviceList);
        }
    };

    /**
     * 解绑弹窗
     *
     * @param position
     * @param deviceId
     * @param userGroupId
     */
    public void unBindDialog(final int position, final int deviceId, int userGroupId) {
        this.unBindPosition = position;
        this.unBindId = deviceId;
        this.userGroupId = userGroupId;
        new MaterialDialog.Builder(context)
                .content(R.string.DeviceListVC_SureToRemove)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The confirm button uses the method arguments; the fields stored above
                        // are only read later by onActivityResult.
                        unBindDevice(position, deviceId, userGroupId);
                    }
                })
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .show();
    }

    private void unBindDevice(int position, int deviceId, int userGroupId) {
        deviceListUtil.unBindDevice(deviceId, userGroupId)
                .setOnUnBindDeviceListener(new DeviceListUtil.OnUnBindDeviceListener() {
                    @Override
                    public void UnBindSuccess() {
                        // Removes the row at the position captured when the dialog opened, then
                        // redraws the list.
                        deviceListAdapter.remove(position);
                        deviceListAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with non-null data is handled; changeMasterUserResult defaults to
        // false.
        if (requestCode == 0 && data != null) {
            boolean changeMasterUserResult = data.getBooleanExtra("changeMasterUserResult", false);
            if (changeMasterUserResult) {
                // The hand-over starts from the owner sheet, not from unBindDialog: take the row
                // of the watch that was handed over.
                for (int i = 0; i < deviceList.size(); i++) {
                    // A missing DeviceId extra reads as -1. If no row matches, the fields keep
                    // their earlier values (0 if never set); if several match, the last one wins.
                    if (deviceList.get(i).Id == data.getIntExtra("DeviceId", -1)) {
                        unBindPosition = i;
                        unBindId = deviceList.get(i).Id;
                        userGroupId = deviceList.get(i).UserGroupId;
                    }
                }
                //解绑设备
                unBindDevice(unBindPosition, unBindId, userGroupId);
                //刷新数据
                deviceListUtil.personDeviceList();
            }
        }
    }


}
