/*
 * Binds exception messages to rows and supports a multi-select delete mode. The selection is kept
 * as ExceptionID strings in the owning InfoFragment's deleteFilePositionList. convert reads that
 * list on every bind to restore each row's tick and item.isDelete, and click updates it. The
 * public isShowDelete flag shows the delete icons and enables tap-to-select; callers set it and
 * refresh the list. After each toggle, the parent MessageFragment's edit button shows Cancel when
 * nothing is selected and Delete otherwise, so InfoFragment must sit inside a MessageFragment.
 */
package com.melveto.zszd.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melveto.zszd.R;
import com.melveto.zszd.model.ExceptionMessageListModel;
import com.melveto.zszd.ui.fragment.InfoFragment;
import com.melveto.zszd.ui.fragment.MessageFragment;
import com.melveto.zszd.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class ExceptionMessageAdapter extends BaseQuickAdapter<ExceptionMessageListModel.ItemsBean> {

    private List<ExceptionMessageListModel.ItemsBean> itemsBeen;
    public boolean isShowDelete = false;
    private InfoFragment fragment;

    public ExceptionMessageAdapter(int layoutResId, List<ExceptionMessageListModel.ItemsBean> data, InfoFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExceptionMessageListModel.ItemsBean item) {
        // Using the view's current drawable as placeholder, with no animation, keeps the previous
        // image visible while the new avatar loads on rebind.
        Glide.with(mContext).load(item.Avatar)
                .dontAnimate()
                .placeholder(((ImageView) helper.getView(R.id.header_img)).getDrawable())
                .error(R.mipmap.head_default_icon)
                .into((ImageView) helper.getView(R.id.header_img));
        if (TextUtils.isEmpty(item.Nickname)) {
            helper.setText(R.id.name_tv, item.SerialNumber);
        }else {
            helper.setText(R.id.name_tv,item.Nickname);
        }
        helper.setText(R.id.info_tv,item.Message);
        helper.setText(R.id.date_tv, ToolsClass.getStringToCal(item.CreateDate));
        if (isShowDelete){
            helper.setVisible(R.id.delete_img,true);
        }else{
            helper.setVisible(R.id.delete_img,false);
        }
        // The fragment's list is the source of truth: item.isDelete is overwritten from it on
        // every bind. Ids are compared as strings, matching the format click stores.
        if (fragment.deleteFilePositionList.contains(String.valueOf(item.ExceptionID))){
            item.isDelete = true;
            helper.setImageResource(R.id.delete_img,R.mipmap.circle_selected);
        }else{
            item.isDelete = false;
            helper.setImageResource(R.id.delete_img,R.mipmap.circle_noseleted);
        }
        // Row taps do nothing outside delete mode.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDelete) {
                    click(helper,item);
                }
            }
        });
    }

    private void click(BaseViewHolder helper,final ExceptionMessageListModel.ItemsBean item) {
        // The flag is flipped first, then the shared list is brought in line with it, using the
        // same String.valueOf(ExceptionID) key that convert checks.
        item.isDelete=!item.isDelete;
        if (item.isDelete){
            helper.setImageResource(R.id.delete_img,R.mipmap.circle_selected);
            fragment.deleteFilePositionList.add(String.valueOf(item.ExceptionID));
        }else{
            helper.setImageResource(R.id.delete_img,R.mipmap.circle_noseleted);
            fragment.deleteFilePositionList.remove(String.valueOf(item.ExceptionID));
        }
        // After the last selection is removed, the button reverts to Cancel.
        if (fragment.deleteFilePositionList.isEmpty()){
            ((MessageFragment)fragment.getParentFragment()).edit_tv.setText(R.string.App_Cancel);
        }else {
            ((MessageFragment)fragment.getParentFragment()).edit_tv.setText(R.string.App_Delete);
        }
    }
}
