/*
 * Connects HomeFragment's view fields to views in its inflated layout and forwards taps to the
 * fragment's single click handler. The constructor looks up each id in the source view, casts it
 * to the field's declared type and assigns it to the target. Twelve clickable views also get a
 * debouncing listener that calls target.onViewClicked with the tapped view, and those views are
 * kept in private fields. unbind reverses all of this by clearing every target field, detaching
 * the listeners and dropping the kept views, and it may run only once per binding.
 */
package com.melveto.zszd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.amap.api.maps.TextureMapView;
import com.google.android.gms.maps.MapView;
import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

/**
 * The type parameter lets one binding serve HomeFragment or a subclass, since every access goes
 * through fields and a method that HomeFragment declares.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as finished.
   */
  protected T target;

  /**
   * These private fields hold the clickable views only so unbind can detach their listeners; the
   * target keeps its own references separately.
   */
  private View headerImgView;

  private View locationLlView;

  private View callLlView;

  private View chatLlView;

  private View moreLlView;

  private View locationStvView;

  private View stepStvView;

  private View heartrateStvView;

  private View bloodpressureStvView;

  private View sleepStvView;

  private View trunkActivationBtnView;

  /**
   * Held only here: the fragment has no field for this button, and only its click reaches
   * onViewClicked.
   */
  private View switchDeviceBtnView;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong class throws at once, and the
   * quoted description names the field or method in the error message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views with no click handling need only a lookup and a type check, which
    // findRequiredViewAsType does in one step.
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    // Clickable views are looked up and cast in separate steps because the raw view is needed both
    // for the listener and for the private field.
    view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImg' and method 'onViewClicked'");
    target.headerImg = Utils.castView(view, R.id.header_img, "field 'headerImg'", CircleImageView.class);
    headerImgView = view;
    // DebouncingOnClickListener drops a tap that comes before the previous one has been handled,
    // and passes the view itself so onViewClicked can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both map views, a TextureMapView and a Google MapView, are required lookups, so the layout
    // must contain both ids.
    target.gaodeMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'gaodeMapView'", TextureMapView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", AppCompatTextView.class);
    target.status_iv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'status_iv'", ImageView.class);
    target.electricityIv = Utils.findRequiredViewAsType(source, R.id.electricity_iv, "field 'electricityIv'", AppCompatImageView.class);
    target.electricityTv = Utils.findRequiredViewAsType(source, R.id.electricity_tv, "field 'electricityTv'", AppCompatTextView.class);
    target.moreList = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'moreList'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.location_ll, "field 'locationLl' and method 'onViewClicked'");
    target.locationLl = Utils.castView(view, R.id.location_ll, "field 'locationLl'", LinearLayout.class);
    locationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_ll, "field 'callLl' and method 'onViewClicked'");
    target.callLl = Utils.castView(view, R.id.call_ll, "field 'callLl'", LinearLayout.class);
    callLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_ll, "field 'chatLl' and method 'onViewClicked'");
    target.chatLl = Utils.castView(view, R.id.chat_ll, "field 'chatLl'", LinearLayout.class);
    chatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_ll, "field 'moreLl' and method 'onViewClicked'");
    target.moreLl = Utils.castView(view, R.id.more_ll, "field 'moreLl'", LinearLayout.class);
    moreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.location_iv = Utils.findRequiredViewAsType(source, R.id.location_iv, "field 'location_iv'", ImageView.class);
    target.call_iv = Utils.findRequiredViewAsType(source, R.id.call_iv, "field 'call_iv'", ImageView.class);
    target.chat_iv = Utils.findRequiredViewAsType(source, R.id.chat_iv, "field 'chat_iv'", ImageView.class);
    target.more_iv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'more_iv'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    // The five SuperTextView rows follow the same pattern and share onViewClicked, so what each
    // row does is decided there by view id.
    view = Utils.findRequiredView(source, R.id.location_stv, "field 'locationStv' and method 'onViewClicked'");
    target.locationStv = Utils.castView(view, R.id.location_stv, "field 'locationStv'", SuperTextView.class);
    locationStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.step_stv, "field 'stepStv' and method 'onViewClicked'");
    target.stepStv = Utils.castView(view, R.id.step_stv, "field 'stepStv'", SuperTextView.class);
    stepStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heartrate_stv, "field 'heartrateStv' and method 'onViewClicked'");
    target.heartrateStv = Utils.castView(view, R.id.heartrate_stv, "field 'heartrateStv'", SuperTextView.class);
    heartrateStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bloodpressure_stv, "field 'bloodpressureStv' and method 'onViewClicked'");
    target.bloodpressureStv = Utils.castView(view, R.id.bloodpressure_stv, "field 'bloodpressureStv'", SuperTextView.class);
    bloodpressureStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_stv, "field 'sleepStv' and method 'onViewClicked'");
    target.sleepStv = Utils.castView(view, R.id.sleep_stv, "field 'sleepStv'", SuperTextView.class);
    sleepStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain views that need only their field set follow.
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
    target.trunk_rl = Utils.findRequiredViewAsType(source, R.id.trunk_rl, "field 'trunk_rl'", LinearLayout.class);
    target.container_sub = Utils.findRequiredViewAsType(source, R.id.container_sub, "field 'container_sub'", ConstraintLayout.class);
    // The activation button is both a field on the fragment and a click source.
    view = Utils.findRequiredView(source, R.id.trunk_activation_btn, "field 'trunk_activation_btn' and method 'onViewClicked'");
    target.trunk_activation_btn = Utils.castView(view, R.id.trunk_activation_btn, "field 'trunk_activation_btn'", Button.class);
    trunkActivationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.location_LinearLayout = Utils.findRequiredViewAsType(source, R.id.location_LinearLayout, "field 'location_LinearLayout'", LinearLayout.class);
    target.googleMapView = Utils.findRequiredViewAsType(source, R.id.googleMapView, "field 'googleMapView'", MapView.class);
    // Looked up for its click only: the description names no field, and nothing on the target is
    // assigned.
    view = Utils.findRequiredView(source, R.id.switch_device_btn, "method 'onViewClicked'");
    switchDeviceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears in a fixed order: target fields first, then listeners and private views, then the
   * target itself. A second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the fragment outlive its views without keeping the old view tree
    // reachable.
    target.springView = null;
    target.headerImg = null;
    target.gaodeMapView = null;
    target.nameTv = null;
    target.status_iv = null;
    target.electricityIv = null;
    target.electricityTv = null;
    target.moreList = null;
    target.locationLl = null;
    target.callLl = null;
    target.chatLl = null;
    target.moreLl = null;
    target.location_iv = null;
    target.call_iv = null;
    target.chat_iv = null;
    target.more_iv = null;
    target.container = null;
    target.locationStv = null;
    target.stepStv = null;
    target.heartrateStv = null;
    target.bloodpressureStv = null;
    target.sleepStv = null;
    target.progressActivity = null;
    target.trunk_rl = null;
    target.container_sub = null;
    target.trunk_activation_btn = null;
    target.location_LinearLayout = null;
    target.googleMapView = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the fragment.
    headerImgView.setOnClickListener(null);
    headerImgView = null;
    locationLlView.setOnClickListener(null);
    locationLlView = null;
    callLlView.setOnClickListener(null);
    callLlView = null;
    chatLlView.setOnClickListener(null);
    chatLlView = null;
    moreLlView.setOnClickListener(null);
    moreLlView = null;
    locationStvView.setOnClickListener(null);
    locationStvView = null;
    stepStvView.setOnClickListener(null);
    stepStvView = null;
    heartrateStvView.setOnClickListener(null);
    heartrateStvView = null;
    bloodpressureStvView.setOnClickListener(null);
    bloodpressureStvView = null;
    sleepStvView.setOnClickListener(null);
    sleepStvView = null;
    trunkActivationBtnView.setOnClickListener(null);
    trunkActivationBtnView = null;
    // Released here as well, though the target never had a field for this button.
    switchDeviceBtnView.setOnClickListener(null);
    switchDeviceBtnView = null;

    // Set last so the guard at the top fails on any later call.
    this.target = null;
  }
}
