/*
 * Fills DeviceListActivity's four view fields from the source view: the SpringView, the
 * RecyclerView, the add-device LinearLayout and the ProgressActivity container with id
 * progress_activity. None of them gets a listener here, so unbind only nulls the fields and then
 * the target. Each lookup throws if its id is missing or its view has another type, so the layout
 * must provide all four.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class DeviceListActivity_ViewBinding<T extends DeviceListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeviceListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addDeviceLl = Utils.findRequiredViewAsType(source, R.id.add_device_ll, "field 'addDeviceLl'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.springView = null;
    target.recyclerView = null;
    target.addDeviceLl = null;
    target.progress = null;

    this.target = null;
  }
}
