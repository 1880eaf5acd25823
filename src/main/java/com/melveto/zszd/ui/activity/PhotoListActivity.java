/*
 * Shows one device's photos grouped by date in an expandable list and lets the user select and
 * delete them. init builds the request from the "SerialNumber" extra, today's date and 30 days per
 * page. GetPicture sends it, and the presenter answers through showPictureData or showError; a
 * MessageUnreadEvent with flag 3 triggers the same fetch. photoSubGroupModelList is shared with
 * the adapter and holds the IsDelect marks. Edit mode shows checkboxes; deleting sends the marked
 * FileIds, and on success AsyncRefreshList removes those photos and any emptied dates locally.
 */
package com.melveto.zszd.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melveto.zszd.R;
import com.melveto.zszd.adapter.PhotoExpandableListAdapter;
import com.melveto.zszd.event.MessageUnreadEvent;
import com.melveto.zszd.model.DeleteFileByIdsModel;
import com.melveto.zszd.model.GetPictureModel;
import com.melveto.zszd.model.PhotoGroupListModel;
import com.melveto.zszd.model.PhotoListModel;
import com.melveto.zszd.model.PhotoSubGroupModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.present.PhotoListPresent;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import rx.Subscription;
import rx.functions.Action1;

// 单独相册列表界面
public class PhotoListActivity extends XActivity<PhotoListPresent> {
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    @BindView(R.id.expandable_list)
    ExpandableListView expandableList;
    @BindView(R.id.Cancel)
    TextView Cancel;
    @BindView(R.id.CancelSelect)
    TextView CancelSelect;
    @BindView(R.id.AllSelect)
    TextView AllSelect;
    @BindView(R.id.PhotoList_Bottom)
    LinearLayout PhotoListBottom;
    private ProgressView progressView;
    private PhotoExpandableListAdapter photoExpandableListAdapter;
    private GetPictureModel getPictureModel;
    private SharedPref globalVariablesp;
    /**
     * photoSubGroupModelList is the list the adapter displays; delPhotoSubGroupModelList holds one
     * entry per group with that group's marked photos, at the same index.
     */
    public List<PhotoSubGroupModel> photoSubGroupModelList, delPhotoSubGroupModelList;
    private MenuItem ltMainTitleRight;
    /**
     * isEdit is true while the next menu click should enter edit mode rather than delete.
     */
    private boolean isEdit = true, isRefule = false;
    private DeleteFileByIdsModel deleteFileByIdsModel;
    /**
     * Comma-joined FileIds of the marked photos, rebuilt by deletePhotoStr before each delete
     * request.
     */
    private String deletePhotoStr = "";    // 选中的相片
    private DeviceListUtil deviceListUtil;
    private Subscription messageSubscription;

    @Override
    public void init() {
        super.init();
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(this);
        deviceListUtil = new DeviceListUtil(context);
        getPictureModel = new GetPictureModel();
        getPictureModel.Imei = getIntent().getStringExtra("SerialNumber");
        // MinDate is today's date in ToolsClass's format, and DayPerPage asks for 30 days of
        // photos.
        getPictureModel.MinDate = ToolsClass.simpleDateFormat.format(new Date());
        getPictureModel.DayPerPage = 30;

        photoSubGroupModelList = new ArrayList<>();
        delPhotoSubGroupModelList = new ArrayList<>();
        deleteFileByIdsModel = new DeleteFileByIdsModel();
    }

    @Override
    public void initView() {
        super.initView();

        // The adapter is given the same list instance, so later clear, addAll and remove calls on
        // it are what the list shows after updateListView.
        photoExpandableListAdapter = new PhotoExpandableListAdapter(context, photoSubGroupModelList);
        expandableList.setAdapter(photoExpandableListAdapter);
        expandableList.setGroupIndicator(null);
    }

