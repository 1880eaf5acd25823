/*
 * Lists Wi-Fi entries with a checkbox that works like a radio button: checking one sets that
 * entry's IsCurrentLink and clears all others. After each user change it refreshes the list and
 * posts MessageUnreadEvent(5) on the bus. isCheck is lowered around the setChecked call during
 * binding so that restoring a row's state does not run that logic.
 */
package com.melveto.zszd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melveto.zszd.R;
import com.melveto.zszd.event.MessageUnreadEvent;
import com.melveto.zszd.model.WifiConnectedModel;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stays true except during the short setChecked call in getView.
     */
    private boolean isCheck = true;
    private List<WifiConnectedModel.WIFIItemBean> list;

    public WifiListAdapter(Context context, List<WifiConnectedModel.WIFIItemBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Wi-Fi entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        MyView myView;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.command_wifi_list_item, null);
            myView = new MyView();
            myView.wifi_name_tv = (TextView) convertView.findViewById(R.id.wifi_name_tv);
            myView.wifi_CheckBox = (CheckBox) convertView.findViewById(R.id.wifi_CheckBox);
            convertView.setTag(myView);
        } else {
            myView = (MyView) convertView.getTag();
        }

        // Attached again on every bind, before the checkbox state is restored, so a recycled
        // checkbox drops its listener for the old position.
        myView.wifi_CheckBox.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                // isCheck is false while the view is being bound, so programmatic changes are ignored
                if (isCheck) {
                    // With three entries, checking index 1 gives false, true, false; unchecking
                    // index 1 leaves all three false.
                    for (int j = 0; j < list.size(); j++) {
                        if (position != j) {
                            list.get(j).IsCurrentLink = false;
                        } else {
                            list.get(j).IsCurrentLink = check;
                        }
                    }
                    notifyDataSetChanged();
                    // Posted only after a user change, never during binding.
                    BusProvider.getBus().post(new MessageUnreadEvent(5));
                }
            }
        });

        myView.wifi_name_tv.setText(list.get(position).WifiName);
        // The order matters: lower the flag, restore the stored state, then raise it again, or
        // rebinding would clear other entries and post events.
        isCheck = false;
        myView.wifi_CheckBox.setChecked(list.get(position).IsCurrentLink);
        isCheck = true;
        return convertView;
    }

    static class MyView {
        TextView wifi_name_tv;
        CheckBox wifi_CheckBox;
    }
}
