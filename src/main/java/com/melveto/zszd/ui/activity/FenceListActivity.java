/*
 * Lists the geofences stored for the device whose id is saved under "Id". The list is reloaded on
 * every resume and on pull-down. The user can open a fence for editing, add a new one, delete one
 * with a long press, or switch one on or off. Requests go out through getP() with the saved access
 * token. The show methods take the results, refill geoFenceModelList and hand it to the adapter.
 * That list is what click and delete positions index into, so it must stay in step with the rows
 * shown, and mapType, read once in init, picks which of two add/edit screens opens.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.FenceListAdapter;
import com.melveto.zszd.model.FenceStatusChangeModel;
import com.melveto.zszd.model.GeoFenceModel;
import com.melveto.zszd.model.GeofenceListModel;
import com.melveto.zszd.model.GeofenceListRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.present.FenceListPresent;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class FenceListActivity extends XActivity<FenceListPresent> implements SpringView.OnFreshListener {

    @BindView(R.id.Fence_RecyclerView)
    RecyclerView FenceRecyclerView;
    @BindView(R.id.Fence_SpringView)
    SpringView FenceSpringView;

    /**
     * Request reused for every list fetch; only its DeviceId is set, once in init.
     */
    private GeofenceListRequestModel geofenceListRequestModel;
    private ProgressView progressView;
    private SharedPref sp;
    /**
     * Read once in init: 0 routes add and edit to AddFenceActivity, any other value to
     * AddFenceGoogleActivity, and a stored change takes effect only when init runs again.
     */
    private int mapType;
    private FenceListAdapter fenceListAdapter;
    /**
     * Backing list that item positions index into; showData refills it and deleteDialog removes
     * from it, each then passing it to the adapter with setNewData.
     */
    private List<GeoFenceModel> geoFenceModelList;
    /**
     * Fence picked for deletion, kept in a field so deleteGeofence can send it from outside the
     * dialog callback.
     */
    private GeoFenceModel geoFenceModel;
    /**
     * Shared request for on/off switches: DeviceId is fixed in init, while FenceId and InUse are
     * overwritten on each geoFenceSwitch call.
     */
    private FenceStatusChangeModel fenceStatusChangeModel;
    /**
     * Row chosen by the last long press; it stays -1 until one happens, and the delete confirm
     * handler depends on it having been set first.
     */
    private int selectPosition = -1;

    @Override
    public void init() {
        super.init();
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        mapType = SharedPref.getInstance(context).getInt("MapType", 0);
        geofenceListRequestModel = new GeofenceListRequestModel();
        // Both request models take the device id stored under "Id", or -1 when none is stored, so
        // list fetches and switches are scoped to that one device.
        geofenceListRequestModel.DeviceId = sp.getInt("Id", -1);
        fenceStatusChangeModel = new FenceStatusChangeModel();
        fenceStatusChangeModel.DeviceId = sp.getInt("Id", -1);
        geoFenceModelList = new ArrayList<>();
        FenceRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        FenceRecyclerView.setHasFixedSize(true);
        // The adapter starts with no data, and rows appear only after showData passes it the
        // fetched list; it must exist before initListener attaches the click handlers to it.
        fenceListAdapter = new FenceListAdapter(R.layout.item_fence_list_view, null);
        FenceRecyclerView.setAdapter(fenceListAdapter);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
        super.initListener();
        fenceListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The tapped model goes into the intent with the "Edit" mark; position indexes
                // geoFenceModelList, which matches the adapter rows.
                if (mapType == 0) {
                    Intent intent = new Intent(context, AddFenceActivity.class);
                    intent.putExtra("FromMark", "Edit");
                    intent.putExtra("GeoFenceModel", geoFenceModelList.get(position));

                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AddFenceGoogleActivity.class);
                    intent.putExtra("FromMark", "Edit");
                    intent.putExtra("GeoFenceModel", geoFenceModelList.get(position));

                    startActivity(intent);
                }
            }
        });

        fenceListAdapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                // Remember the row before opening the dialog, because the confirm callback runs
                // later and has only selectPosition to find it; returning true reports the long
                // press as handled.
                selectPosition = position;
                deleteDialog();
                return true;
            }
        });

        // Pull-down refresh: this activity is the listener, so a pull calls onRefresh, and
        // showData or showError end the header animation.
        FenceSpringView.setType(SpringView.Type.FOLLOW);
        FenceSpringView.setHeader(new DefaultHeader(this));
        FenceSpringView.setListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Expects the toolbar menu to hold at least three items; the third one gets the add icon.
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        // Opens the editor in "Add" mode with an empty GeoFenceModel, choosing the screen by
        // mapType as item clicks do; onResume reloads the list on return.
        if (mapType == 0) {
            Intent intent = new Intent(context, AddFenceActivity.class);
            intent.putExtra("FromMark", "Add");
            intent.putExtra("GeoFenceModel", new GeoFenceModel());
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, AddFenceGoogleActivity.class);
            intent.putExtra("FromMark", "Add");
            intent.putExtra("GeoFenceModel", new GeoFenceModel());
            startActivity(intent);
        }
        super.onRight2ItemClick();
    }

    public void deleteDialog() {
        new MaterialDialog.Builder(context)
                .content(R.string.SafetyAreaVC_Alert_DeleteSafetyAreatips)
                .positiveText(R.string.App_Confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // The row leaves the list and the adapter at once, before the server
                        // replies; the model stays referenced for the request and gets the stored
                        // device id before it is sent.
                        geoFenceModel = geoFenceModelList.get(selectPosition);
                        geoFenceModelList.remove(selectPosition);
                        fenceListAdapter.setNewData(geoFenceModelList);
                        geoFenceModel.DeviceId = sp.getInt("Id", -1);
                        deleteGeofence();
                    }
                })
                .negativeText(R.string.App_Cancel)
                .show();

    }

    /**
     * 获取电子围栏列表
     */
    private void geofenceList() {
        // Shows the progress view; showData or showError hides it when the result arrives.
        progressView.show();
        getP().getGeofenceList(sp.getString("Access_Token", ""), geofenceListRequestModel);
    }

    /**
     * 删除电子围栏
     */
    private void deleteGeofence() {
        progressView.show();
        getP().deleteGeofence(sp.getString("Access_Token", ""), geoFenceModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up fences added or edited in the screens this
        // activity starts.
        geofenceList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fence_list;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.LocationVC_SafeArea);
    }

    @Override
    public FenceListPresent newP() {
        return new FenceListPresent();
    }

    @Override
    public void onRefresh() {
        geofenceList();
    }

    @Override
    public void onLoadmore() {
    }

    public void showError(NetError error) {
        // Ends the spinner and the refresh animation, then toasts a generic network failure; the
        // current rows are left as they are.
        progressView.hide();
        FenceSpringView.onFinishFreshAndLoad();
        Toast.makeText(context, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
    }

    public void showData(GeofenceListModel results) {
        // Only State 0 or 100 replaces the rows; for example State 100 with three Items clears the
        // list and shows those three. Any other state keeps the old rows, but the spinner and
        // refresh still end.
        if (results.State == 0 || results.State == 100) {
            geoFenceModelList.clear();
            geoFenceModelList.addAll(results.Items);
            fenceListAdapter.setNewData(geoFenceModelList);
        }
        progressView.hide();
        FenceSpringView.onFinishFreshAndLoad();
    }

    public void showSaveData(StateModel results) {
        // State 0 starts a fresh list fetch, which shows the spinner again and lets showData
        // redraw the rows; any other state toasts the server Message.
        if (results.State == 0) {
            geofenceList();
        } else
            getvDelegate().toastShort(results.Message);
    }

    public void showFenceStatusResult(StateModel results) {
        // Success is silent; only a non-zero State shows the server Message as a failure.
        if (results.State != 0) {
            progressView.failed(results.Message);
        }
    }

    public void geoFenceSwitch(int fenceId, boolean inUse) {
        // Overwrites the shared request's fields, so each call sends only the latest fence id and
        // flag.
        fenceStatusChangeModel.FenceId = fenceId;
        fenceStatusChangeModel.InUse = inUse;
        getP().geofenceSwitch(sp.getString("Access_Token", ""), fenceStatusChangeModel);
    }
}
