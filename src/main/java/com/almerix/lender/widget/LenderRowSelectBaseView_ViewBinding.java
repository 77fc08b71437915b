/*
 * Wires a LenderRowSelectBaseView's title and value text views to its layout by id, and clears
 * them again on unbind. The lookups run when the binding is built, so the views must already be
 * inflated into the target.
 */
package com.almerix.lender.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class LenderRowSelectBaseView_ViewBinding implements Unbinder {
  private LenderRowSelectBaseView target;

  @UiThread
  public LenderRowSelectBaseView_ViewBinding(LenderRowSelectBaseView target) {
    // The row is itself a View, so it serves as the root searched for both ids.
    this(target, target);
  }

  @UiThread
  public LenderRowSelectBaseView_ViewBinding(LenderRowSelectBaseView target, View source) {
    this.target = target;

    target.tvSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'tvSelectTitle'", AppCompatTextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderRowSelectBaseView target = this.target;
    // A second unbind call fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectTitle = null;
    target.tvSelect = null;
  }
}
