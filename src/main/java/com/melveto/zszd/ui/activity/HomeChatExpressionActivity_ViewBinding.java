/*
 * Binds the views of a HomeChatExpressionActivity to its fields by resource id and clears them
 * again. The constructor looks up each view in source and assigns it to the matching field of
 * target; unbind nulls the same fields and then drops target, so a binding can be cleared only
 * once.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

@SuppressWarnings("ALL")
public class HomeChatExpressionActivity_ViewBinding<T extends HomeChatExpressionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HomeChatExpressionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is not found in source or the view has another
        // type; the quoted field name goes into that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_bq = Utils.findRequiredViewAsType(source, R.id.ll_bq, "field 'll_bq'", LinearLayout.class);
        target.activity_home_chat = Utils.findRequiredViewAsType(source, R.id.activity_home_chat, "field 'activity_home_chat'", LinearLayout.class);
        target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
        target.chat_radio_group = Utils.findRequiredViewAsType(source, R.id.chat_radio_group, "field 'chat_radio_group'", RadioGroup.class);
        target.group_chat_radio_btn = Utils.findRequiredViewAsType(source, R.id.group_chat_radio_btn, "field 'group_chat_radio_btn'", RadioButton.class);
        target.single_chat_radio_btn = Utils.findRequiredViewAsType(source, R.id.single_chat_radio_btn, "field 'single_chat_radio_btn'", RadioButton.class);
        target.left_iv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'left_iv'", ImageView.class);
        target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
        target.Group_RedImage = Utils.findRequiredViewAsType(source, R.id.Group_RedImage, "field 'Group_RedImage'", ImageView.class);
        target.Single_RedImage = Utils.findRequiredViewAsType(source, R.id.Single_RedImage, "field 'Single_RedImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.ll_bq =null;
        target.activity_home_chat=null;
        target.springView = null;
        target.chat_radio_group = null;
        target.group_chat_radio_btn = null;
        target.single_chat_radio_btn = null;
        target.left_iv = null;
        target.right_iv = null;
        target.Group_RedImage = null;
        target.Single_RedImage = null;

        // Dropping the reference releases the activity and marks the binding as cleared for the
        // check above.
        this.target = null;
    }
}
