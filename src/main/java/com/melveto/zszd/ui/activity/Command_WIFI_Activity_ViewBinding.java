/*
 * Connects eight view fields of a Command_WIFI_Activity to views in a given root and clears them
 * again on unbind. The constructor looks up each field by its layout id with ButterKnife's
 * findRequiredViewAsType, which also checks the view type. unbind nulls the same eight fields and
 * then the stored target. Because the target is dropped, a second unbind call fails.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class Command_WIFI_Activity_ViewBinding<T extends Command_WIFI_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Command_WIFI_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    target.wifiListLv = Utils.findRequiredViewAsType(source, R.id.wifi_list_lv, "field 'wifiListLv'", ListView.class);
    target.HomeWIFI_LinearLayout = Utils.findRequiredViewAsType(source, R.id.HomeWIFI_LinearLayout, "field 'HomeWIFI_LinearLayout'", LinearLayout.class);
    target.HomeWIFI_TextView = Utils.findRequiredViewAsType(source, R.id.HomeWIFI_TextView, "field 'HomeWIFI_TextView'", TextView.class);
    target.HomeWIFI_CheckBox = Utils.findRequiredViewAsType(source, R.id.HomeWIFI_CheckBox, "field 'HomeWIFI_CheckBox'", CheckBox.class);
    // The three PhoneWIFI_ fields are bound to the ConnectedWIFI_ layout ids, so here the field
    // names and the ids do not match.
    target.PhoneWIFI_LinearLayout = Utils.findRequiredViewAsType(source, R.id.ConnectedWIFI_LinearLayout, "field 'PhoneWIFI_LinearLayout'", LinearLayout.class);
    target.PhoneWIFI_TextView = Utils.findRequiredViewAsType(source, R.id.ConnectedWIFI_TextView, "field 'PhoneWIFI_TextView'", TextView.class);
    target.PhoneWIFI_CheckBox = Utils.findRequiredViewAsType(source, R.id.ConnectedWIFI_CheckBox, "field 'PhoneWIFI_CheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.springView = null;
    target.wifiListLv = null;
    target.HomeWIFI_LinearLayout = null;
    target.HomeWIFI_TextView = null;
    target.HomeWIFI_CheckBox = null;
    target.PhoneWIFI_LinearLayout = null;
    target.PhoneWIFI_TextView = null;
    target.PhoneWIFI_CheckBox = null;

    // Dropping the target is what the null check above tests on any later call.
    this.target = null;
  }
}
