/*
 * Binds PhotoListActivity's list, bottom bar and three text buttons from the layout. Cancel,
 * CancelSelect and AllSelect also get debounced click listeners that all call onViewClicked, which
 * has to tell them apart by view id. The binding keeps those three views so unbind() can remove
 * the listeners after nulling the five fields.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

public class PhotoListActivity_ViewBinding<T extends PhotoListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for detaching the listener; the activity's Cancel field is cleared separately.
   */
  private View cancelView;

  private View cancelSelectView;

  private View allSelectView;

  @UiThread
  public PhotoListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The list and the bottom LinearLayout are fields without click handling.
    target.expandableList = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'expandableList'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.Cancel, "field 'Cancel' and method 'onViewClicked'");
    target.Cancel = Utils.castView(view, R.id.Cancel, "field 'Cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.CancelSelect, "field 'CancelSelect' and method 'onViewClicked'");
    target.CancelSelect = Utils.castView(view, R.id.CancelSelect, "field 'CancelSelect'", TextView.class);
    cancelSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.AllSelect, "field 'AllSelect' and method 'onViewClicked'");
    target.AllSelect = Utils.castView(view, R.id.AllSelect, "field 'AllSelect'", TextView.class);
    allSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last, so a missing PhotoList_Bottom throws after the click listeners above are already
    // set.
    target.PhotoListBottom = Utils.findRequiredViewAsType(source, R.id.PhotoList_Bottom, "field 'PhotoListBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() stops here, since target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableList = null;
    target.Cancel = null;
    target.CancelSelect = null;
    target.AllSelect = null;
    target.PhotoListBottom = null;

    // Detached so the three views no longer hold this binding or, through it, the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    cancelSelectView.setOnClickListener(null);
    cancelSelectView = null;
    allSelectView.setOnClickListener(null);
    allSelectView = null;

    this.target = null;
  }
}
