/*
 * Looks up the tab RadioGroup, its four RadioButtons and the ViewPager in the given root view and
 * stores them in the activity's fields. unbind() nulls them again and may run only once; a second
 * call throws IllegalStateException.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.contentRg = Utils.findRequiredViewAsType(source, R.id.content_rg, "field 'contentRg'", RadioGroup.class);
    target.tabRbHome = Utils.findRequiredViewAsType(source, R.id.tab_rb_home, "field 'tabRbHome'", RadioButton.class);
    target.tabRbFamily = Utils.findRequiredViewAsType(source, R.id.tab_rb_family, "field 'tabRbFamily'", RadioButton.class);
    target.tabRbMy = Utils.findRequiredViewAsType(source, R.id.tab_rb_my, "field 'tabRbMy'", RadioButton.class);
    target.tabRbMessage = Utils.findRequiredViewAsType(source, R.id.tab_rb_message, "field 'tabRbMessage'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentRg = null;
    target.tabRbHome = null;
    target.tabRbFamily = null;
    target.tabRbMy = null;
    target.tabRbMessage = null;
    target.viewPager = null;

    // Clearing target is what makes a repeated unbind() fail at the null check above.
    this.target = null;
  }
}