    @Override
    public void initListener() {
        super.initListener();
        messageSubscription = BusProvider.getBus().toObservable(MessageUnreadEvent.class).subscribe(new Action1<MessageUnreadEvent>() {
            @Override
            public void call(MessageUnreadEvent messageUnreadEvent) {
                // Events that arrive after the screen starts finishing are ignored.
                if (!isFinishing()) {
                    // 获取相片的推送
                    if (messageUnreadEvent.getFlag() == 3) {
                        GetPicture();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops the bus from calling into this activity after it is
        // destroyed.
        if (messageSubscription != null) {
            messageSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        GetPicture();
    }

    public void showError(NetError error) {
        // Every network error shows the same failure text; the error's own message is not used.
        progressView.hide();
        Toast.makeText(context, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
    }

    // 显示相册列表数据
    public void showPictureData(PhotoGroupListModel response) {
        // State 0 replaces the whole list and expands only the first date; State 100 keeps the
        // previous list and shows the empty-album tip; any other state only hides the progress
        // view.
        if (response.State == 0) {
            photoSubGroupModelList.clear();
            photoSubGroupModelList.addAll(response.Items);
            photoExpandableListAdapter.updateListView(photoSubGroupModelList, false);
            expandableList.expandGroup(0);
        } else if (response.State == 100) {
            Toast.makeText(context, R.string.PhotoList_empty_tips, Toast.LENGTH_SHORT).show();

        }
        progressView.hide();
    }

    @Override
    public PhotoListPresent newP() {
        return new PhotoListPresent();
    }

    // 获取相册列表
    private void GetPicture() {
        progressView.show();
        getP().getPicture(globalVariablesp.getString("Access_Token", ""), getPictureModel);
    }

    // 删除后 显示数据
    public void showdeleteFileByIdsData(StateModel response) {
        if (response.State == 0) {
            // Leaves edit mode so the next menu click enters edit mode again.
            ltMainTitleRight.setTitle(context.getResources().getString(R.string.App_Edit));
            isEdit = true;
            isRefule = true;
            // The checked photos are collected off the UI thread instead of being refetched.
            // They are dropped from the local list and the adapter is refreshed in onPostExecute.
            new AsyncRefreshList().executeOnExecutor(Executors.newCachedThreadPool());
        }

        // Any exception from hiding the progress view is caught and printed.
        try {
            progressView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除选中项
    private void DeleteFileByIds() {
        // Rebuilds the id string from the current marks before it is copied into the request.
        deletePhotoStr();
        deleteFileByIdsModel.FileIds = deletePhotoStr;
        getP().deleteFileByIds(globalVariablesp.getString("Access_Token", ""), deleteFileByIdsModel);
    }

    // 全选
    public void setAllDelete() {
        // Marks every photo in every date group; the caller refreshes the adapter afterwards.
        for (int i = 0; i < photoSubGroupModelList.size(); i++) {
            for (int j = 0; j < photoSubGroupModelList.get(i).Items.size(); j++) {
                photoSubGroupModelList.get(i).Items.get(j).IsDelect = true;
            }
        }
    }

    // 取消全选
    public void setCancleDelete() {
        // Clears the mark on every photo in every date group.
        for (int i = 0; i < photoSubGroupModelList.size(); i++) {
            for (int j = 0; j < photoSubGroupModelList.get(i).Items.size(); j++) {
                photoSubGroupModelList.get(i).Items.get(j).IsDelect = false;
            }
        }
    }

    // 删除列表 获取
    public void deletePhotoStr() {
        // Walks groups and photos in display order; with FileIds 5 and 9 marked the string goes
        // from "" to "5" to "5,9", and only additions after the first are logged.
        deletePhotoStr = "";
        for (int i = 0; i < photoSubGroupModelList.size(); i++) {
            for (int j = 0; j < photoSubGroupModelList.get(i).Items.size(); j++) {
                if (photoSubGroupModelList.get(i).Items.get(j).IsDelect) {
                    if ("".equals(deletePhotoStr)) {
                        deletePhotoStr = deletePhotoStr + photoSubGroupModelList.get(i).Items.get(j).FileId;
                    } else {
                        deletePhotoStr = deletePhotoStr + "," + photoSubGroupModelList.get(i).Items.get(j).FileId;
                        Log.i("deletePhotoStr", i + "," + j + "," + deletePhotoStr);
                    }
                }
            }
        }
    }

    // 按日期分组收集选中的相片
    public List<PhotoSubGroupModel> refreshList() {
        // One result entry is added per group even when nothing in it is marked, so result index i
        // always matches photoSubGroupModelList index i; with groups [A marked, B] and [C], it
        // returns [[A]] and [] under the same dates.
        List<PhotoSubGroupModel> removePhotoSubGroupModelList = new ArrayList<>();
        for (int i = 0; i < photoSubGroupModelList.size(); i++) {
            List<PhotoListModel> removePhotoListModelList = new ArrayList<>();
            for (int j = 0; j < photoSubGroupModelList.get(i).Items.size(); j++) {
                if (photoSubGroupModelList.get(i).Items.get(j).IsDelect) {
                    removePhotoListModelList.add(photoSubGroupModelList.get(i).Items.get(j));
                }
            }
            PhotoSubGroupModel removePhotoSubGroupModel = new PhotoSubGroupModel();
            removePhotoSubGroupModel.Items = removePhotoListModelList;
            removePhotoSubGroupModel.Date = photoSubGroupModelList.get(i).Date;

            removePhotoSubGroupModelList.add(removePhotoSubGroupModel);
        }

        return removePhotoSubGroupModelList;
    }


    @Override
    protected String setToolbarTitle() {
        return getString(R.string.App_Album);
    }

    // 对菜单栏进行设置
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // setTitle returns the item itself, so this keeps the reference that the other edit-mode
        // steps relabel; it is null until the menu has been prepared.
        ltMainTitleRight = menu.getItem(2).setTitle(R.string.App_Edit);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();

        // The first click relabels the item Delete and shows checkboxes. The second click sends
        // the checked ids. isEdit flips on the first click and is reset by a successful delete.
        if (isEdit) {
            ltMainTitleRight.setTitle(context.getResources().getString(R.string.App_Delete));
            PhotoListBottom.setVisibility(View.VISIBLE);
            photoExpandableListAdapter.updateListView(photoSubGroupModelList, true);
            isEdit = false;
        } else {
            // The progress view is hidden in showdeleteFileByIdsData or showError.
            progressView.show();
            DeleteFileByIds();
        }
    }

    class AsyncRefreshList extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception from clearing the list is caught and printed, and the new entries
                // are added after it.
                delPhotoSubGroupModelList.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            delPhotoSubGroupModelList.addAll(refreshList());
            // The returned string is unused; the result is left in delPhotoSubGroupModelList.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            List<Integer> templeIndexList = new ArrayList<>();
            for (int i = 0; i < photoSubGroupModelList.size(); i++) {
                // removeAll matches photos by equals, and delPhotoSubGroupModelList entry i holds
                // the marked objects taken from group i; with [A, B] and marked [A] the group
                // becomes [B].
                photoSubGroupModelList.get(i).Items.removeAll(delPhotoSubGroupModelList.get(i).Items);
                if (photoSubGroupModelList.get(i).Items.isEmpty()) {
                    // Indexes are collected in ascending order, so removing them from last to
                    // first keeps the earlier ones valid; for empty groups at 0 and 2, index 2
                    // goes before 0.
                    templeIndexList.add(i);
                }
            }

            // 从后往前移除空分组，避免下标错位
            for (int i = templeIndexList.size() - 1; i >= 0; i--) {
                photoSubGroupModelList.remove(templeIndexList.get(i).intValue());
            }

            Log.i("AsyncRefreshList", "photoSubGroupModelList=" + photoSubGroupModelList.size() + "delPhotoSubGroupModelList" + delPhotoSubGroupModelList.size());
            // The bar is hidden only now: the layout it causes reads the lists changed above.
            PhotoListBottom.setVisibility(View.GONE);
            // Passing false shows the list without checkboxes.
            photoExpandableListAdapter.updateListView(photoSubGroupModelList, false);
        }
    }

    @OnClick({R.id.Cancel, R.id.AllSelect, R.id.CancelSelect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Cancel:
                // Cancel clears every mark and leaves edit mode; AllSelect and CancelSelect change
                // only the marks and keep the checkboxes shown.
                setCancleDelete();
                photoExpandableListAdapter.updateListView(photoSubGroupModelList, false);
                PhotoListBottom.setVisibility(View.GONE);
                ltMainTitleRight.setTitle(context.getResources().getString(R.string.App_Edit));
                isEdit = true;
                break;
            case R.id.AllSelect:
                setAllDelete();
                photoExpandableListAdapter.updateListView(photoSubGroupModelList, true);
                break;
            case R.id.CancelSelect:
                setCancleDelete();
                photoExpandableListAdapter.updateListView(photoSubGroupModelList, true);
                break;
            default:
                break;
        }
    }
}
