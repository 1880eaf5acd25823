/*
 * Connects GeocodeSearchActivity's six view fields to views found by id under a source view, and
 * clears them again on unbind. The constructor and unbind are meant to run once each, in that
 * order.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

public class GeocodeSearchActivity_ViewBinding<T extends GeocodeSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup needs the id to exist under source with the given type; Butter Knife's
   * findRequiredViewAsType throws naming the field if it does not.
   */
  @UiThread
  public GeocodeSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.name_EditText = Utils.findRequiredViewAsType(source, R.id.name_EditText, "field 'name_EditText'", EditText.class);
    target.recommend_TextView = Utils.findRequiredViewAsType(source, R.id.recommend_TextView, "field 'recommend_TextView'", TextView.class);
    target.address_TextView = Utils.findRequiredViewAsType(source, R.id.address_TextView, "field 'address_TextView'", TextView.class);
    target.nearby_TextView = Utils.findRequiredViewAsType(source, R.id.nearby_TextView, "field 'nearby_TextView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.recommend_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.recommend_RelativeLayout, "field 'recommend_RelativeLayout'", RelativeLayout.class);
  }

  /**
   * A second unbind throws, because the first one sets target to null at its end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name_EditText = null;
    target.recommend_TextView = null;
    target.address_TextView = null;
    target.nearby_TextView = null;
    target.listView = null;
    target.recommend_RelativeLayout = null;

    this.target = null;
  }
}
