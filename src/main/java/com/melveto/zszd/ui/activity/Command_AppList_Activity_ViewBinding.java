/*
 * Binds Command_AppList_Activity's ListView and SpringView to its fields with ButterKnife. unbind
 * sets those fields and the target back to null.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class Command_AppList_Activity_ViewBinding<T extends Command_AppList_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Command_AppList_Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks that the view is present and of the given class.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.springView = null;

    // From here on, the binding holds no reference to the activity.
    this.target = null;
  }
}
