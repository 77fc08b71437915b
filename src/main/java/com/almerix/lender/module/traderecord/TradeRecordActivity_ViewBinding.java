/*
 * Looks up the activity's pager and tab views and assigns them to its fields, then clears them
 * again on unbind.
 */
package com.almerix.lender.module.traderecord;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.FixTabLayout;

public class TradeRecordActivity_ViewBinding implements Unbinder {
  private TradeRecordActivity target;

  @UiThread
  public TradeRecordActivity_ViewBinding(TradeRecordActivity target) {
    // With only the activity given, the lookup root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeRecordActivity_ViewBinding(TradeRecordActivity target, View source) {
    this.target = target;

    // These are required lookups: a missing view, or one of another type, makes the binder throw
    // instead of leaving a null field.
    target.vpTradeRecords = Utils.findRequiredViewAsType(source, R.id.vp_trade_records, "field 'vpTradeRecords'", ViewPager.class);
    target.tlTradeRecordsIndicator = Utils.findRequiredViewAsType(source, R.id.tl_trade_indicator, "field 'tlTradeRecordsIndicator'", FixTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecordActivity target = this.target;
    // A second unbind fails fast rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTradeRecords = null;
    target.tlTradeRecordsIndicator = null;
  }
}
