/*
 * Looks up the tab strip and the pager by id and stores them in TradeRecordsActivity's fields,
 * then clears those fields in unbind. Without an explicit root, the search uses the window's decor
 * view. findRequiredViewAsType fails at construction if either view is missing or has the wrong
 * type.
 */
package com.lanvano.easycash.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.easycash.R;

public class TradeRecordsActivity_ViewBinding implements Unbinder {
  private TradeRecordsActivity target;

  @UiThread
  public TradeRecordsActivity_ViewBinding(TradeRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeRecordsActivity_ViewBinding(TradeRecordsActivity target, View source) {
    this.target = target;

    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpTradeRecords = Utils.findRequiredViewAsType(source, R.id.vp_trade_records, "field 'vpTradeRecords'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecordsActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second call throws
    // IllegalStateException here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpTradeRecords = null;
  }
}
