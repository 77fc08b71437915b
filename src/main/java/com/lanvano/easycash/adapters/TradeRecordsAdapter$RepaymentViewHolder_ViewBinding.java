/*
 * Binds the single detail TextView of a TradeRecordsAdapter.RepaymentViewHolder and releases it in
 * unbind. The target is nulled before the field, so any second unbind call hits the
 * already-cleared check and throws.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class TradeRecordsAdapter$RepaymentViewHolder_ViewBinding implements Unbinder {
  private TradeRecordsAdapter.RepaymentViewHolder target;

  @UiThread
  public TradeRecordsAdapter$RepaymentViewHolder_ViewBinding(
      TradeRecordsAdapter.RepaymentViewHolder target, View source) {
    this.target = target;

    // Required lookup: a missing id or a view that is not a TextView fails here rather than when a
    // row is first bound.
    target.tvRepayDetail = Utils.findRequiredViewAsType(source, R.id.tv_repay_detail, "field 'tvRepayDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecordsAdapter.RepaymentViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvRepayDetail = null;
  }
}
