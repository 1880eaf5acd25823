/*
 * Binds a MyFragment's views: the name text, the header image and head_rl go to its fields, and
 * seven views, the first two included, send clicks to its one onViewClicked method, which tells
 * them apart by the view passed in. The constructor needs the inflated layout. unbind must run
 * once, as the view is destroyed, and clears both the fields and the listeners.
 */
package com.melveto.zszd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.melveto.zszd.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * These fields keep each clickable view so unbind can remove its listener; five of them have no
   * field in the fragment.
   */
  private View nameTvView;

  private View headerImgView;

  private View notificationStvView;

  private View changePwdStvView;

  private View instructionsStvView;

  private View contactUsStvView;

  private View aboutStvView;

  /**
   * target is final because the anonymous listeners capture it.
   */
  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once as a View and then cast, so the field and the listener share one instance; a
    // missing id or wrong class throws IllegalStateException naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'name_tv' and method 'onViewClicked'");
    target.name_tv = Utils.castView(view, R.id.name_tv, "field 'name_tv'", TextView.class);
    nameTvView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled on the
    // main thread, so a double tap runs onViewClicked once.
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
    // head_rl is a field only and gets no listener, so this binding keeps nothing of it.
    target.head_rl = Utils.findRequiredViewAsType(source, R.id.head_rl, "field 'head_rl'", RelativeLayout.class);
    // The four setting rows from here on exist only as click targets; the fragment has no field
    // for any of them.
    view = Utils.findRequiredView(source, R.id.notification_stv, "method 'onViewClicked'");
    notificationStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pwd_stv, "method 'onViewClicked'");
    changePwdStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instructions_stv, "method 'onViewClicked'");
    instructionsStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_stv, "method 'onViewClicked'");
    contactUsStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_stv, "method 'onViewClicked'");
    aboutStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name_tv = null;
    target.headerImg = null;
    target.head_rl = null;

    // Listeners are removed through this binding's own fields, since the fragment's fields are
    // already null and five views never had one; leaving them would keep the fragment reachable
    // from its views.
    nameTvView.setOnClickListener(null);
    nameTvView = null;
    headerImgView.setOnClickListener(null);
    headerImgView = null;
    notificationStvView.setOnClickListener(null);
    notificationStvView = null;
    changePwdStvView.setOnClickListener(null);
    changePwdStvView = null;
    instructionsStvView.setOnClickListener(null);
    instructionsStvView = null;
    contactUsStvView.setOnClickListener(null);
    contactUsStvView = null;
    aboutStvView.setOnClickListener(null);
    aboutStvView = null;

    this.target = null;
  }
}
