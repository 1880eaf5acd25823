/*
 * Wires click handling for AddDeviceRelationActivity's nine relation choices with ButterKnife. The
 * constructor finds each view by id in source and gives it a debounced listener. Every listener
 * calls the same target.onViewClicked(View), so the activity must tell the choices apart by the
 * view it receives. Each view is kept in its own field so that unbind can detach its listener,
 * drop the reference and finally clear target.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melveto.zszd.R;

public class AddDeviceRelationActivity_ViewBinding<T extends AddDeviceRelationActivity> implements Unbinder {
  protected T target;

  /**
   * These view fields exist only so unbind can reach the same views again to remove their
   * listeners.
   */
  private View relationDadTvView;

  private View relationMomTvView;

  private View relationGrandpaTvView;

  private View relationGrandmotherTvView;

  private View relationGrandfatherTvView;

  private View relationGrandmaTvView;

  private View relationDefaultTvView;

  private View relationBrotherTvView;

  private View relationSisterTvView;

  /**
   * target is final because each anonymous listener below captures it.
   */
  @UiThread
  public AddDeviceRelationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for all nine lookups; each view is copied into its own field before the
    // next lookup overwrites the local.
    View view;
    // The view is required: a missing id fails binding, and the text names onViewClicked in that
    // error.
    view = Utils.findRequiredView(source, R.id.relation_dad_tv, "method 'onViewClicked'");
    relationDadTvView = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops a click arriving too quickly
    // after another, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, and onViewClicked reads which relation was picked from it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_mom_tv, "method 'onViewClicked'");
    relationMomTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_grandpa_tv, "method 'onViewClicked'");
    relationGrandpaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_grandmother_tv, "method 'onViewClicked'");
    relationGrandmotherTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_grandfather_tv, "method 'onViewClicked'");
    relationGrandfatherTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_grandma_tv, "method 'onViewClicked'");
    relationGrandmaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The default choice is wired the same way as the named relations and goes to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.relation_default_tv, "method 'onViewClicked'");
    relationDefaultTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_brother_tv, "method 'onViewClicked'");
    relationBrotherTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_sister_tv, "method 'onViewClicked'");
    relationSisterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind has no return value and undoes the constructor view by view.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener first stops any later click from calling into the activity after it is
    // unbound.
    relationDadTvView.setOnClickListener(null);
    relationDadTvView = null;
    relationMomTvView.setOnClickListener(null);
    relationMomTvView = null;
    relationGrandpaTvView.setOnClickListener(null);
    relationGrandpaTvView = null;
    relationGrandmotherTvView.setOnClickListener(null);
    relationGrandmotherTvView = null;
    relationGrandfatherTvView.setOnClickListener(null);
    relationGrandfatherTvView = null;
    relationGrandmaTvView.setOnClickListener(null);
    relationGrandmaTvView = null;
    relationDefaultTvView.setOnClickListener(null);
    relationDefaultTvView = null;
    relationBrotherTvView.setOnClickListener(null);
    relationBrotherTvView = null;
    relationSisterTvView.setOnClickListener(null);
    relationSisterTvView = null;

    // target is cleared last, after every listener has been removed.
    this.target = null;
  }
}
