/*
 * Binds the seven annotated view fields of AddFenceGoogleActivity to their views inside a given
 * root view, and clears them again on unbind.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

public class AddFenceGoogleActivity_ViewBinding<T extends AddFenceGoogleActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws, with a message naming the field, when an id is missing from the
   * source view or the view has a different type.
   */
  @UiThread
  public AddFenceGoogleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.AddFenceFenceAddress = Utils.findRequiredViewAsType(source, R.id.AddFence_FenceAddress, "field 'AddFenceFenceAddress'", TextView.class);
    target.AddFenceFenceNameRelativeLayout = Utils.findRequiredViewAsType(source, R.id.AddFence_FenceName_RelativeLayout, "field 'AddFenceFenceNameRelativeLayout'", RelativeLayout.class);
    target.AddFenceLest = Utils.findRequiredViewAsType(source, R.id.AddFence_Lest, "field 'AddFenceLest'", TextView.class);
    target.AddFenceBig = Utils.findRequiredViewAsType(source, R.id.AddFence_Big, "field 'AddFenceBig'", TextView.class);
    target.CircleGreyImageView = Utils.findRequiredViewAsType(source, R.id.CircleGrey_ImageView, "field 'CircleGreyImageView'", ImageView.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.location_image, "field 'locationImage'", ImageView.class);
    target.AddFenceSeekBar = Utils.findRequiredViewAsType(source, R.id.AddFence_SeekBar, "field 'AddFenceSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views once unbound.
    target.AddFenceFenceAddress = null;
    target.AddFenceFenceNameRelativeLayout = null;
    target.AddFenceLest = null;
    target.AddFenceBig = null;
    target.CircleGreyImageView = null;
    target.locationImage = null;
    target.AddFenceSeekBar = null;

    this.target = null;
  }
}
