/*
 * Connects FindPwdActivity to its layout. Three EditTexts and the CountDownButton become plain
 * fields. The password-visibility icon, the area-code text and the submit button with id
 * forgot_pwd_sbt each get a debounced click listener that forwards to target.onViewClicked, so the
 * activity must tell these three apart by view id. unbind nulls the six fields, removes the three
 * listeners and drops the target, and it may be called only once.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melveto.zszd.R;
import com.melveto.zszd.view.CountDownButton;

public class FindPwdActivity_ViewBinding<T extends FindPwdActivity> implements Unbinder {
  protected T target;

  /**
   * References to the three clickable views, kept only so unbind can remove their listeners;
   * forgot_pwd_sbt has no matching target field.
   */
  private View pwdVisibleIvView;

  private View areaCodeView;

  private View forgotPwdSbtView;

  @UiThread
  public FindPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.phone_number_edt, "field 'phoneNumberEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwdEdt'", EditText.class);
    // SendBtn is bound as a field only; no click listener is attached to it here.
    target.SendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'SendBtn'", CountDownButton.class);
    view = Utils.findRequiredView(source, R.id.pwd_visible_iv, "field 'pwd_visible_iv' and method 'onViewClicked'");
    target.pwd_visible_iv = Utils.castView(view, R.id.pwd_visible_iv, "field 'pwd_visible_iv'", ImageView.class);
    pwdVisibleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.AreaCode, "field 'AreaCode' and method 'onViewClicked'");
    target.AreaCode = Utils.castView(view, R.id.AreaCode, "field 'AreaCode'", TextView.class);
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the method is bound for this id, so the view is fetched without a cast and kept just so
    // its listener can be removed.
    view = Utils.findRequiredView(source, R.id.forgot_pwd_sbt, "method 'onViewClicked'");
    forgotPwdSbtView = view;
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

    target.phoneNumberEdt = null;
    target.codeEdt = null;
    target.pwdEdt = null;
    target.SendBtn = null;
    target.pwd_visible_iv = null;
    target.AreaCode = null;

    // Clearing the listeners drops the anonymous classes that hold the final target reference.
    pwdVisibleIvView.setOnClickListener(null);
    pwdVisibleIvView = null;
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    forgotPwdSbtView.setOnClickListener(null);
    forgotPwdSbtView = null;

    this.target = null;
  }
}
