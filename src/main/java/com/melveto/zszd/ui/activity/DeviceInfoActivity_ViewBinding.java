/*
 * Connects DeviceInfoActivity's eighteen view fields to its layout and routes clicks from fourteen
 * of them to target.onViewClicked. The two image buttons, the circular header image and the eleven
 * SuperTextView rows each receive a debounced listener. The name text, the header RelativeLayout,
 * the PullScrollView and the sex icon are bound as fields only. Because every listener calls the
 * same method, the activity must branch on the clicked view's id. unbind reverses the constructor:
 * it nulls all fields, detaches the fourteen listeners and clears target, and it may run only
 * once.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.melveto.zszd.R;
import com.melveto.zszd.view.PullScrollView;

/**
 * T lets a subclass of DeviceInfoActivity be bound with the same code; only fields and
 * onViewClicked declared on DeviceInfoActivity are touched.
 */
public class DeviceInfoActivity_ViewBinding<T extends DeviceInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fourteen View fields matches one clickable target field, and they outlive the
   * nulling of the target fields so unbind can still remove the listeners.
   */
  private View backIvView;

  private View codeIvView;

  private View headerImgView;

  private View nickNameStvView;

  private View phoneNumberStvView;

  private View birthDayStvView;

  private View heightStvView;

  private View weightStvView;

  private View bloodStvView;

  private View gradeStvView;

  private View classStvView;

  private View schoolStvView;

  private View addressStvView;

  private View sexStvView;

  @UiThread
  public DeviceInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable lookup: the view is found first, cast into the target field,
    // remembered in its private field, and then given its listener.
    View view;
    // The quoted description ends up in the IllegalStateException message when back_iv is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    // castView throws if the found view is not an AppCompatImageButton, so the layout type must
    // match the field type.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", AppCompatImageButton.class);
    backIvView = view;
    // The work goes into doClick rather than onClick; the debouncing base class calls doClick for
    // the clicks it lets through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so onViewClicked can read its id to decide which control
        // was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_iv, "field 'codeIv' and method 'onViewClicked'");
    target.codeIv = Utils.castView(view, R.id.code_iv, "field 'codeIv'", AppCompatImageButton.class);
    codeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImg' and method 'onViewClicked'");
    target.headerImg = Utils.castView(view, R.id.header_img, "field 'headerImg'", CircleImageView.class);
    headerImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // nameTv is display-only here: it is bound without a listener, so taps on it do not reach
    // onViewClicked.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", AppCompatTextView.class);
    // Example for a row: a tap on the nickname row calls target.onViewClicked with that
    // SuperTextView, whose id is R.id.nickName_stv.
    view = Utils.findRequiredView(source, R.id.nickName_stv, "field 'nickName_stv' and method 'onViewClicked'");
    target.nickName_stv = Utils.castView(view, R.id.nickName_stv, "field 'nickName_stv'", SuperTextView.class);
    nickNameStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number_stv, "field 'phoneNumberStv' and method 'onViewClicked'");
    target.phoneNumberStv = Utils.castView(view, R.id.phone_number_stv, "field 'phoneNumberStv'", SuperTextView.class);
    phoneNumberStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_day_stv, "field 'birthDayStv' and method 'onViewClicked'");
    target.birthDayStv = Utils.castView(view, R.id.birth_day_stv, "field 'birthDayStv'", SuperTextView.class);
    birthDayStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.height_stv, "field 'heightStv' and method 'onViewClicked'");
    target.heightStv = Utils.castView(view, R.id.height_stv, "field 'heightStv'", SuperTextView.class);
    heightStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight_stv, "field 'weightStv' and method 'onViewClicked'");
    target.weightStv = Utils.castView(view, R.id.weight_stv, "field 'weightStv'", SuperTextView.class);
    weightStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_stv, "field 'bloodStv' and method 'onViewClicked'");
    target.bloodStv = Utils.castView(view, R.id.blood_stv, "field 'bloodStv'", SuperTextView.class);
    bloodStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade_stv, "field 'gradeStv' and method 'onViewClicked'");
    target.gradeStv = Utils.castView(view, R.id.grade_stv, "field 'gradeStv'", SuperTextView.class);
    gradeStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_stv, "field 'classStv' and method 'onViewClicked'");
    target.classStv = Utils.castView(view, R.id.class_stv, "field 'classStv'", SuperTextView.class);
    classStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_stv, "field 'schoolStv' and method 'onViewClicked'");
    target.schoolStv = Utils.castView(view, R.id.school_stv, "field 'schoolStv'", SuperTextView.class);
    schoolStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_stv, "field 'addressStv' and method 'onViewClicked'");
    target.addressStv = Utils.castView(view, R.id.address_stv, "field 'addressStv'", SuperTextView.class);
    addressStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If several ids are missing, the first lookup to fail decides which one the exception names,
    // and fields assigned before it stay set.
    target.headerRl = Utils.findRequiredViewAsType(source, R.id.header_rl, "field 'headerRl'", RelativeLayout.class);
    target.pullScrollview = Utils.findRequiredViewAsType(source, R.id.pull_scrollview, "field 'pullScrollview'", PullScrollView.class);
    view = Utils.findRequiredView(source, R.id.sex_stv, "field 'sex_stv' and method 'onViewClicked'");
    target.sex_stv = Utils.castView(view, R.id.sex_stv, "field 'sex_stv'", SuperTextView.class);
    sexStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sexIv is bound without a listener, so only the sex_stv row above reacts to taps.
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target can only mean that unbind already ran, since the constructor sets it and only
    // the last line below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields first leaves the activity with no references to its views; the
    // private handles below are still needed to remove the listeners.
    target.backIv = null;
    target.codeIv = null;
    target.headerImg = null;
    target.nameTv = null;
    target.nickName_stv = null;
    target.phoneNumberStv = null;
    target.birthDayStv = null;
    target.heightStv = null;
    target.weightStv = null;
    target.bloodStv = null;
    target.gradeStv = null;
    target.classStv = null;
    target.schoolStv = null;
    target.addressStv = null;
    target.headerRl = null;
    target.pullScrollview = null;
    target.sex_stv = null;
    target.sexIv = null;

    // Each listener is an anonymous class holding the final target, so once it is cleared, a view
    // that outlives the activity no longer keeps the activity reachable.
    backIvView.setOnClickListener(null);
    backIvView = null;
    codeIvView.setOnClickListener(null);
    codeIvView = null;
    headerImgView.setOnClickListener(null);
    headerImgView = null;
    nickNameStvView.setOnClickListener(null);
    nickNameStvView = null;
    phoneNumberStvView.setOnClickListener(null);
    phoneNumberStvView = null;
    birthDayStvView.setOnClickListener(null);
    birthDayStvView = null;
    heightStvView.setOnClickListener(null);
    heightStvView = null;
    weightStvView.setOnClickListener(null);
    weightStvView = null;
    bloodStvView.setOnClickListener(null);
    bloodStvView = null;
    gradeStvView.setOnClickListener(null);
    gradeStvView = null;
    classStvView.setOnClickListener(null);
    classStvView = null;
    schoolStvView.setOnClickListener(null);
    schoolStvView = null;
    addressStvView.setOnClickListener(null);
    addressStvView = null;
    sexStvView.setOnClickListener(null);
    sexStvView = null;

    // Cleared last, and this is the state the null check above tests.
    this.target = null;
  }
}
