/*
 * Binds each device entry to a list row showing its display name, online state, last-seen time,
 * avatar, and whether it is the device currently selected in shared preferences. The selection
 * highlight is recomputed from the stored "Id" value on every bind, so changing that value and
 * refreshing the list moves it. The unbind control on a shared device goes straight to the hosting
 * DeviceListActivity's unbind dialog. For other devices it first opens a bottom dialog offering
 * either a direct unbind or a master-user change. Because the adapter casts mContext to
 * DeviceListActivity, the list must be hosted in that activity.
 */
package com.melveto.zszd.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.allen.library.CircleImageView;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.melveto.zszd.R;
import com.melveto.zszd.model.DeviceListModel;
import com.melveto.zszd.ui.activity.ChangeMasterUserActivity;
import com.melveto.zszd.ui.activity.DeviceListActivity;
import com.melveto.zszd.utils.DialogUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<DeviceListModel.ItemsBean> {

    private int				position			= -1;
    /**
     * Preference store read on each bind to find which device Id is currently selected.
     */
    private SharedPref		globalVariablesp;
    /**
     * One dialog helper is created per adapter and reused by every row's unbind tap, rather than a
     * new one per click.
     */
    private final DialogUtil dialogUtil;
    private ProgressView progressView;

    /**
     * The passed context is used only to open the preferences; row binding uses the base adapter's
     * mContext.
     */
    public DeviceListAdapter(Context context, int layoutResId, List<DeviceListModel.ItemsBean> data) {
        super(layoutResId, data);
        globalVariablesp = SharedPref.getInstance(context);
        dialogUtil = new DialogUtil();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeviceListModel.ItemsBean item) {

        LogUtils.e(item.NickName);
        // TextUtils.isEmpty treats null and "" alike, so the serial number is shown whenever no
        // nickname is set.
        if (TextUtils.isEmpty(item.NickName)) {
            helper.setText(R.id.name_tv, item.SerialNumber);
        }else {
            helper.setText(R.id.name_tv, item.NickName);
        }

        // 设备离线状态
        if (item.Status == 1 || item.Status == 2) {
            // Status 1 or 2 counts as online; any other value, including 0, takes the else branch
            // with the offline text, grey colour and offline icon.
            helper.setText(R.id.state_tv, mContext.getString(R.string.HealthVC_Online));
            helper.setTextColor(R.id.state_tv,
                    mContext.getResources().getColor(R.color.colorAccent));
            helper.setImageResource(R.id.state_img, R.mipmap.online);
        }else {
            helper.setText(R.id.state_tv, mContext.getString(R.string.HealthVC_Outline));
            helper.setTextColor(R.id.state_tv,
                    mContext.getResources().getColor(R.color.color_black_shallow));
            helper.setImageResource(R.id.state_img, R.mipmap.offline);
        }

        // 最近在线时间(设备UTC时间)
        if (!item.DeviceUtcTime.isEmpty()) {
            // The stored device UTC time string is formatted by ToolsClass.getStringToCal. An
            // empty string clears the text so a recycled row does not keep the previous device's
            // date.
            helper.setText(R.id.date_tv, ToolsClass.getStringToCal(item.DeviceUtcTime));
        } else {
            helper.setText(R.id.date_tv, "");
        }

        //  头像加载
        Glide.with(mContext).load(item.Avatar)
                .error(R.mipmap.head_default_icon)
                .into((CircleImageView) helper.getView(R.id.circle_img));

        // 当前选定设备状态
        int deviceID = globalVariablesp.getInt("Id",-1);
        Log.i("123", "deviceId=" + deviceID);
        // -1 is the default when no Id is stored, so then no row is highlighted unless an item's
        // Id is also -1. Both branches set the icon and colour because rows are recycled.
        if (deviceID == item.Id) {
            helper.setImageResource(R.id.selete_iv, R.mipmap.circle_selected);
            helper.setTextColor(R.id.selecte_tv,
                    mContext.getResources().getColor(R.color.colorAccent));
        } else {
            helper.setImageResource(R.id.selete_iv, R.mipmap.circle_noseleted);
            helper.setTextColor(R.id.selecte_tv,
                    mContext.getResources().getColor(R.color.color_black_deep));
        }

        // 解绑设备操作
        helper.setOnClickListener(R.id.unbind_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared devices skip the choice dialog. The position is read with
                // getAdapterPosition at click time, not captured at bind time, so it reflects rows
                // removed since binding.
                if (item.IsShared) {
                    ((DeviceListActivity) mContext).unBindDialog(helper.getAdapterPosition(),
                            item.Id, item.UserGroupId);
                }else {
                    // The choice dialog is shown at the bottom, using the change-master layout
                    // with the unbind-select tip as its title.
                    dialogUtil.showInBottom(true);
                    dialogUtil.showDialog(mContext,
                            R.layout.dialog_show_bottom_changemaster_view, null, mContext.getString(R.string.DeviceListVC_UnbindSelectTips))
                            .setOnClickListener(new DialogUtil.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        // The first option unbinds directly, the same as the
                                        // shared-device path.
                                        case R.id.dialog_item1:
                                            ((DeviceListActivity) mContext).unBindDialog(helper.getAdapterPosition(),
                                                    item.Id, item.UserGroupId);
                                            dialogUtil.getDialog().dismiss();
                                            break;
                                        case R.id.dialog_item2:
                                            // With more than one watching user,
                                            // ChangeMasterUserActivity is started for result with
                                            // request code 0 and the device Id, so
                                            // DeviceListActivity receives the outcome. With one
                                            // user or none, it falls back to the same unbind path
                                            // as the first option.
                                            if (item.WatchUserCount > 1){
                                                Intent intent = new Intent(mContext, ChangeMasterUserActivity.class);
                                                intent.putExtra("DeviceId",item.Id);
                                                ((DeviceListActivity) mContext).startActivityForResult(intent,0);
                                            }else {
                                                ((DeviceListActivity) mContext).unBindDialog(helper.getAdapterPosition(),
                                                        item.Id, item.UserGroupId);
                                            }
                                            // The dialog is dismissed after either branch.
                                            dialogUtil.getDialog().dismiss();
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            });
                }



            }
        });
    }
}
