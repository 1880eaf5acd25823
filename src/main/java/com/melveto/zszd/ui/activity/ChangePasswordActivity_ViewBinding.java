/*
 * Binds ChangePasswordActivity's three password fields and submit button from the given source
 * view. The constructor assigns the EditTexts to the activity's fields and forwards submit clicks
 * through a debouncing listener to onViewClicked. unbind nulls those fields and detaches the
 * listener, and it may run only once.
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

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The submit button is kept so unbind can detach its listener.
   */
  private View view2131296707;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of the wrong type, so a layout
    // without these ids fails at bind time.
    target.pwdOldEdt = Utils.findRequiredViewAsType(source, R.id.old_pwd_edt, "field 'pwdOldEdt'", EditText.class);
    target.pwdNewEdt = Utils.findRequiredViewAsType(source, R.id.new_pwd_edt, "field 'pwdNewEdt'", EditText.class);
    target.pwdNewAgainEdt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_edt, "field 'pwdNewAgainEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_pwd_sbt, "method 'onViewClicked'");
    view2131296707 = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap does not submit
    // twice.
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
    // A second call to unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pwdOldEdt = null;
    target.pwdNewEdt = null;
    target.pwdNewAgainEdt = null;

    view2131296707.setOnClickListener(null);
    view2131296707 = null;

    this.target = null;
  }
}
