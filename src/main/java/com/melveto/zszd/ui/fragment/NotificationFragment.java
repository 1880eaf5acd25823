/*
 * Lists the user's notification requests, with pull-to-refresh and a select-then-delete mode
 * driven by the parent MessageFragment's edit_tv. getData asks both the presenter and NetApi for
 * the list. The NetApi callback hands results to showData or shows a retry screen, and showData
 * chooses an add-device prompt, the list or an empty view from the response State and the stored
 * DeviceCount. listener wires edit_tv: with nothing selected it toggles the adapter's delete mode,
 * otherwise it sends the selected ids through the presenter, and showDelResult removes the deleted
 * rows on success. init must run before getData, since it builds the request model and prefs.
 */
package com.melveto.zszd.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.melveto.zszd.Constant;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.NotificationAdapter;
import com.melveto.zszd.model.DelMessageModel;
import com.melveto.zszd.model.RequestListModel;
import com.melveto.zszd.model.RequestListRequestModel;
import com.melveto.zszd.model.RequestListReturnModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.JsonCallback;
import com.melveto.zszd.net.NetApi;
import com.melveto.zszd.present.NotificationPresent;
import com.melveto.zszd.ui.activity.AddDviceActivity;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NotificationFragment extends XFragment<NotificationPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * Ids of rows chosen for deletion, stored as RequestId strings; the field is public and only
     * read here, and the adapter is given this fragment in initView. showDelResult parses each
     * entry with Integer.parseInt, so a non-numeric entry throws NumberFormatException.
     */
    public List<String> deleteFilePositionList = new ArrayList<>();
    private List<RequestListModel> notificationList = new ArrayList<>();
    private NotificationAdapter quickAdapter;
    /**
     * Whether delete mode is on; copied into quickAdapter.isShowDelete whenever edit_tv is tapped.
     */
    private boolean isShowDelete = false;
    private RequestListRequestModel requestListRequestModel;
    private SharedPref sp;
    private DelMessageModel delMessageModel;
    private ProgressView progressView;

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        requestListRequestModel = new RequestListRequestModel();
        // UserId falls back to -1 when none is stored; the same request model is reused for every
        // refresh.
        requestListRequestModel.UserId = sp.getInt("UserId", -1);
        delMessageModel = new DelMessageModel();
        // TypeId is set once here; only Ids changes from one delete to the next.
        delMessageModel.TypeId=2;
    }

    @Override
    public void initView() {
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(context));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        // The adapter gets the same notificationList instance that showData and showDelResult edit
        // in place.
        quickAdapter = new NotificationAdapter(R.layout.item_notification_list, notificationList, this);
        recyclerView.setAdapter(quickAdapter);
    }

    public void listener() {
        // Does nothing without a parent fragment; a parent of another type makes the cast throw
        // ClassCastException.
        if ((MessageFragment) getParentFragment() != null) {
            // The label follows the current state: no selection with delete mode on gives Cancel,
            // no selection with it off gives Edit, and any selection gives Delete.
            if (deleteFilePositionList.isEmpty() && isShowDelete) {
                ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Cancel);
            } else if (deleteFilePositionList.isEmpty() && !isShowDelete) {
                ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Edit);
            } else {
                ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Delete);
            }

            ((MessageFragment) getParentFragment()).edit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With nothing selected a tap only flips delete mode; with a selection it
                    // leaves delete mode and sends the delete request.
                    if (deleteFilePositionList.isEmpty()) {
                        isShowDelete = !isShowDelete;
                        if (isShowDelete) {
                            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Cancel);
                            quickAdapter.isShowDelete = true;
                        } else {
                            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Edit);
                            quickAdapter.isShowDelete = false;
                        }
                    } else {
                        ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Edit);
                        quickAdapter.isShowDelete = false;
                        isShowDelete=false;
                        // Joins the selection with a trailing comma, e.g. ["5", "9"] gives "5,9,".
                        String ids="";
                        for (int i = 0; i < deleteFilePositionList.size(); i++) {
                            ids+=deleteFilePositionList.get(i)+",";
                        }
                        delMessageModel.Ids=ids;
                        progressView.show();
                        // The selection is not cleared here; showDelResult clears it only once the
                        // server reports State 0.
                        getP().delAlertExceptionList(sp.getString("Access_Token",""),delMessageModel);
                    }
                    // Runs in both branches so rows redraw with or without their delete controls.
                    quickAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }


    public void getData() {
        if (sp != null) {
            getP().requestList(sp.getString("Access_Token", ""), requestListRequestModel);
        }
        // This callback handles the NetApi request's outcome directly: a failure shows the retry
        // screen and stops the refresh header, and a response goes to showData.
        NetApi.RequestList(requestListRequestModel, new JsonCallback<RequestListReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error),
                        Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                springview.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(RequestListReturnModel response, int id) {
                showData(response);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public NotificationPresent newP() {
        return new NotificationPresent();
    }

    /**
     * Shows the same retry screen as the NetApi failure path, whose button re-runs getData, and
     * finishes the SpringView so a running pull-to-refresh spinner stops.
     */
    public void showError(NetError error) {
        progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error),
                Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
        springview.onFinishFreshAndLoad();
    }

    public void showData(RequestListReturnModel results) {
        LogUtils.e("RequestListReturnModel");
        // Items must not be null here. An empty list hides edit_tv with INVISIBLE, so it keeps its
        // place in the layout. The parent is assumed to be a MessageFragment.
        if (results.Items.size()==0){
            ((MessageFragment) getParentFragment()).edit_tv.setVisibility(View.INVISIBLE);
        }else {
            ((MessageFragment) getParentFragment()).edit_tv.setVisibility(View.VISIBLE);
        }

        // Defaults to -1, so with no stored count the list path is taken; only a stored 0 shows
        // the add-device prompt.
        int DeviceCount = sp.getInt("DeviceCount", -1);
        // State 0 shows data and State 100 shows the empty view; any other State changes neither
        // the screen nor the refresh header.
        if (results.State == 0) {
            if (DeviceCount == 0) {
                progressActivity.showError(context.getResources().getDrawable(R.mipmap.loading_failed),
                        Constant.ERROR_TITLE_ADD, Constant.ERROR_CONTEXT_ADD, Constant.ERROR_BUTTON_ADD, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Router.newIntent(context).to(AddDviceActivity.class).launch();
                            }
                        });
                springview.onFinishFreshAndLoad();
            } else {
                LogUtils.e(results.Items.size()+"else-------------------");
                progressActivity.showContent();
                springview.onFinishFreshAndLoad();
                if (results.State == 0 || results.State == 100) {
                    // The list is cleared and replaced by the new Items.
                    notificationList.clear();
                    notificationList.addAll(results.Items);
                    quickAdapter.setNewData(notificationList);
                }
            }
        } else if (results.State == 100) {
            progressActivity.showEmpty(context.getResources().getDrawable(R.mipmap.loading_failed), "", Constant.EMPTY_CONTEXT);
            springview.onFinishFreshAndLoad();
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadmore() {

    }

    /**
     * On State 0, each selected id is compared with every row's RequestId, matching rows are
     * removed from notificationList, and the selection is then emptied. On any other State,
     * progressView shows the server's Message and the list and selection stay as they were.
     */
    public void showDelResult(StateModel results) {
        if (results.State==0){
            progressView.hide();
            for (int i = 0; i < deleteFilePositionList.size(); i++) {
                for (int j = 0; j <notificationList.size() ; j++) {
                    if (Integer.parseInt(deleteFilePositionList.get(i))==notificationList.get(j).RequestId){
                        notificationList.remove(j);
                    }
                }
            }
            deleteFilePositionList.clear();
            quickAdapter.notifyDataSetChanged();
        }else {
            progressView.failed(results.Message);
        }
    }
}
