package com.melveto.zszd.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melveto.zszd.model.AppInfo;

import java.util.List;

/**
 * Rows of the "navigate with" dialog: each installed navigation app with its icon and name. The
 * caller's list is held by reference, so the dialog's click index maps to appInfos.get(which).
 */
public class AppAdapter extends BaseAdapter {

    private List<AppInfo> appInfos;

    private Context context;

    public AppAdapter(Context context, List<AppInfo> appInfos) {
        this.appInfos = appInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return appInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return appInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is built in code; no layout names it.
        TextView nameTv = (TextView) convertView;
        if (nameTv == null) {
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            nameTv = new TextView(context);
            nameTv.setGravity(Gravity.CENTER_VERTICAL);
            nameTv.setPadding(pad, pad, pad, pad);
            nameTv.setCompoundDrawablePadding(pad);
            nameTv.setTextSize(16);
        }
        AppInfo appInfo = appInfos.get(position);
        nameTv.setText(appInfo.getAppName());
        if (appInfo.getIcon() != null) {
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            appInfo.getIcon().setBounds(0, 0, size, size);
        }
        nameTv.setCompoundDrawables(appInfo.getIcon(), null, null, null);
        return nameTv;
    }
}
