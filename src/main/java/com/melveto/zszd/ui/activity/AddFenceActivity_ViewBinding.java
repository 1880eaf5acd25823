/*
 * Connects AddFenceActivity's eight annotated view fields to views in a layout and releases them
 * again. The constructor finds each view in source by its id and casts it to the field's type;
 * findRequiredViewAsType raises an error naming the field if a view is missing or of the wrong
 * type. unbind sets all eight fields and the stored target to null, so it works only once.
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

import com.amap.api.maps.MapView;
import com.melveto.zszd.R;

public class AddFenceActivity_ViewBinding<T extends AddFenceActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; null after unbind.
   */
  protected T target;

  @UiThread
  public AddFenceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.AddFenceFenceAddress = Utils.findRequiredViewAsType(source, R.id.AddFence_FenceAddress, "field 'AddFenceFenceAddress'", TextView.class);
    target.AddFenceFenceNameRelativeLayout = Utils.findRequiredViewAsType(source, R.id.AddFence_FenceName_RelativeLayout, "field 'AddFenceFenceNameRelativeLayout'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.AddFenceLest = Utils.findRequiredViewAsType(source, R.id.AddFence_Lest, "field 'AddFenceLest'", TextView.class);
    target.AddFenceBig = Utils.findRequiredViewAsType(source, R.id.AddFence_Big, "field 'AddFenceBig'", TextView.class);
    target.CircleGreyImageView = Utils.findRequiredViewAsType(source, R.id.CircleGrey_ImageView, "field 'CircleGreyImageView'", ImageView.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.location_image, "field 'locationImage'", ImageView.class);
    target.AddFenceSeekBar = Utils.findRequiredViewAsType(source, R.id.AddFence_SeekBar, "field 'AddFenceSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.AddFenceFenceAddress = null;
    target.AddFenceFenceNameRelativeLayout = null;
    target.mapView = null;
    target.AddFenceLest = null;
    target.AddFenceBig = null;
    target.CircleGreyImageView = null;
    target.locationImage = null;
    target.AddFenceSeekBar = null;

    this.target = null;
  }
}
