/*
 * Connects the activity's views to its fields by resource id and sends clicks on five of them to
 * onViewClicked. unbind undoes all of this. The constructor must run before any bound field is
 * used, and unbind may run only once.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.melveto.zszd.R;
import com.melveto.zszd.view.CountDownButton;

public class RegisterTwoActivity_ViewBinding<T extends RegisterTwoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps one view that has a click listener, so unbind can detach that
   * listener later. They are not exposed to the activity.
   */
  private View view2131296422;

  private View view2131296324;

  private View view2131297167;

  private View view2131296289;

  private View view2131297195;

  @UiThread
  public RegisterTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the message names the
    // field and method that need it.
    view = Utils.findRequiredView(source, R.id.Phone_Tab, "field 'Phone_Tab' and method 'onViewClicked'");
    target.Phone_Tab = Utils.castView(view, R.id.Phone_Tab, "field 'Phone_Tab'", RelativeLayout.class);
    view2131296422 = view;
    // DebouncingOnClickListener drops repeat taps that arrive right after one it has already
    // handled, then forwards the view to the activity's click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields, with no cast or listener, are looked up as plain View.
    target.Phone_View = Utils.findRequiredView(source, R.id.Phone_View, "field 'Phone_View'");
    view = Utils.findRequiredView(source, R.id.Email_Tab, "field 'Email_Tab' and method 'onViewClicked'");
    target.Email_Tab = Utils.castView(view, R.id.Email_Tab, "field 'Email_Tab'", RelativeLayout.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.Email_View = Utils.findRequiredView(source, R.id.Email_View, "field 'Email_View'");
    // findRequiredViewAsType both finds the view and casts it to the given class, failing with the
    // field name if the type does not match.
    target.Acount_ImageView = Utils.findRequiredViewAsType(source, R.id.Acount_ImageView, "field 'Acount_ImageView'", ImageView.class);
    target.phoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.phone_number_edt, "field 'phoneNumberEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
    target.SendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'SendBtn'", CountDownButton.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pwd_visible_iv, "field 'pwd_visible_iv' and method 'onViewClicked'");
    target.pwd_visible_iv = Utils.castView(view, R.id.pwd_visible_iv, "field 'pwd_visible_iv'", ImageView.class);
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.AreaCode, "field 'AreaCode' and method 'onViewClicked'");
    target.AreaCode = Utils.castView(view, R.id.AreaCode, "field 'AreaCode'", TextView.class);
    view2131296289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    view = Utils.findRequiredView(source, R.id.register_sbt, "field 'register_sbt' and method 'onViewClicked'");
    target.register_sbt = Utils.castView(view, R.id.register_sbt, "field 'register_sbt'", SuperButton.class);
    view2131297195 = view;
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
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views.
    target.Phone_Tab = null;
    target.Phone_View = null;
    target.Email_Tab = null;
    target.Email_View = null;
    target.Acount_ImageView = null;
    target.phoneNumberEdt = null;
    target.codeEdt = null;
    target.SendBtn = null;
    target.pwdEdt = null;
    target.pwd_visible_iv = null;
    target.AreaCode = null;
    target.view_line1 = null;
    target.register_sbt = null;

    // Each listener is detached before its reference is dropped, so the views no longer call into
    // the activity.
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131296289.setOnClickListener(null);
    view2131296289 = null;
    view2131297195.setOnClickListener(null);
    view2131297195 = null;

    this.target = null;
  }
}
