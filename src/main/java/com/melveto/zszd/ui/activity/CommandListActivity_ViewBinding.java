/*
 * Binds CommandListActivity's SpringView and RecyclerView to its fields with ButterKnife. unbind
 * clears those fields and the target.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class CommandListActivity_ViewBinding<T extends CommandListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommandListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required; binding fails if either id is missing or has another type.
    target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.springview = null;
    target.recyclerView = null;

    // The binding keeps nothing after this point.
    this.target = null;
  }
}
