/*
 * Binds ChangeMasterUserActivity's pull-to-refresh SpringView, its ProgressActivity state
 * container and its RecyclerView to the activity's fields with ButterKnife. unbind sets those
 * fields back to null.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class ChangeMasterUserActivity_ViewBinding<T extends ChangeMasterUserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeMasterUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Two ids differ in case, springview and progress_activity here against springView on the
    // field, so the id and the field name must each match exactly.
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind fail instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.springView = null;
    target.progressActivity = null;
    target.recyclerView = null;

    // Once target is cleared the binding keeps no reference to the activity.
    this.target = null;
  }
}
