/*
 * Plain ListView adapter for geocode search results, where each row shows a place name and its
 * detail address. It reads straight from the list it was given, so changes to that list appear
 * after notifyDataSetChanged.
 */
package com.melveto.zszd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melveto.zszd.R;
import com.melveto.zszd.model.GeoCodeSearchModel;

import java.util.List;

public class GeoCodeSearchAdapter extends BaseAdapter{

    private List<GeoCodeSearchModel> geoCodeSearchModelList;

    private Context context;

    public GeoCodeSearchAdapter(Context context, List<GeoCodeSearchModel> appInfos) {
        this.geoCodeSearchModelList = appInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return geoCodeSearchModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return geoCodeSearchModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the ListView has no recycled view to offer.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_geocodesearch_view, null);
        }

        // Views are looked up on every call with no holder, and both texts are overwritten so
        // recycled rows show the current entry.
        TextView addressTV = (TextView) convertView
                .findViewById(R.id.address_TextView);
        addressTV.setText(geoCodeSearchModelList.get(position).Name);

        TextView detailAddressTV = (TextView) convertView
                .findViewById(R.id.detailAddress_TextView);
        detailAddressTV.setText(geoCodeSearchModelList.get(position).detailAddress);
        return convertView;
    }

}
