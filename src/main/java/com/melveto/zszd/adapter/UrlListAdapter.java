/*
 * Shows each URLModel's SiteName and Url in the row's two text views through the quick adapter's
 * holder.
 */
package com.melveto.zszd.adapter;

import android.content.Context;

import com.melveto.zszd.R;
import com.melveto.zszd.model.URLModel;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class UrlListAdapter extends BaseQuickAdapter<URLModel> {
    private List<URLModel> list;
    private Context context;

    /**
     * The raw List goes to the base adapter unchecked, so it should hold only URLModel items.
     */
    public UrlListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, URLModel item) {
        helper.setText(R.id.Name_TextView, item.SiteName);
        helper.setText(R.id.Url_TextView, item.Url);
    }
}
