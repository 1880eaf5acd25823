/*
 * Binds the views of the real-time tracking map screen to fields of a
 * RealTimeTrackingGoogleActivity and sends the clicks of eight of them to its single onViewClicked
 * method, which tells them apart by the view it receives. The constructor runs against the
 * inflated layout, and unbind must run once when the screen goes away. In between, the private
 * View fields keep each clickable view so its listener can still be removed after the activity's
 * fields are nulled, or where the activity has no field for it.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melveto.zszd.R;
import com.melveto.zszd.view.MapWrapperLayout;

public class RealTimeTrackingGoogleActivity_ViewBinding<T extends RealTimeTrackingGoogleActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that it already ran.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view only so that unbind can remove its listener; the
   * listeners capture target, so a view left with one keeps the activity reachable.
   */
  private View navigationIvView;

  private View locationIvView;

  private View fabFenceBtnView;

  private View fabHistoryBtnView;

  private View fabView;

  private View popRlView;

  private View fenceLlView;

  private View historyLlView;

  /**
   * target is final because every anonymous listener below captures it.
   */
  @UiThread
  public RealTimeTrackingGoogleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field or method in its message, when
    // the id is missing from source or the view is not of the stated class, so a layout change
    // fails here rather than at first use.
    target.map_relative_layout = Utils.findRequiredViewAsType(source, R.id.map_relative_layout, "field 'map_relative_layout'", MapWrapperLayout.class);
    target.signalIv = Utils.findRequiredViewAsType(source, R.id.signal_iv, "field 'signalIv'", ImageView.class);
    target.electricityIv = Utils.findRequiredViewAsType(source, R.id.electricity_iv, "field 'electricityIv'", ImageView.class);
    target.satellite_iv = Utils.findRequiredViewAsType(source, R.id.satellite_iv, "field 'satellite_iv'", ImageView.class);
    target.maptypeSatelliteIv = Utils.findRequiredViewAsType(source, R.id.maptype_satellite_iv, "field 'maptypeSatelliteIv'", CheckBox.class);
    target.locationTypeIv = Utils.findRequiredViewAsType(source, R.id.location_type_iv, "field 'locationTypeIv'", CheckBox.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.navigation_iv, "field 'navigationIv' and method 'onViewClicked'");
    target.navigationIv = Utils.castView(view, R.id.navigation_iv, "field 'navigationIv'", ImageView.class);
    navigationIvView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_iv, "field 'locationIv' and method 'onViewClicked'");
    target.locationIv = Utils.castView(view, R.id.location_iv, "field 'locationIv'", ImageView.class);
    locationIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_fence_btn, "field 'fab_fence_btn' and method 'onViewClicked'");
    target.fab_fence_btn = Utils.castView(view, R.id.fab_fence_btn, "field 'fab_fence_btn'", ImageView.class);
    fabFenceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_history_btn, "field 'fab_history_btn' and method 'onViewClicked'");
    target.fab_history_btn = Utils.castView(view, R.id.fab_history_btn, "field 'fab_history_btn'", ImageView.class);
    fabHistoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_rl, "field 'pop_rl' and method 'onViewClicked'");
    target.pop_rl = Utils.castView(view, R.id.pop_rl, "field 'pop_rl'", RelativeLayout.class);
    popRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fence_ll and history_ll have no field in the activity; the two View fields here are the only
    // references kept to them.
    view = Utils.findRequiredView(source, R.id.fence_ll, "method 'onViewClicked'");
    fenceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_ll, "method 'onViewClicked'");
    historyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets a second unbind call throw a clear error instead of
    // failing on null views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the views be collected even if the activity outlives its
    // layout.
    target.map_relative_layout = null;
    target.signalIv = null;
    target.electricityIv = null;
    target.satellite_iv = null;
    target.maptypeSatelliteIv = null;
    target.locationTypeIv = null;
    target.navigationIv = null;
    target.locationIv = null;
    target.fab_fence_btn = null;
    target.fab_history_btn = null;
    target.fab = null;
    target.pop_rl = null;

    // Listeners are cleared through this binding's own fields, since the activity's fields were
    // nulled just above and two of the views never had one.
    navigationIvView.setOnClickListener(null);
    navigationIvView = null;
    locationIvView.setOnClickListener(null);
    locationIvView = null;
    fabFenceBtnView.setOnClickListener(null);
    fabFenceBtnView = null;
    fabHistoryBtnView.setOnClickListener(null);
    fabHistoryBtnView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    popRlView.setOnClickListener(null);
    popRlView = null;
    fenceLlView.setOnClickListener(null);
    fenceLlView = null;
    historyLlView.setOnClickListener(null);
    historyLlView = null;

    this.target = null;
  }
}
