/*
 * Uses the same binding pattern as the normal-row holder, but for the text-only row, which has a
 * single checkbox field. The constructor finds the checkbox by id and unbind clears it, throwing
 * if called twice.
 */
package com.lanvano.easycash.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class IntentOrderExp4Adapter$InnerViewTextHolder_ViewBinding implements Unbinder {
  private IntentOrderExp4Adapter.InnerViewTextHolder target;

  @UiThread
  public IntentOrderExp4Adapter$InnerViewTextHolder_ViewBinding(
      IntentOrderExp4Adapter.InnerViewTextHolder target, View source) {
    this.target = target;

    // Throws if the text-row layout lacks cb_selected or if that view is not an AppCompatCheckBox.
    target.cbSelected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cbSelected'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntentOrderExp4Adapter.InnerViewTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelected = null;
  }
}
