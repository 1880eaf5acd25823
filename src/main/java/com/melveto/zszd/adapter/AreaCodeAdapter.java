package com.melveto.zszd.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Plain ListView adapter over the caller's list of country calling codes, held by reference; each
 * row shows "+code". Changes to that list show after notifyDataSetChanged.
 */
public class AreaCodeAdapter extends BaseAdapter {

    private List<Integer> areaCodeList;

    private Context context;

    public AreaCodeAdapter(Context context, List<Integer> areaCodeList) {
        this.areaCodeList = areaCodeList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return areaCodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return areaCodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is built in code; no layout names it.
        TextView codeTv = (TextView) convertView;
        if (codeTv == null) {
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            codeTv = new TextView(context);
            codeTv.setGravity(Gravity.CENTER_VERTICAL);
            codeTv.setPadding(pad, pad, pad, pad);
            codeTv.setTextSize(16);
        }
        codeTv.setText("+" + areaCodeList.get(position));
        return codeTv;
    }
}
