/*
 * Fills each SMS row with the sender number, time and message body of a MessageListModel item,
 * using the layout passed to the constructor.
 */
package com.melveto.zszd.adapter;

import com.melveto.zszd.R;
import com.melveto.zszd.model.MessageListModel;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListModel.ItemsBean> {
    public MessageListAdapter(int layoutResId, List<MessageListModel.ItemsBean> data) {
        super(layoutResId, data);
    }

    /**
     * The layout must contain the three TextView ids set below.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageListModel.ItemsBean item) {
        helper.setText(R.id.Number_TextView, item.FromPhoneNumber);
        helper.setText(R.id.Time_TextView, item.AddTime);
        helper.setText(R.id.Content_TextView, item.SMSBody);
    }
}
