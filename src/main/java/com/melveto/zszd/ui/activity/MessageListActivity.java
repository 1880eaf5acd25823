/*
 * Shows a paged list of messages filtered by the device serial number stored in preferences, with
 * pull-down refresh and pull-up load-more through a SpringView. The request model carries the page
 * number: refresh resets it to 1, load-more reuses its current value, and each successful response
 * moves it to the next page. showData and showError are the presenter's callbacks, and both hide
 * the progress view and end the spring animation.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.melveto.zszd.R;
import com.melveto.zszd.adapter.MessageListAdapter;
import com.melveto.zszd.model.MessageListModel;
import com.melveto.zszd.model.MessageListRequestModel;
import com.melveto.zszd.present.MessageListPresent;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends XActivity<MessageListPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.Fence_RecyclerView)
    RecyclerView FenceRecyclerView;
    @BindView(R.id.Fence_SpringView)
    SpringView FenceSpringView;
    private MessageListRequestModel messageListRequestModel;
    private SharedPref sp;
    private ProgressView progressView;
    private MessageListAdapter messageListAdapter;
    /**
     * Holds every page loaded so far and is the list the adapter displays.
     */
    private List<MessageListModel.ItemsBean> geoFenceModelList;


    @Override
    public void init() {
        super.init();
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        messageListRequestModel = new MessageListRequestModel();
        // The stored serial number is the search keyword; if none is stored, an empty string is
        // used.
        messageListRequestModel.KeyWord = sp.getString("SerialNumber","");
        geoFenceModelList = new ArrayList<>();
        // The list and adapter are set up here, before initData's first request, because showData
        // writes into them.
        FenceRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        FenceRecyclerView.setHasFixedSize(true);
        messageListAdapter = new MessageListAdapter(R.layout.item_message_list_view, geoFenceModelList);
        FenceRecyclerView.setAdapter(messageListAdapter);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The header and footer turn on pull-down refresh and pull-up load, which reach this
        // activity through onRefresh and onLoadmore.
        FenceSpringView.setType(SpringView.Type.FOLLOW);
        FenceSpringView.setHeader(new DefaultHeader(this));
        FenceSpringView.setFooter(new DefaultFooter(this));
        FenceSpringView.setListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        geofenceList();
    }

    private void geofenceList() {
        // The progress view is shown before each request; both callbacks hide it.
        progressView.show();
        getP().getMessageList(sp.getString("Access_Token", ""), messageListRequestModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.TRCMD_Command_SMSMessage);
    }

    @Override
    public MessageListPresent newP() {
        return new MessageListPresent();
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1, and showData then replaces the list instead
        // of appending.
        messageListRequestModel.Page = 1;
        geofenceList();
    }

    @Override
    public void onLoadmore() {
        // Requests whatever Page holds. After a success, that is the next page. After a failure,
        // Page is unchanged, so the same page is requested again.
        geofenceList();
    }

    public void showError(NetError error) {
        progressView.hide();
        FenceSpringView.onFinishFreshAndLoad();
        Toast.makeText(context, R.string.App_Tips_NetWorkFailed,Toast.LENGTH_SHORT).show();
    }

    public void showData(MessageListModel results) {
        // States 0 and 100 count as success. For example, page 1 replaces the list and sets Page
        // to 2, then a load-more appends page 2 and sets Page to 3. Any other state leaves both
        // the list and Page unchanged.
        if (results.State == 0 || results.State == 100) {
            if (messageListRequestModel.Page == 1) {
                geoFenceModelList.clear();
                geoFenceModelList.addAll(results.Items);
            } else {
                geoFenceModelList.addAll(results.Items);
            }
            messageListAdapter.setNewData(geoFenceModelList);
            messageListRequestModel.Page++;
        }
        // Runs on every response, even an unsuccessful state, so the spinner and pull animation
        // always end.
        progressView.hide();
        FenceSpringView.onFinishFreshAndLoad();
    }
}
