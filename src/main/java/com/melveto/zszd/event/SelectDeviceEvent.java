/*
 * Bus event that carries one selected device-list item from the code that posts it to the code
 * that receives it. The item is stored exactly as given, and getTag returns 0.
 */
package com.melveto.zszd.event;

import com.melveto.zszd.model.DeviceListModel;
import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * 选择设备事件
 */
public class SelectDeviceEvent implements IBus.IEvent {

    private DeviceListModel.ItemsBean itemsBean;

    public SelectDeviceEvent(DeviceListModel.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }

    public DeviceListModel.ItemsBean getItemsBean() {
        return itemsBean;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
