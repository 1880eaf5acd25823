/*
 * Binds each command item into one SuperTextView row: the left icon is the resource id that
 * CaseData.returnCommandIconID gives for the item's Code, and the left text is the item's Name.
 */
package com.melveto.zszd.adapter;

import com.allen.library.SuperTextView;
import com.melveto.zszd.R;
import com.melveto.zszd.model.CommandListReturnModel;
import com.melveto.zszd.utils.CaseData;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class CommandListAdapter extends BaseQuickAdapter<CommandListReturnModel.ItemsBean> {
    public CommandListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommandListReturnModel.ItemsBean item) {
        SuperTextView BloodPreTest_stv = (SuperTextView) helper.getView(R.id.BloodPreTest_stv);
        BloodPreTest_stv.setLeftIcon(new CaseData().returnCommandIconID(item.Code));
        BloodPreTest_stv.setLeftString(item.Name);
    }
}
