/*
 * Binds each shared-user item into one SuperTextView row: the avatar is loaded with Glide into the
 * left icon, falling back to the default head icon if loading fails, the top line shows relation
 * and user name, and the bottom line shows the login name.
 */
package com.melveto.zszd.adapter;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.melveto.zszd.R;
import com.melveto.zszd.model.ShareListModel;
import com.melveto.zszd.ui.activity.ChangeMasterUserActivity;
import com.melveto.zszd.utils.DialogUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class ChangeMasterUserAdapter extends BaseQuickAdapter<ShareListModel.ItemsBean> {

    private final ChangeMasterUserActivity familyFragment;
    private final DialogUtil dialogUtil;

    public ChangeMasterUserAdapter(int layoutResId, List data, ChangeMasterUserActivity familyFragment) {
        super(layoutResId, data);
        this.familyFragment=familyFragment;
        dialogUtil=new DialogUtil();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareListModel.ItemsBean item) {
        SuperTextView stv = (SuperTextView) helper.getView(R.id.item_family_stv);
        Glide.with(mContext).load(item.Avatar).error(R.mipmap.head_default_icon).into(stv.getLeftIconIV());
        // A RelationName of X and a Username of Y give the top line X(Y).
        stv.setLeftTopString(item.RelationName+"("+item.Username+")");
        stv.setLeftBottomString(item.LoginName);
    }
}
