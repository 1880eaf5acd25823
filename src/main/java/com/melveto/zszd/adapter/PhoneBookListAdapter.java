/*
 * Shows a list of phone book entries with a recycled row holder, and lets the command code given
 * at construction change how each row is drawn. Code "0081" replaces every name with one fixed
 * label, "0304" appends the short number in parentheses, and "0142" or "9016" show an SOS mark on
 * entries whose SosFlag is 1.
 */
package com.melveto.zszd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melveto.zszd.R;
import com.melveto.zszd.model.PhoneBookModel;

import java.util.List;

public class PhoneBookListAdapter extends BaseAdapter {
    private Context context;
    private List<PhoneBookModel> list;
    /**
     * Compared with equals on every getView call, so it must not be null.
     */
    private String CmdCode = "";

    public PhoneBookListAdapter(Context context, List<PhoneBookModel> list, String CmdCode) {
        this.context = context;
        this.list = list;
        this.CmdCode = CmdCode;

    }

    // 当ListView数据发生变化时,调用此方法来更新ListView
    public void updateListView(List<PhoneBookModel> list) {
        // Keeps the passed list reference itself and redraws from it.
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
        // Ids are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView itemView;
        // The first bind inflates the row and caches its three text views in the tag; later binds
        // reuse that holder.
        if (convertView == null) {
            itemView = new ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.phone_book_list_item_layout, null);
            itemView.Name_TextView = (TextView) convertView.findViewById(R.id.Name_TextView);
            itemView.Number_TextView = (TextView) convertView.findViewById(R.id.Number_TextView);
            itemView.SOSMark_TextView = (TextView) convertView.findViewById(R.id.SOSMark_TextView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }

        if (CmdCode.equals("0081")) {
            // For "0081" every row shows the same label, whatever the entry's Name.
            itemView.Name_TextView.setText(context.getString(R.string.TRCMD_Command_WhiteListNumber));
        } else {
            itemView.Name_TextView.setText(list.get(position).Name);
        }
        if (CmdCode.equals("0304")) {
            // For "0304", Number 123 with ShortNumber 4 is shown as "123(4)".
            itemView.Number_TextView.setText(list.get(position).Number + "(" + list.get(position).ShortNumber + ")");
        } else {
            itemView.Number_TextView.setText(list.get(position).Number);
        }
        //判断sos联系人是否显示
        if (CmdCode.equals("0142") || CmdCode.equals("9016")) {
            if (list.get(position).SosFlag == 1) {
                itemView.SOSMark_TextView.setVisibility(View.VISIBLE);
            } else {
                itemView.SOSMark_TextView.setVisibility(View.GONE);
            }
        } else {
            // Recycled rows must be reset to GONE here, or a mark set for an earlier entry would
            // stay visible.
            itemView.SOSMark_TextView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Row holder cached in the view tag.
     */
    static final class ItemView {
        TextView Name_TextView, Number_TextView, SOSMark_TextView;
    }
}
