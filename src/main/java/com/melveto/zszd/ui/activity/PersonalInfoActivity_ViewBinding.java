/*
 * Connects PersonalInfoActivity's @BindView fields and @OnClick handler to the inflated layout.
 * The constructor finds five views, casts four of them into the activity's fields, and gives all
 * five a listener that forwards to onViewClicked. It keeps its own reference to each clicked view
 * so unbind() can detach the listeners. unbind() may run once at most, and afterwards the
 * activity's fields are null.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.melveto.zszd.R;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the listener; the activity's headerImg field is nulled
   * separately.
   */
  private View headerImgView;

  private View userNameStvView;

  private View emailStvView;

  private View phoneStvView;

  private View logoutBtnView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImg' and method 'onViewClicked'");
    // castView throws, quoting the field name, when the found view isn't a CircleImageView.
    target.headerImg = Utils.castView(view, R.id.header_img, "field 'headerImg'", CircleImageView.class);
    headerImgView = view;
    // DebouncingOnClickListener lets one click through and drops further clicks on any bound view
    // until the main thread has run its next posted task, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name_stv, "field 'userNameStv' and method 'onViewClicked'");
    target.userNameStv = Utils.castView(view, R.id.user_name_stv, "field 'userNameStv'", SuperTextView.class);
    userNameStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_stv, "field 'emailStv' and method 'onViewClicked'");
    target.emailStv = Utils.castView(view, R.id.email_stv, "field 'emailStv'", SuperTextView.class);
    emailStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_stv, "field 'phoneStv' and method 'onViewClicked'");
    target.phoneStv = Utils.castView(view, R.id.phone_stv, "field 'phoneStv'", SuperTextView.class);
    phoneStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout button gets a click handler only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onViewClicked'");
    logoutBtnView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerImg = null;
    target.userNameStv = null;
    target.emailStv = null;
    target.phoneStv = null;

    // Removing the listeners means the views stop referencing this binding and, through it, the
    // activity.
    headerImgView.setOnClickListener(null);
    headerImgView = null;
    userNameStvView.setOnClickListener(null);
    userNameStvView = null;
    emailStvView.setOnClickListener(null);
    emailStvView = null;
    phoneStvView.setOnClickListener(null);
    phoneStvView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;

    this.target = null;
  }
}
