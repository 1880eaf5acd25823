/*
 * Fills twelve fields of RealTimeTrackingActivity from the layout: the map view, two CheckBoxes, a
 * RelativeLayout and eight ImageViews. It then attaches debounced click listeners to eight views
 * found by literal numeric id, for which the activity gets no field. Every listener calls the same
 * onViewClicked, so that method tells the views apart by id. unbind() reverses both steps and can
 * run only once.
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

import com.amap.api.maps.MapView;
import com.melveto.zszd.R;

public class RealTimeTrackingActivity_ViewBinding<T extends RealTimeTrackingActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these eight fields holds the view found by the id in its name, only so unbind() can
   * detach its listener.
   */
  private View view2131296855;

  private View view2131296899;

  private View view2131296812;

  private View view2131297271;

  private View view2131297092;

  private View view2131296844;

  private View view2131297134;

  private View view2131297040;

  @UiThread
  public RealTimeTrackingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order, and the first missing or mistyped view throws and leaves the
    // later fields unset.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // Both are cast to CheckBox, so the layout views with these ids must be CheckBoxes or
    // subclasses of it.
    target.maptypeSatelliteIv = Utils.findRequiredViewAsType(source, R.id.maptype_satellite_iv, "field 'maptypeSatelliteIv'", CheckBox.class);
    target.locationTypeIv = Utils.findRequiredViewAsType(source, R.id.location_type_iv, "field 'locationTypeIv'", CheckBox.class);
    target.electricityIv = Utils.findRequiredViewAsType(source, R.id.electricity_iv, "field 'electricityIv'", ImageView.class);
    target.signalIv = Utils.findRequiredViewAsType(source, R.id.signal_iv, "field 'signalIv'", ImageView.class);
    target.satellite_iv = Utils.findRequiredViewAsType(source, R.id.satellite_iv, "field 'satellite_iv'", ImageView.class);
    target.locationIv = Utils.findRequiredViewAsType(source, R.id.location_iv, "field 'locationIv'", ImageView.class);
    target.navigationIv = Utils.findRequiredViewAsType(source, R.id.navigation_iv, "field 'navigationIv'", ImageView.class);
    target.pop_rl = Utils.findRequiredViewAsType(source, R.id.pop_rl, "field 'pop_rl'", RelativeLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ImageView.class);
    target.fab_fence_btn = Utils.findRequiredViewAsType(source, R.id.fab_fence_btn, "field 'fab_fence_btn'", ImageView.class);
    target.fab_history_btn = Utils.findRequiredViewAsType(source, R.id.fab_history_btn, "field 'fab_history_btn'", ImageView.class);
    // A description without "field" marks a click-only binding; the text appears only in the
    // exception when the id is absent.
    view = Utils.findRequiredView(source, 2131296855, "method 'onViewClicked'");
    view2131296855 = view;
    // Debouncing drops further clicks on any bound view until the main thread has run its next
    // posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked can switch on its id to tell the eight targets
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296899, "method 'onViewClicked'");
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296812, "method 'onViewClicked'");
    view2131296812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297271, "method 'onViewClicked'");
    view2131297271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297092, "method 'onViewClicked'");
    view2131297092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296844, "method 'onViewClicked'");
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297134, "method 'onViewClicked'");
    view2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297040, "method 'onViewClicked'");
    view2131297040 = view;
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
    T target = this.target;
    // Guards against a second unbind(), which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the twelve fields drops the activity's references to the layout's views; the map
    // view itself is not paused or destroyed here.
    target.mapView = null;
    target.maptypeSatelliteIv = null;
    target.locationTypeIv = null;
    target.electricityIv = null;
    target.signalIv = null;
    target.satellite_iv = null;
    target.locationIv = null;
    target.navigationIv = null;
    target.pop_rl = null;
    target.fab = null;
    target.fab_fence_btn = null;
    target.fab_history_btn = null;

    // Each listener is removed before its field is cleared, because once the field is null nothing
    // is left to reach the view.
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
    view2131297271.setOnClickListener(null);
    view2131297271 = null;
    view2131297092.setOnClickListener(null);
    view2131297092 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;

    // Clearing target last makes the null check above fail on any later call.
    this.target = null;
  }
}
