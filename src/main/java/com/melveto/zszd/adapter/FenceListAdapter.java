/*
 * Binds geofence entries to rows with an alarm-type marker, name, address and an on/off switch.
 * User toggles are forwarded to the hosting FenceListActivity's geoFenceSwitch with the fence Id
 * and the new state, so the list must be hosted in that activity.
 */
package com.melveto.zszd.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.melveto.zszd.R;
import com.melveto.zszd.model.GeoFenceModel;
import com.melveto.zszd.ui.activity.FenceListActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class FenceListAdapter extends BaseQuickAdapter<GeoFenceModel> {

    public FenceListAdapter(int layoutResId, List<GeoFenceModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GeoFenceModel item) {
        // AlarmType 1, 2 and 3 select the in, out and in-out markers; any other value gets the
        // default marker.
        switch (item.AlarmType) {
            case 1:
                helper.setImageResource(R.id.GeoFenceMark,R.mipmap.geofence_mark_in);
                break;
            case 2:
                helper.setImageResource(R.id.GeoFenceMark,R.mipmap.geofence_mark_out);
                break;
            case 3:
                helper.setImageResource(R.id.GeoFenceMark,R.mipmap.geofence_mark_in_out);
                break;
            default:
                helper.setImageResource(R.id.GeoFenceMark,R.mipmap.geofence_mark_default);
        }
        helper.setText(R.id.GeoFenceName,item.FenceName);
        helper.setText(R.id.GeoFenceAddress,item.Address);
        Switch aSwitch = helper.getView(R.id.GeoFenceSwitch);
        // The old listener is cleared before setChecked. Otherwise, restoring a recycled switch's
        // state would fire the previous item's listener and send a spurious toggle to the
        // activity.
        aSwitch.setOnCheckedChangeListener(null);
        aSwitch.setChecked(item.InUse);

        // Attached after the state is set, so only user changes reach geoFenceSwitch.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ((FenceListActivity)mContext).geoFenceSwitch(item.FenceId,b);
            }
        });
    }
}
