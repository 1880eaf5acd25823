/*
 * Wires the views of a Command_ClassTimeEdit_Activity to its fields in the ButterKnife
 * view-binding style. The constructor finds each required view by id in the given source view and
 * assigns it to the matching target field, and unbind later sets every one of those fields, and
 * the stored target, back to null. The views form three parallel morning, afternoon and night
 * groups, each with a checkbox, a time container, and a start and an end row with a text label,
 * plus the name, week and delete rows. A binding instance can be unbound only once.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

/**
 * T allows a subclass of the activity to be bound through the same fields.
 */
public class Command_ClassTimeEdit_Activity_ViewBinding<T extends Command_ClassTimeEdit_Activity> implements Unbinder {
  /**
   * Kept until unbind, which uses it to clear the fields and then drops it.
   */
  protected T target;

  @UiThread
  public Command_ClassTimeEdit_Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has a different type, so the layout must contain all of these.
    target.Name_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.Name_RelativeLayout, "field 'Name_RelativeLayout'", RelativeLayout.class);
    target.Name_TextView = Utils.findRequiredViewAsType(source, R.id.Name_TextView, "field 'Name_TextView'", TextView.class);
    // Morning group: the checkbox, its time container, and the start and end rows with their
    // labels.
    target.Morning_CheckBox = Utils.findRequiredViewAsType(source, R.id.Morning_CheckBox, "field 'Morning_CheckBox'", CheckBox.class);
    target.MorningTime_LinearLayout = Utils.findRequiredViewAsType(source, R.id.MorningTime_LinearLayout, "field 'MorningTime_LinearLayout'", LinearLayout.class);
    target.StartTimeMorning_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.StartTimeMorning_RelativeLayout, "field 'StartTimeMorning_RelativeLayout'", RelativeLayout.class);
    target.StartTimeMorning_TextView = Utils.findRequiredViewAsType(source, R.id.StartTimeMorning_TextView, "field 'StartTimeMorning_TextView'", TextView.class);
    target.EndTimeMorning_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.EndTimeMorning_RelativeLayout, "field 'EndTimeMorning_RelativeLayout'", RelativeLayout.class);
    target.EndTimeMorning_TextView = Utils.findRequiredViewAsType(source, R.id.EndTimeMorning_TextView, "field 'EndTimeMorning_TextView'", TextView.class);
    // Afternoon group, in the same order as the morning one.
    target.Afternoon_CheckBox = Utils.findRequiredViewAsType(source, R.id.Afternoon_CheckBox, "field 'Afternoon_CheckBox'", CheckBox.class);
    target.AfternoonTime_LinearLayout = Utils.findRequiredViewAsType(source, R.id.AfternoonTime_LinearLayout, "field 'AfternoonTime_LinearLayout'", LinearLayout.class);
    target.StartTimeAfternoon_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.StartTimeAfternoon_RelativeLayout, "field 'StartTimeAfternoon_RelativeLayout'", RelativeLayout.class);
    target.StartTimeAfternoon_TextView = Utils.findRequiredViewAsType(source, R.id.StartTimeAfternoon_TextView, "field 'StartTimeAfternoon_TextView'", TextView.class);
    target.EndTimeAfternoon_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.EndTimeAfternoon_RelativeLayout, "field 'EndTimeAfternoon_RelativeLayout'", RelativeLayout.class);
    target.EndTimeAfternoon_TextView = Utils.findRequiredViewAsType(source, R.id.EndTimeAfternoon_TextView, "field 'EndTimeAfternoon_TextView'", TextView.class);
    // Night group, in the same order as the morning one.
    target.Night_CheckBox = Utils.findRequiredViewAsType(source, R.id.Night_CheckBox, "field 'Night_CheckBox'", CheckBox.class);
    target.NightTime_LinearLayout = Utils.findRequiredViewAsType(source, R.id.NightTime_LinearLayout, "field 'NightTime_LinearLayout'", LinearLayout.class);
    target.StartTimeNight_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.StartTimeNight_RelativeLayout, "field 'StartTimeNight_RelativeLayout'", RelativeLayout.class);
    target.StartTimeNight_TextView = Utils.findRequiredViewAsType(source, R.id.StartTimeNight_TextView, "field 'StartTimeNight_TextView'", TextView.class);
    target.EndTimeNight_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.EndTimeNight_RelativeLayout, "field 'EndTimeNight_RelativeLayout'", RelativeLayout.class);
    target.EndTimeNight_TextView = Utils.findRequiredViewAsType(source, R.id.EndTimeNight_TextView, "field 'EndTimeNight_TextView'", TextView.class);
    // The week row and the delete row are bound outside the three time groups.
    target.ClassTimeWeek_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.ClassTimeWeek_RelativeLayout, "field 'ClassTimeWeek_RelativeLayout'", RelativeLayout.class);
    target.ClassTimeWeek_TextView = Utils.findRequiredViewAsType(source, R.id.ClassTimeWeek_TextView, "field 'ClassTimeWeek_TextView'", TextView.class);
    target.Delete_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.Delete_RelativeLayout, "field 'Delete_RelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor is cleared, so the activity no longer holds these
    // views.
    target.Name_RelativeLayout = null;
    target.Name_TextView = null;
    target.Morning_CheckBox = null;
    target.MorningTime_LinearLayout = null;
    target.StartTimeMorning_RelativeLayout = null;
    target.StartTimeMorning_TextView = null;
    target.EndTimeMorning_RelativeLayout = null;
    target.EndTimeMorning_TextView = null;
    target.Afternoon_CheckBox = null;
    target.AfternoonTime_LinearLayout = null;
    target.StartTimeAfternoon_RelativeLayout = null;
    target.StartTimeAfternoon_TextView = null;
    target.EndTimeAfternoon_RelativeLayout = null;
    target.EndTimeAfternoon_TextView = null;
    target.Night_CheckBox = null;
    target.NightTime_LinearLayout = null;
    target.StartTimeNight_RelativeLayout = null;
    target.StartTimeNight_TextView = null;
    target.EndTimeNight_RelativeLayout = null;
    target.EndTimeNight_TextView = null;
    target.ClassTimeWeek_RelativeLayout = null;
    target.ClassTimeWeek_TextView = null;
    target.Delete_RelativeLayout = null;

    // Clearing target makes a later unbind fail at the check above.
    this.target = null;
  }
}
