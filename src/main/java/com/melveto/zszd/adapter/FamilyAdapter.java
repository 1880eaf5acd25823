/*
 * Binds family-sharing members into SuperTextView rows: avatar, "relation(username)", login name
 * and a right-side marker. Admin rows show the GM label and no menu icon. For other rows, the
 * stored "IsShared" preference decides whether the more icon is hidden or shown as a menu trigger.
 * Tapping the icon turns it horizontal and opens a bottom dialog whose options call back into the
 * owning FamilyFragment to delete the relation, change it, or transfer the master user. Each of
 * those options restores the vertical icon and dismisses the dialog before calling the fragment.
 */
package com.melveto.zszd.adapter;

import android.view.View;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.melveto.zszd.App;
import com.melveto.zszd.R;
import com.melveto.zszd.model.ShareListModel;
import com.melveto.zszd.ui.fragment.FamilyFragment;
import com.melveto.zszd.utils.DialogUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<ShareListModel.ItemsBean> {


    private final DialogUtil dialogUtil;
    private final FamilyFragment familyFragment;

    private final SharedPref sp;
    /**
     * Rewritten from preferences on each non-admin bind; read only within that bind.
     */
    private boolean isShare;

    public FamilyAdapter(int layoutResId, List data,FamilyFragment familyFragment) {
        super(layoutResId, data);
        this.familyFragment = familyFragment;
        dialogUtil = new DialogUtil();
        sp = SharedPref.getInstance(App.getContext());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShareListModel.ItemsBean item) {
        final SuperTextView stv = helper.getView(R.id.item_family_stv);
        // The icon's current drawable serves as placeholder so the old avatar stays visible while
        // the new one loads.
        Glide.with(mContext)
                .load(item.Avatar)
                .dontAnimate()
                .placeholder(((SuperTextView) helper.getView(R.id.item_family_stv)).getLeftIconIV().getDrawable())
                .error(R.mipmap.head_default_icon)
                .into(stv.getLeftIconIV());

        if (item.IsAdmin){
            stv.setRightString(mContext.getString(R.string.GuardianListVC_GM));
            // GONE removes the icon's space for admins, while non-admin rows with sharing on use
            // INVISIBLE, which keeps the layout aligned. A GONE icon cannot be tapped, so a stale
            // listener on a recycled row has no effect.
            stv.getRightIconIV().setVisibility(View.GONE);
        }else {
            stv.setRightString("");
            // "IsShared" defaults to false when unset, which shows the menu icon.
            isShare = sp.getBoolean("IsShared",false);
            if (isShare){
                stv.getRightIconIV().setVisibility(View.INVISIBLE);
            }else {
                stv.getRightIconIV().setVisibility(View.VISIBLE);
                stv.setRightIcon(R.mipmap.app_more_vertical);
            }
        }
        // Produces text such as "Mother(alice)"; a null field appears as "null".
        stv.setLeftTopString(item.RelationName +"("+item.Username+")");
        stv.setLeftBottomString(item.LoginName);
        // The menu listener is attached only for non-admin members.
        if (!item.IsAdmin){
            stv.getRightIconIV().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The horizontal icon marks the row whose menu is open until an option resets
                    // it.
                    stv.getRightIconIV().setImageResource(R.mipmap.app_more_horizontal);
                    dialogUtil.showInBottom(true);
                    dialogUtil.showDialog(mContext,
                            R.layout.dialog_show_bottom_view, null, mContext.getString(R.string.App_camera_selected))
                            .setOnClickListener(new DialogUtil.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.dialog_item1://解除关系或删除成员。
                                            // The position is read at click time so it matches the
                                            // row's current place after earlier removals.
                                            stv.getRightIconIV().setImageResource(R.mipmap.app_more_vertical);
                                            dialogUtil.getDialog().dismiss();
                                            familyFragment.deleteRelation(helper.getAdapterPosition(),item.UserGroupId,item.UserId);
                                            break;
                                        case R.id.dialog_item2:
                                            stv.getRightIconIV().setImageResource(R.mipmap.app_more_vertical);
                                            dialogUtil.getDialog().dismiss();
                                            // Only the member's UserId is passed; the fragment
                                            // handles choosing the new relation.
                                            familyFragment.changeRelation(helper.getAdapterPosition(),item.UserId);
                                            break;
                                        case R.id.dialog_item3:
                                            stv.getRightIconIV().setImageResource(R.mipmap.app_more_vertical);
                                            dialogUtil.getDialog().dismiss();
                                            // Transferring the master user needs no row position,
                                            // since the row itself is not removed here.
                                            familyFragment.changeMasterUser(item.UserId);
                                            break;
                                        // This option only restores the vertical icon and leaves
                                        // the dialog open.
                                        case R.id.set:
                                            stv.getRightIconIV().setImageResource(R.mipmap.app_more_vertical);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                }
            });
        }
    }
}
