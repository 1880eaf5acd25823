/*
 * Shows alarm entries in a ListView, one row each with time, weekday text, an optional name or
 * type label and an enable switch, and pushes each switch change to the device. The command code
 * given at construction decides which row fields appear and is the code sent. Tapping a switch
 * flips IsEnable on the model, and setAlarmWatch then serialises the whole list with Gson and
 * sends it through DeviceListUtil. If the send result is anything other than 0 or 1803, the flag
 * is flipped back and the list is redrawn. The isChange flag is cleared around programmatic
 * setChecked calls so that binding a row never triggers a send.
 */
package com.melveto.zszd.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.AlarmWatchesModel;
import com.melveto.zszd.utils.CaseData;
import com.melveto.zszd.utils.DeviceListUtil;

import java.util.List;

public class AlarmWatchListAdapter extends BaseAdapter {
    private Context context;
    private List<AlarmWatchesModel> list;
    /**
     * True except while getView sets a switch state in code; the switch listener only reacts when
     * it is true, so only user taps send a command.
     */
    private Boolean isChange = true;
    /**
     * Row whose switch changed last; setAlarmWatch's callback uses it to undo the change, and it
     * stays -1 until the first toggle.
     */
    private int selectorPosition = -1;
    /**
     * Sent as the command code with every change, and also compared against fixed codes in getView
     * to choose which row fields show.
     */
    private String CmdCode = "";
    private final DeviceListUtil deviceListUtil;
    private ProgressDialog progressDialog;

    public AlarmWatchListAdapter(Context context, List<AlarmWatchesModel> list, String code) {
        this.context = context;
        this.list = list;
        CmdCode = code;
        deviceListUtil=new DeviceListUtil(context);
    }

    /**
     * Takes the given list itself as the data; later toggles change the models inside it.
     */
    public void updateListView(List<AlarmWatchesModel> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView itemView;
        // View holder pattern: inflated rows keep their child views in an ItemView tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            itemView = new ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_watch_list_item_layout, null);
            itemView.Time_TextView = (TextView) convertView.findViewById(R.id.Time_TextView);
            itemView.Name_TextView = (TextView) convertView.findViewById(R.id.Name_TextView);
            itemView.Switch_CheckBox = (Switch) convertView.findViewById(R.id.Switch_CheckBox);
            itemView.Week_TextView = (TextView) convertView.findViewById(R.id.Week_TextView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }
        try {
            itemView.Time_TextView.setText(list.get(position).Time);
            // Weeks is joined with an empty string to pass it as a String to CaseData.getWeekStr.
            itemView.Week_TextView.setText(new CaseData().getWeekStr(list.get(position).Weeks + "", context));

            // Command codes 0116 and 0057 show no name column at all.
            if (CmdCode.equals("0116") || CmdCode.equals("0057")) {
                itemView.Name_TextView.setVisibility(View.GONE);
            } else {
                itemView.Name_TextView.setVisibility(View.VISIBLE);
                // Codes 0146 and 0302 show the entry's own Name; every other code shows the Type
                // mapped through CaseData; either way a trailing comma is added.
                if (CmdCode.equals("0146") || CmdCode.equals("0302")) {
                    itemView.Name_TextView.setText(list.get(position).Name + ",");
                } else {
                    itemView.Name_TextView.setText(new CaseData().getAlarmTypeStr(list.get(position).Type + "", context) + ",");
                }
            }

            // With code 0302 the switch is hidden and no listener is attached, so those rows
            // cannot be toggled.
            if (CmdCode.equals("0302")) {
                itemView.Switch_CheckBox.setVisibility(View.GONE);
            } else {
                if (list.get(position).IsEnable == 1) {
                    // A recycled row still carries the listener of the row it showed before, so
                    // setChecked here would fire that old listener; clearing isChange first stops
                    // it from sending a command for the wrong row.
                    isChange = false;
                    itemView.Switch_CheckBox.setChecked(true);
                    isChange = true;
                } else {
                    isChange = false;
                    itemView.Switch_CheckBox.setChecked(false);
                    isChange = true;
                }

                // A fresh listener is set on each bind and captures this row's final position.
                itemView.Switch_CheckBox.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (isChange) {
                            // IsEnable is changed before sending, so the JSON built in
                            // setAlarmWatch already carries the new value.
                            selectorPosition = position;
                            if (b) {
                                list.get(selectorPosition).IsEnable = 1;
                            } else {
                                list.get(selectorPosition).IsEnable = 0;
                            }
                            //发送指令
                            setAlarmWatch();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while binding is only printed, and the row is returned with whatever
            // fields were set before it.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Sends the full list as a JSON array, not just the changed entry: toggling the second of
     * three alarms sends all three, with the second's new IsEnable.
     */
    public void setAlarmWatch() {
        //发送指令
        deviceListUtil.sendCommand(CmdCode,new Gson().toJson(list)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int isTrue) {
                // Example: if IsEnable was set to 1 and the result is 5, it goes back to 0, and
                // notifyDataSetChanged redraws the switch unchecked under the isChange guard in
                // getView; results 0 and 1803 keep the change.
                if (isTrue != 0 && isTrue != 1803) {
                    if (list.get(selectorPosition).IsEnable == 1) {
                        list.get(selectorPosition).IsEnable = 0;
                    } else {
                        list.get(selectorPosition).IsEnable = 1;
                    }
                    notifyDataSetChanged();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

            }
        });
    }

    /**
     * Holder for one row's child views, stored as the row's tag.
     */
    static final class ItemView {
        TextView Time_TextView;
        TextView Name_TextView;
        TextView Week_TextView;
        Switch Switch_CheckBox;
    }

}
