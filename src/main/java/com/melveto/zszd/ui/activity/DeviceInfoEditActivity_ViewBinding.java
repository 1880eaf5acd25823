/*
 * Links DeviceInfoEditActivity.edt to the EditText with id edt under the source view and nulls it
 * in unbind, which may run only once per binding.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

public class DeviceInfoEditActivity_ViewBinding<T extends DeviceInfoEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeviceInfoEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description only feeds the exception message raised when the view is absent or is
    // not an EditText.
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt = null;

    this.target = null;
  }
}
