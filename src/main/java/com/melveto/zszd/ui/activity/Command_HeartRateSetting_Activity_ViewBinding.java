/*
 * Connects the seven annotated fields of the heart-rate screen to their layout views and releases
 * them again. The constructor looks up each id in the given root view and casts it to the field's
 * type. unbind sets every field to null and then clears its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

public class Command_HeartRateSetting_Activity_ViewBinding<T extends Command_HeartRateSetting_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Command_HeartRateSetting_Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name is used in that error message.
    target.HeartRate_MAX = Utils.findRequiredViewAsType(source, R.id.HeartRate_MAX, "field 'HeartRate_MAX'", EditText.class);
    target.HeartRate_MIN = Utils.findRequiredViewAsType(source, R.id.HeartRate_MIN, "field 'HeartRate_MIN'", EditText.class);
    target.SystolicHeart_MAX = Utils.findRequiredViewAsType(source, R.id.SystolicHeart_MAX, "field 'SystolicHeart_MAX'", EditText.class);
    target.SystolicHeart_MIN = Utils.findRequiredViewAsType(source, R.id.SystolicHeart_MIN, "field 'SystolicHeart_MIN'", EditText.class);
    target.Diastolic_MAX = Utils.findRequiredViewAsType(source, R.id.Diastolic_MAX, "field 'Diastolic_MAX'", EditText.class);
    target.Diastolic_MIN = Utils.findRequiredViewAsType(source, R.id.Diastolic_MIN, "field 'Diastolic_MIN'", EditText.class);
    target.Setting_Button = Utils.findRequiredViewAsType(source, R.id.Setting_Button, "field 'Setting_Button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.HeartRate_MAX = null;
    target.HeartRate_MIN = null;
    target.SystolicHeart_MAX = null;
    target.SystolicHeart_MIN = null;
    target.Diastolic_MAX = null;
    target.Diastolic_MIN = null;
    target.Setting_Button = null;

    // Clearing the target here is what makes the null check above reject a repeated unbind.
    this.target = null;
  }
}
