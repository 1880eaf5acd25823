/*
 * Binds AboutActivity's version text and two SuperTextView rows to the activity's fields with
 * ButterKnife. The constructor looks each view up in source by id, and unbind sets those fields
 * back to null.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.melveto.zszd.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.PrivacyPolicy_SuperTextView = Utils.findRequiredViewAsType(source, R.id.PrivacyPolicy_SuperTextView, "field 'PrivacyPolicy_SuperTextView'", SuperTextView.class);
    target.UserServicesAgreement_SuperTextView = Utils.findRequiredViewAsType(source, R.id.UserServicesAgreement_SuperTextView, "field 'UserServicesAgreement_SuperTextView'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.versionTv = null;
    target.PrivacyPolicy_SuperTextView = null;
    target.UserServicesAgreement_SuperTextView = null;

    // Dropping the target reference is what makes a later unbind call throw.
    this.target = null;
  }
}
