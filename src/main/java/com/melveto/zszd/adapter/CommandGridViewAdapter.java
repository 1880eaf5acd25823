/*
 * Builds each grid cell in code as a vertical stack of a square icon over a centred label, then
 * fills it from the command at that position. Cells are recycled through a small holder kept as
 * the view's tag, so a cell's ImageView and TextView are created once and only refilled on later
 * binds. The whole list can be swapped through updateListView, after which the grid rebinds every
 * visible cell.
 */
package com.melveto.zszd.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melveto.zszd.model.CommandListReturnModel;
import com.melveto.zszd.utils.CaseData;

import java.util.List;

/**
 * GridView adapter of the settings screen: each cell shows the icon CaseData picks from the
 * command's Code and the command's Name, as CommandListAdapter does for the list version.
 */
public class CommandGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<CommandListReturnModel.ItemsBean> list;

    public CommandGridViewAdapter(Context context, List<CommandListReturnModel.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    // 当GridView数据发生变化时,调用此方法来更新GridView
    public void updateListView(List<CommandListReturnModel.ItemsBean> list) {
        // Only the reference is replaced, so later edits to the old list no longer show; the
        // notify call that follows makes getCount and getView read the new list.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell is built in code; no layout names it.
        ItemView itemView;
        // A null convertView means nothing can be recycled, so a cell and its holder are built;
        // the else branch relies on every recycled cell having come from here with its tag set.
        if (convertView == null) {
            // Density turns dp into pixels: at density 2.0, pad is 20 px and the icon 80 px
            // square.
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (10 * density);
            int size = (int) (40 * density);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // Side padding is half of pad by integer division, so a pad of 21 px gives 10 px.
            cell.setPadding(pad / 2, pad, pad / 2, pad);
            itemView = new ItemView();
            itemView.Icon_ImageView = new ImageView(context);
            cell.addView(itemView.Icon_ImageView, new LinearLayout.LayoutParams(size, size));
            itemView.Name_TextView = new TextView(context);
            itemView.Name_TextView.setGravity(Gravity.CENTER);
            itemView.Name_TextView.setPadding(0, pad / 2, 0, 0);
            itemView.Name_TextView.setTextSize(13);
            cell.addView(itemView.Name_TextView);
            cell.setTag(itemView);
            convertView = cell;
        } else {
            itemView = (ItemView) convertView.getTag();
        }
        CommandListReturnModel.ItemsBean item = list.get(position);
        // A fresh CaseData is made on each bind only to map the command's Code to a drawable
        // resource.
        itemView.Icon_ImageView.setImageResource(new CaseData().returnCommandIconID(item.Code));
        itemView.Name_TextView.setText(item.Name);
        return convertView;
    }

    private static class ItemView {
        ImageView Icon_ImageView;
        TextView Name_TextView;
    }
}
