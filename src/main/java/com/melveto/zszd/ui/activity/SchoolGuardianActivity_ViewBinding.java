/*
 * Binds the nine views of SchoolGuardianActivity by id and later clears them. The constructor
 * finds each view in source and assigns it to the matching field of target. unbind nulls those
 * fields and then the target itself, so the binding no longer holds the activity's views after
 * teardown.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

public class SchoolGuardianActivity_ViewBinding<T extends SchoolGuardianActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SchoolGuardianActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source
    // or the view has a different type.
    target.SchoolTime_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.SchoolTime_RelativeLayout, "field 'SchoolTime_RelativeLayout'", RelativeLayout.class);
    target.SchoolTime_TextView = Utils.findRequiredViewAsType(source, R.id.SchoolTime_TextView, "field 'SchoolTime_TextView'", TextView.class);
    target.SchoolAddress_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.SchoolAddress_RelativeLayout, "field 'SchoolAddress_RelativeLayout'", RelativeLayout.class);
    target.SchoolAddress_TextView = Utils.findRequiredViewAsType(source, R.id.SchoolAddress_TextView, "field 'SchoolAddress_TextView'", TextView.class);
    target.FamilyAddress_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.FamilyAddress_RelativeLayout, "field 'FamilyAddress_RelativeLayout'", RelativeLayout.class);
    target.FamilyAddress_TextView = Utils.findRequiredViewAsType(source, R.id.FamilyAddress_TextView, "field 'FamilyAddress_TextView'", TextView.class);
    target.HomeWifi_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.HomeWifi_RelativeLayout, "field 'HomeWifi_RelativeLayout'", RelativeLayout.class);
    target.HomeWifi_TextView = Utils.findRequiredViewAsType(source, R.id.HomeWifi_TextView, "field 'HomeWifi_TextView'", TextView.class);
    target.Setting_Button = Utils.findRequiredViewAsType(source, R.id.Setting_Button, "field 'Setting_Button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.SchoolTime_RelativeLayout = null;
    target.SchoolTime_TextView = null;
    target.SchoolAddress_RelativeLayout = null;
    target.SchoolAddress_TextView = null;
    target.FamilyAddress_RelativeLayout = null;
    target.FamilyAddress_TextView = null;
    target.HomeWifi_RelativeLayout = null;
    target.HomeWifi_TextView = null;
    target.Setting_Button = null;

    // Clearing target last is what marks this binding as used up for the check above.
    this.target = null;
  }
}
