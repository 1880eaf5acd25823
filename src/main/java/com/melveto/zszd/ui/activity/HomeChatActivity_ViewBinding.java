/*
 * Wires HomeChatActivity to its chat layout. The list, the SpringView, the AudioRecorderButton and
 * the text EditText are assigned as fields only. The left image, the right image and the delete
 * button are also given debounced listeners that all call target.onViewClicked, so that method
 * must branch on the clicked view's id. unbind releases the seven fields, detaches the three
 * listeners and then nulls target, so a repeat call throws.
 */
package com.melveto.zszd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melveto.zszd.R;
import com.melveto.zszd.view.AudioRecorderButton;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class HomeChatActivity_ViewBinding<T extends HomeChatActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the clickable views apart from the target's fields, so unbind can still reach them
   * after those fields are nulled.
   */
  private View homeChatLeftImgView;

  private View homeChatRightImgView;

  private View homeChatDeleteButtonView;

  @UiThread
  public HomeChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local, reused for each clickable lookup before the view is stored in its own field.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    view = Utils.findRequiredView(source, R.id.home_chat_left_img, "field 'homeChatLeftImg' and method 'onViewClicked'");
    target.homeChatLeftImg = Utils.castView(view, R.id.home_chat_left_img, "field 'homeChatLeftImg'", ImageView.class);
    homeChatLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recorder button gets no listener here; this binding does not wire its touch or click
    // behaviour.
    target.homeChatRecorderButton = Utils.findRequiredViewAsType(source, R.id.home_chat_recorder_button, "field 'homeChatRecorderButton'", AudioRecorderButton.class);
    target.homeChatTextEdt = Utils.findRequiredViewAsType(source, R.id.home_chat_text_edt, "field 'homeChatTextEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.home_chat_right_img, "field 'homeChatRightImg' and method 'onViewClicked'");
    target.homeChatRightImg = Utils.castView(view, R.id.home_chat_right_img, "field 'homeChatRightImg'", ImageView.class);
    homeChatRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Example: a tap on the delete button reaches target.onViewClicked with that Button as the
    // argument, the same entry point as the two images.
    view = Utils.findRequiredView(source, R.id.home_chat_delete_button, "field 'homeChatDeleteButton' and method 'onViewClicked'");
    target.homeChatDeleteButton = Utils.castView(view, R.id.home_chat_delete_button, "field 'homeChatDeleteButton'", Button.class);
    homeChatDeleteButtonView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.springView = null;
    target.homeChatLeftImg = null;
    target.homeChatRecorderButton = null;
    target.homeChatTextEdt = null;
    target.homeChatRightImg = null;
    target.homeChatDeleteButton = null;

    // Setting each listener to null stops later taps from calling into a released activity.
    homeChatLeftImgView.setOnClickListener(null);
    homeChatLeftImgView = null;
    homeChatRightImgView.setOnClickListener(null);
    homeChatRightImgView = null;
    homeChatDeleteButtonView.setOnClickListener(null);
    homeChatDeleteButtonView = null;

    this.target = null;
  }
}
