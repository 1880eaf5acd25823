/*
 * Binds LoginActivity's two EditText fields and gives five views debounced listeners: the login
 * button, the two sign-up links and the two reset links. All five listeners forward to
 * target.onViewClicked, whose switch on the view id picks the action. None of the five clickable
 * views is stored on the activity; their references are kept here only for unbind, which nulls the
 * two fields, detaches the five listeners and drops target.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Private handles to the five clickable views; unbind needs them because the activity holds no
   * field for them.
   */
  private View loginSbtView;

  private View registerTvView;

  private View emailRegisterTvView;

  private View forgotPwdTvView;

  private View emailForgotTvView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.loginNameEt = Utils.findRequiredViewAsType(source, R.id.login_name_et, "field 'loginNameEt'", EditText.class);
    target.loginPwdEt = Utils.findRequiredViewAsType(source, R.id.login_pwd_et, "field 'loginPwdEt'", EditText.class);
    // Bound for the method only, so findRequiredView is used without a type cast and any view
    // class is accepted.
    view = Utils.findRequiredView(source, R.id.login_sbt, "method 'onViewClicked'");
    loginSbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onViewClicked'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_register_tv, "method 'onViewClicked'");
    emailRegisterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_pwd_tv, "method 'onViewClicked'");
    forgotPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_forgot_tv, "method 'onViewClicked'");
    emailForgotTvView = view;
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
    // target is null only after a previous unbind, so a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginNameEt = null;
    target.loginPwdEt = null;

    // Removing the listeners drops the anonymous classes that capture target.
    loginSbtView.setOnClickListener(null);
    loginSbtView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    emailRegisterTvView.setOnClickListener(null);
    emailRegisterTvView = null;
    forgotPwdTvView.setOnClickListener(null);
    forgotPwdTvView = null;
    emailForgotTvView.setOnClickListener(null);
    emailForgotTvView = null;

    this.target = null;
  }
}
