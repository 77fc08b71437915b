/*
 * Fills EasyCashBillsFragment's container field from the inflated view through ButterKnife's
 * Unbinder contract, and clears that field again on unbind. findRequiredViewAsType throws if the
 * view is missing or has the wrong type. Because unbind nulls its target, it may run once; a
 * second call throws IllegalStateException.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasyCashBillsFragment_ViewBinding implements Unbinder {
  private EasyCashBillsFragment target;

  @UiThread
  public EasyCashBillsFragment_ViewBinding(EasyCashBillsFragment target, View source) {
    this.target = target;

    target.flRootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBillsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRootContainer = null;
  }
}
