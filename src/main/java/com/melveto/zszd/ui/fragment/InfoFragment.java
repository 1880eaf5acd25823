/*
 * Shows a paged list of exception messages in a pull-to-refresh list, and lets the user pick
 * entries and delete them through the parent MessageFragment's edit button. init builds the list
 * request and the delete request from values in SharedPref, initView wires SpringView and the
 * adapter, and initData loads the first page. getData sends the list request and passes a reply to
 * showData, which replaces the list on page 1 or appends to it on later pages; failures step
 * PageNo back by one. listener sets the shared edit_tv label and click action, and showDelResult
 * removes deleted items once the server reports success.
 */
package com.melveto.zszd.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.melveto.zszd.Constant;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.ExceptionMessageAdapter;
import com.melveto.zszd.model.DelMessageModel;
import com.melveto.zszd.model.ExceptionMessageListModel;
import com.melveto.zszd.model.ExceptionMessageListRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.JsonCallback;
import com.melveto.zszd.net.NetApi;
import com.melveto.zszd.present.InfoFragmentPresent;
import com.melveto.zszd.ui.activity.AddDviceActivity;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InfoFragment extends XFragment<InfoFragmentPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;

    /**
     * Holds the ExceptionID values, as strings, of the items picked for deletion; showDelResult
     * parses each one back to int and empties the list after a successful delete.
     */
    public List<String> deleteFilePositionList = new ArrayList<>();

    private ExceptionMessageAdapter quickAdapter;
    private ExceptionMessageListRequestModel exceptionMessageListRequestModel;

    private DelMessageModel delMessageModel;
    private SharedPref sp;
    private ProgressView progressView;

    /**
     * Backs the adapter: showData swaps in a new list object for each page-1 reply and appends
     * later pages to it.
     */
    private List<ExceptionMessageListModel.ItemsBean> exceptionList = new ArrayList<>();
    /**
     * Copied into quickAdapter.isShowDelete; listener combines it with the selection list to
     * choose the Cancel, Edit or Delete label.
     */
    private boolean isShowDelete = false;//是否显示删除


    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);

        int act = sp.getInt(MessageFragment.EXCEPTION, -1);
        act = MessageFragment.EXCEPTION_ALL;

        //用户ID/设备ID 类型
        exceptionMessageListRequestModel = new ExceptionMessageListRequestModel();
        // Id and TypeID choose whose exceptions are listed: the stored UserId with the user login
        // type, or the stored device Id with the device login type.
        if (act == MessageFragment.EXCEPTION_ALL) {
            exceptionMessageListRequestModel.Id = sp.getInt("UserId", -1);
            exceptionMessageListRequestModel.TypeID = Constant.LoginType_User;
        } else if (act == MessageFragment.EXCEPTION_DEVICE) {
            exceptionMessageListRequestModel.Id = sp.getInt("Id", -1);
            exceptionMessageListRequestModel.TypeID = Constant.LoginType_Device;
        }
        // UserID is the stored user id on both branches, or -1 when none is stored.
        exceptionMessageListRequestModel.UserID = sp.getInt("UserId", -1);
        delMessageModel = new DelMessageModel();
        delMessageModel.TypeId = 1;

    }

    @Override
    public void initView() {
        //springview
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(context));
        springview.setFooter(new DefaultFooter(context));
        //recycle
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given the same exceptionList instance and this fragment.
        quickAdapter = new ExceptionMessageAdapter(R.layout.item_exception_list, exceptionList, this);
        recyclerView.setAdapter(quickAdapter);
    }


    @Override
    public void initListener() {

        // delete file
        listener();
    }

    public void listener() {
        // Labels the parent's edit_tv from the current state: Cancel when in edit mode with
        // nothing selected, Edit when outside edit mode with nothing selected, and Delete when
        // anything is selected. The click handler is set again on each call, so the child that
        // called listener last owns the button.
        if (deleteFilePositionList.isEmpty() && isShowDelete) {
            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Cancel);
        } else if (deleteFilePositionList.isEmpty() && !isShowDelete) {
            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Edit);
        } else {
            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Delete);
        }
        ((MessageFragment) getParentFragment()).edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips edit mode first; with nothing selected that flip is all that
                // happens, shown as Cancel when entering edit mode and Edit when leaving it.
                isShowDelete = !isShowDelete;
                if (deleteFilePositionList.isEmpty()) {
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
                    isShowDelete = false;
                    // With a selection, the tap leaves edit mode and sends a delete; ids are
                    // joined with a trailing comma, e.g. ["12", "15"] becomes "12,15,".
                    String ids = "";
                    for (int i = 0; i < deleteFilePositionList.size(); i++) {
                        ids += deleteFilePositionList.get(i) + ",";
                    }
                    delMessageModel.Ids = ids;
                    progressView.show();
                    // The access token is read with an empty-string default; progressView stays
                    // shown until showDelResult hides it or reports the failure.
                    getP().delAlertExceptionList(sp.getString("Access_Token", ""), delMessageModel);
                }
                // Redraws the rows so they follow the new isShowDelete value.
                quickAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads whatever page number the request model holds when it is created.
        getData(exceptionMessageListRequestModel.PageNo);
    }


    public void getData(int pageNo) {
        // sp is set in init, so no request is made before init has run.
        if (sp != null) {
            exceptionMessageListRequestModel.PageNo = pageNo;
            NetApi.ExcdeptionListWhitoutCode(exceptionMessageListRequestModel, new JsonCallback<ExceptionMessageListModel>() {
                @Override
                public void onFail(Call call, Exception e, int id) {
                    progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry restarts from page 1 rather than from the failed page.
                            exceptionMessageListRequestModel.PageNo = 1;
                            getData(exceptionMessageListRequestModel.PageNo);
                        }
                    });
                    springview.onFinishFreshAndLoad();
                    // Undoes the PageNo++ of onLoadmore so the next load asks for the same page
                    // again; e.g. a failed page 3 leaves PageNo at 2.
                    exceptionMessageListRequestModel.PageNo--;
                }

                @Override
                public void onResponse(ExceptionMessageListModel response, int id) {
                    showData(response);
                }
            });
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public InfoFragmentPresent newP() {
        return new InfoFragmentPresent();
    }


    @Override
    public void onRefresh() {
        // Pull-down reloads page 1, which makes showData replace the list.
        getData(1);
    }

    @Override
    public void onLoadmore() {
        // Advances first so getData asks for the next page; the failure paths step it back.
        exceptionMessageListRequestModel.PageNo++;
        getData(exceptionMessageListRequestModel.PageNo);
    }

    /**
     * Same recovery as getData's onFail, for errors that arrive as a NetError.
     */
    public void showError(NetError error) {
        progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exceptionMessageListRequestModel.PageNo = 1;
                getData(exceptionMessageListRequestModel.PageNo);
            }
        });
        springview.onFinishFreshAndLoad();
        exceptionMessageListRequestModel.PageNo--;
    }


    public void showData(ExceptionMessageListModel results) {
        springview.onFinishFreshAndLoad();

        // State 0 shows the items; State 100 shows the empty view on page 1, and on later pages
        // only undoes the page step, as any other state does.
        if (results.State == 0) {
            ((MessageFragment) getParentFragment()).edit_tv.setVisibility(View.VISIBLE);
            progressActivity.showContent();
            if (exceptionMessageListRequestModel.PageNo == 1) {
                // Page 1 replaces the list object itself, so it is passed to the adapter through
                // setNewData; later pages append into that same object.
                exceptionList = results.Items;
                quickAdapter.setNewData(exceptionList);
                quickAdapter.notifyDataSetChanged();
            } else {
                exceptionList.addAll(results.Items);
                quickAdapter.notifyDataSetChanged();
            }
        } else if (results.State == 100) {
            if (exceptionMessageListRequestModel.PageNo == 1) {
                ((MessageFragment) getParentFragment()).edit_tv.setVisibility(View.INVISIBLE);
                progressActivity.showEmpty(context.getResources().getDrawable(R.mipmap.loading_failed),"",Constant.EMPTY_CONTEXT);
            } else {
                exceptionMessageListRequestModel.PageNo--;
                quickAdapter.notifyDataSetChanged();
            }
        } else {
            exceptionMessageListRequestModel.PageNo--;
            quickAdapter.notifyDataSetChanged();
        }

        // Checked after every reply: a stored DeviceCount of 0 replaces whatever view was just
        // shown with an add-device prompt whose button opens AddDviceActivity; -1, the default
        // when the value is unset, does not trigger it.
        int deviceCount = sp.getInt("DeviceCount",-1);
        Log.i("DeviceCount","DeviceCount="+deviceCount);
        if(deviceCount==0){
            progressActivity.showError(context.getResources().getDrawable(R.mipmap.loading_failed), Constant.ERROR_TITLE_ADD, Constant.ERROR_CONTEXT_ADD, Constant.ERROR_BUTTON_ADD, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent(context).to(AddDviceActivity.class).launch();
                }
            });
        }

    }

    public void showDelResult(StateModel results) {
        if (results.State == 0) {
            progressView.hide();
            // On success each selected id string is parsed, and the inner loop removes list items
            // whose ExceptionID equals it; a non-numeric entry would throw NumberFormatException.
            for (int i = 0; i < deleteFilePositionList.size(); i++) {
                for (int j = 0; j < exceptionList.size(); j++) {
                    if (Integer.parseInt(deleteFilePositionList.get(i)) == exceptionList.get(j).ExceptionID) {
                        exceptionList.remove(j);
                    }
                }

            }
            // The selection is cleared only on success; on failure it is kept and progressView
            // shows the server's message.
            deleteFilePositionList.clear();
            quickAdapter.notifyDataSetChanged();
        } else {
            progressView.failed(results.Message);
        }
    }

}
