/*
 * Connects the trade record detail activity's six title and value text views to its fields by id
 * under a root view. unbind nulls them again. Construct the binding after the layout is inflated,
 * and unbind once.
 */
package com.almerix.lender.module.orders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class TradeRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private TradeRecordDetailActivity target;

  @UiThread
  public TradeRecordDetailActivity_ViewBinding(TradeRecordDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeRecordDetailActivity_ViewBinding(TradeRecordDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, naming the field in the error.
    target.tvOrderDetailAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_amount_title, "field 'tvOrderDetailAmountTitle'", TextView.class);
    target.tvOrderDetailAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_amount, "field 'tvOrderDetailAmount'", TextView.class);
    target.tvOrderDetailCreateTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_create_time_title, "field 'tvOrderDetailCreateTimeTitle'", TextView.class);
    target.tvOrderDetailCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_create_time, "field 'tvOrderDetailCreateTime'", TextView.class);
    target.tvOrderDetailFinishTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_finish_time_title, "field 'tvOrderDetailFinishTimeTitle'", TextView.class);
    target.tvOrderDetailFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_finish_time, "field 'tvOrderDetailFinishTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecordDetailActivity target = this.target;
    // A repeated unbind fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderDetailAmountTitle = null;
    target.tvOrderDetailAmount = null;
    target.tvOrderDetailCreateTimeTitle = null;
    target.tvOrderDetailCreateTime = null;
    target.tvOrderDetailFinishTimeTitle = null;
    target.tvOrderDetailFinishTime = null;
  }
}
