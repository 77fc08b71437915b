/*
 * Binds PendingTransactionActivity's tab strip and pager fields to views found by id, and clears
 * those fields again on unbind.
 */
package com.almerix.lender.module.pendingtransaction;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.google.android.material.tabs.TabLayout;

public class PendingTransactionActivity_ViewBinding implements Unbinder {
  private PendingTransactionActivity target;

  @UiThread
  public PendingTransactionActivity_ViewBinding(PendingTransactionActivity target) {
    // With no source view given, the lookup runs over the activity window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PendingTransactionActivity_ViewBinding(PendingTransactionActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpTradeRecords = Utils.findRequiredViewAsType(source, R.id.vp_trade_records, "field 'vpTradeRecords'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingTransactionActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpTradeRecords = null;
  }
}
