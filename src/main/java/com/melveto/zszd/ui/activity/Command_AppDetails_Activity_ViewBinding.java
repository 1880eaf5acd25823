/*
 * Connects the details activity's eight view fields to views found by id in the given source view.
 * It fails with the quoted field name if a view is missing or of the wrong type. unbind sets the
 * same fields to null again and releases the target.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

public class Command_AppDetails_Activity_ViewBinding<T extends Command_AppDetails_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Command_AppDetails_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.logo_ImageView = Utils.findRequiredViewAsType(source, R.id.logo_ImageView, "field 'logo_ImageView'", ImageView.class);
    target.appName_TextView = Utils.findRequiredViewAsType(source, R.id.appName_TextView, "field 'appName_TextView'", TextView.class);
    target.appSize_TextView = Utils.findRequiredViewAsType(source, R.id.appSize_TextView, "field 'appSize_TextView'", TextView.class);
    target.details1_ImageView = Utils.findRequiredViewAsType(source, R.id.details1_ImageView, "field 'details1_ImageView'", ImageView.class);
    target.details2_ImageView = Utils.findRequiredViewAsType(source, R.id.details2_ImageView, "field 'details2_ImageView'", ImageView.class);
    target.details3_ImageView = Utils.findRequiredViewAsType(source, R.id.details3_ImageView, "field 'details3_ImageView'", ImageView.class);
    target.appDetails_TextView = Utils.findRequiredViewAsType(source, R.id.appDetails_TextView, "field 'appDetails_TextView'", TextView.class);
    target.Setting_Button = Utils.findRequiredViewAsType(source, R.id.Setting_Button, "field 'Setting_Button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logo_ImageView = null;
    target.appName_TextView = null;
    target.appSize_TextView = null;
    target.details1_ImageView = null;
    target.details2_ImageView = null;
    target.details3_ImageView = null;
    target.appDetails_TextView = null;
    target.Setting_Button = null;

    // Clearing target marks these bindings as used, so the check above catches a repeated unbind.
    this.target = null;
  }
}
