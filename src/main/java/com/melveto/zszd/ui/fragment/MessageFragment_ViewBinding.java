/*
 * ButterKnife view binder for MessageFragment: the constructor looks up the edit button, both
 * radio buttons, the radio group, the ChildViewPager and the ProgressActivity by id in the source
 * view and writes them into the fragment's fields. findRequiredViewAsType throws when a view is
 * absent or not of the expected type, naming the field in its message. unbind clears all six
 * fields and the target, and calling it a second time throws IllegalStateException.
 */
package com.melveto.zszd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.zszd.R;
import com.melveto.zszd.view.ChildViewPager;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  /**
   * Marked to run on the UI thread, since it reads the view tree.
   */
  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.edit_tv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'edit_tv'", TextView.class);
    target.messageRadioBtn = Utils.findRequiredViewAsType(source, R.id.message_radio_btn, "field 'messageRadioBtn'", RadioButton.class);
    target.notificationRadioBtn = Utils.findRequiredViewAsType(source, R.id.notification_radio_btn, "field 'notificationRadioBtn'", RadioButton.class);
    target.messageRadioGroup = Utils.findRequiredViewAsType(source, R.id.message_radio_group, "field 'messageRadioGroup'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ChildViewPager.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edit_tv = null;
    target.messageRadioBtn = null;
    target.notificationRadioBtn = null;
    target.messageRadioGroup = null;
    target.viewPager = null;
    target.progressActivity = null;

    this.target = null;
  }
}
