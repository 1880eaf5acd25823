/*
 * ButterKnife view binder for InputFragment: the constructor finds the code field and the bind
 * button by id in the source view and stores them in the fragment, and unbind sets both to null.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, and a second unbind
 * throws IllegalStateException.
 */
package com.melveto.zszd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.melveto.zszd.R;

public class InputFragment_ViewBinding<T extends InputFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InputFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.cordEdt = Utils.findRequiredViewAsType(source, R.id.cord_edt, "field 'cordEdt'", EditText.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'bindBtn'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cordEdt = null;
    target.bindBtn = null;

    this.target = null;
  }
}
