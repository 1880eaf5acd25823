/*
 * Shows photo groups in an expandable list: each group row shows its Date, and each group has
 * exactly one child row holding a grid of all its photos. Each child bind creates a new
 * PhotoGridViewAdapter for the group's Items list. The isEdit flag, set through updateListView,
 * decides what a grid tap does: in edit mode it toggles the photo's IsDelect and refreshes,
 * otherwise it opens ImagePagerActivity on the group's file names at the tapped index.
 */
package com.melveto.zszd.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melveto.zszd.R;
import com.melveto.zszd.model.PhotoSubGroupModel;
import com.melveto.zszd.view.MyGridView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

public class PhotoExpandableListAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<PhotoSubGroupModel> photoSubGroupModelList;
    public boolean isOnItemLongClick = true;
    /**
     * Replaced on every child bind, so it points to the grid adapter of whichever group was bound
     * last.
     */
    public PhotoGridViewAdapter photoGridViewAdapter;
    /**
     * Changed only through updateListView and read by the grid listener when a tap happens, not
     * when the row is bound.
     */
    private boolean isEdit = false;
    private SharedPref globalVariablesp;

    public PhotoExpandableListAdapter(Context context, List<PhotoSubGroupModel> photoSubGroupModelList) {
        this.context = context;
        this.photoSubGroupModelList = photoSubGroupModelList;


        globalVariablesp = SharedPref.getInstance(this.context);
    }

    // 当ListView数据发生变化时,调用此方法来更新ListView
    public void updateListView(List<PhotoSubGroupModel> photoSubGroupModelList, boolean isEdit) {
        // Keeps the caller's list reference and redraws every group and grid from it.
        this.photoSubGroupModelList = photoSubGroupModelList;
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return photoSubGroupModelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group always has one child, the row that holds the whole photo grid.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return photoSubGroupModelList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole Items list rather than a single photo.
        return photoSubGroupModelList.get(groupPosition).Items;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupView groupView;
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.photo_expandablelist_groupview, null);
            groupView = new GroupView();
            groupView.name = (TextView) convertView.findViewById(R.id.name);
            groupView.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(groupView);
        } else {
            groupView = (GroupView) convertView.getTag();
        }

        // A failure setting the date is printed and swallowed, leaving the row's previous text;
        // the name view is never filled.
        try {
            groupView.time.setText(photoSubGroupModelList.get(groupPosition).Date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ChildView childView;
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.photo_expandablelist_childview, null);
            childView = new ChildView();
            childView.ChildGridView = (MyGridView) convertView.findViewById(R.id.ChildGridView);
            convertView.setTag(childView);
        } else {
            childView = (ChildView) convertView.getTag();
        }


        // The grid gets the same Items list object, so IsDelect changes made below are the ones it
        // reads when it checks its boxes.
        photoGridViewAdapter = new PhotoGridViewAdapter(context,
                photoSubGroupModelList.get(groupPosition).Items, isEdit, groupPosition);
        childView.ChildGridView.setAdapter(photoGridViewAdapter);
        // Here position is the photo's index within this group's grid.
        childView.ChildGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (isEdit) {
                    // After the toggle, notifyDataSetChanged rebinds the child row, which builds a
                    // fresh grid adapter that reads the new IsDelect value into the checkbox.
                    photoSubGroupModelList.get(groupPosition).Items.get(position).IsDelect = !photoSubGroupModelList.get(groupPosition).Items.get(position).IsDelect;
                    notifyDataSetChanged();
                    Log.i("PhotoExpandableList", "groupPosition=" + groupPosition + ",position=" + position + ",IsDelect=" + photoSubGroupModelList.get(groupPosition).Items.get(position).IsDelect);
                } else {
                    // Collects the group's FileNames in order; with three photos and a tap on the
                    // second, arr has length 3 and the pager opens at index 1.
                    String[] arr = new String[photoSubGroupModelList.get(groupPosition).Items.size()];
                    for (int i = 0; i < photoSubGroupModelList.get(groupPosition).Items.size(); i++) {
                        arr[i] = photoSubGroupModelList.get(groupPosition).Items.get(i).FileName;
                    }
                    Log.i("PhotoExpandableList", "arr=" + arr.length);
                    imageBrower(position, arr);

                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Passes bare file names without the FileUrl prefix used by the grid. No new-task flag is
     * added, so context should be an Activity.
     */
    private void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Group row holder cached in the view tag.
     */
    static class GroupView {
        TextView name;
        TextView time;
    }

    /**
     * Child row holder for the one grid in each group.
     */
    static class ChildView {
        MyGridView ChildGridView;
    }

}
