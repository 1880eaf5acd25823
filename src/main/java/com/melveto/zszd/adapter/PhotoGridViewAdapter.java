/*
 * Fills one group's photo grid. Each image is loaded from the "FileUrl" preference followed by the
 * photo's FileName, and a checkbox shows only in edit mode, checked from the photo's IsDelect.
 * Instances are created per child bind by the expandable adapter, which also handles the taps that
 * flip IsDelect.
 */
package com.melveto.zszd.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melveto.zszd.R;
import com.melveto.zszd.model.PhotoGroupListModel;
import com.melveto.zszd.model.PhotoListModel;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

public class PhotoGridViewAdapter extends BaseAdapter {
    /**
     * Stays null after the no-argument constructor, so getCount would throw unless updateListView
     * supplies a list first.
     */
    private List<PhotoListModel> list = null;
    private boolean IsEdit = false;
    private Context mContext;
    private PhotoGroupListModel photoGroupListModel;
    private int groupPosition;
    private SharedPref globalVariablesp;

    public PhotoGridViewAdapter() {
    }

    public PhotoGridViewAdapter(Context mContext, List<PhotoListModel> mlist, boolean IsEdit, int groupPosition) {
        this.mContext = mContext;
        this.list = mlist;
        this.photoGroupListModel = photoGroupListModel;
        this.IsEdit = IsEdit;
        this.groupPosition = groupPosition;

        globalVariablesp = SharedPref.getInstance(mContext);
        // Reads list.size(), so the list passed in must not be null.
        Log.i("PhotoGridViewAdapter", "" + list.size());
    }

    // 当ListView数据发生变化时,调用此方法来更新ListView
    public void updateListView(List<PhotoListModel> list, boolean IsEdit) {
        this.list = list;
        this.IsEdit = IsEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View v, ViewGroup vg) {
        ItemView itemView;
        if (v == null) {
            itemView = new ItemView();
            v = LayoutInflater.from(mContext).inflate(R.layout.photo_gridview_item_view, null);
            itemView.Role_Image = (ImageView) v.findViewById(R.id.Role_Image);
            itemView.Role_CheckBox = (CheckBox) v.findViewById(R.id.Role_CheckBox);
            v.setTag(itemView);
        } else {
            itemView = (ItemView) v.getTag();
        }
        Log.i("IsOnItemLongClick", "" + globalVariablesp.getBoolean("IsOnItemLongClick", false));
        if (IsEdit) {
            itemView.Role_CheckBox.setVisibility(View.VISIBLE);
        } else {
            itemView.Role_CheckBox.setVisibility(View.GONE);
        }
        // With prefix "P/" and FileName "a.jpg" the request is "P/a.jpg"; with no stored prefix
        // the bare file name is loaded. Failed loads show photo_loadfailed.
        Glide.with(mContext)
                .load(globalVariablesp.getString("FileUrl", "") + list.get(i).FileName)
                .error(R.mipmap.photo_loadfailed)
                .into(itemView.Role_Image);
        try {
            // Set even when the checkbox is hidden, so it is already correct when edit mode turns
            // on; any exception is printed and skipped.
            itemView.Role_CheckBox.setChecked(list.get(i).IsDelect);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;
    }

    /**
     * Cell holder cached in the view tag.
     */
    static final class ItemView {
        ImageView Role_Image;
        CheckBox Role_CheckBox;
    }
}
