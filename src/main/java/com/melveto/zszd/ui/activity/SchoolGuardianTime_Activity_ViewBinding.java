/*
 * Binds SchoolGuardianTime_Activity's view fields to the inflated layout through ButterKnife. The
 * constructor looks up each of the fourteen view ids in source and assigns the views into the
 * activity's package-visible fields. unbind nulls those same fields and then the stored target, so
 * a second call is rejected.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

/**
 * The type parameter lets the binding accept the activity or a subclass of it.
 */
public class SchoolGuardianTime_Activity_ViewBinding<T extends SchoolGuardianTime_Activity> implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each findRequiredViewAsType call throws if the id is absent from source or the view has
   * another type; the quoted field description is used in that error message.
   */
  @UiThread
  public SchoolGuardianTime_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.MorningArrivalTime_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.MorningArrivalTime_RelativeLayout, "field 'MorningArrivalTime_RelativeLayout'", RelativeLayout.class);
    target.MorningArrivalTime_TextView = Utils.findRequiredViewAsType(source, R.id.MorningArrivalTime_TextView, "field 'MorningArrivalTime_TextView'", TextView.class);
    target.MorningLeaveTime_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.MorningLeaveTime_RelativeLayout, "field 'MorningLeaveTime_RelativeLayout'", RelativeLayout.class);
    target.MorningLeaveTime_TextView = Utils.findRequiredViewAsType(source, R.id.MorningLeaveTime_TextView, "field 'MorningLeaveTime_TextView'", TextView.class);
    target.MorningTips_TextView = Utils.findRequiredViewAsType(source, R.id.MorningTips_TextView, "field 'MorningTips_TextView'", TextView.class);
    target.AfternoonArrivalTime_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.AfternoonArrivalTime_RelativeLayout, "field 'AfternoonArrivalTime_RelativeLayout'", RelativeLayout.class);
    target.AfternoonArrivalTime_TextView = Utils.findRequiredViewAsType(source, R.id.AfternoonArrivalTime_TextView, "field 'AfternoonArrivalTime_TextView'", TextView.class);
    target.AfternoonLeaveTime_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.AfternoonLeaveTime_RelativeLayout, "field 'AfternoonLeaveTime_RelativeLayout'", RelativeLayout.class);
    target.AfternoonLeaveTime_TextView = Utils.findRequiredViewAsType(source, R.id.AfternoonLeaveTime_TextView, "field 'AfternoonLeaveTime_TextView'", TextView.class);
    target.AfternoonTips_TextView = Utils.findRequiredViewAsType(source, R.id.AfternoonTips_TextView, "field 'AfternoonTips_TextView'", TextView.class);
    target.LatestHomeTime_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.LatestHomeTime_RelativeLayout, "field 'LatestHomeTime_RelativeLayout'", RelativeLayout.class);
    target.LatestHomeTime_TextView = Utils.findRequiredViewAsType(source, R.id.LatestHomeTime_TextView, "field 'LatestHomeTime_TextView'", TextView.class);
    target.ClassTimeWeek_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.ClassTimeWeek_RelativeLayout, "field 'ClassTimeWeek_RelativeLayout'", RelativeLayout.class);
    target.ClassTimeWeek_TextView = Utils.findRequiredViewAsType(source, R.id.ClassTimeWeek_TextView, "field 'ClassTimeWeek_TextView'", TextView.class);
  }

  /**
   * Because of CallSuper, a subclass that overrides this must call it so these fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.MorningArrivalTime_RelativeLayout = null;
    target.MorningArrivalTime_TextView = null;
    target.MorningLeaveTime_RelativeLayout = null;
    target.MorningLeaveTime_TextView = null;
    target.MorningTips_TextView = null;
    target.AfternoonArrivalTime_RelativeLayout = null;
    target.AfternoonArrivalTime_TextView = null;
    target.AfternoonLeaveTime_RelativeLayout = null;
    target.AfternoonLeaveTime_TextView = null;
    target.AfternoonTips_TextView = null;
    target.LatestHomeTime_RelativeLayout = null;
    target.LatestHomeTime_TextView = null;
    target.ClassTimeWeek_RelativeLayout = null;
    target.ClassTimeWeek_TextView = null;

    // Dropping the reference lets the activity be released and arms the check above for any
    // repeated call.
    this.target = null;
  }
}
