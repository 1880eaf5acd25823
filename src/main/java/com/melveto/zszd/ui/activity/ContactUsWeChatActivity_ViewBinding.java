/*
 * Binds ContactUsWeChatActivity.wechat_image to the ImageView with id wechat_image, failing in the
 * constructor if that view is missing or of another type, and clears the field in unbind.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

public class ContactUsWeChatActivity_ViewBinding<T extends ContactUsWeChatActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContactUsWeChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.wechat_image = Utils.findRequiredViewAsType(source, R.id.wechat_image, "field 'wechat_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind hits this check, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wechat_image = null;

    this.target = null;
  }
}
