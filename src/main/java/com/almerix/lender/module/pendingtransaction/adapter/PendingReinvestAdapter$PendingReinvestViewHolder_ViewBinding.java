/*
 * Connects each view field of a pending-reinvest row holder to its view in the inflated row, and
 * clears those fields again later. The constructor looks up eight views by id in source and writes
 * them into the holder. unbind nulls the same eight fields and can run only once per binding.
 */
package com.almerix.lender.module.pendingtransaction.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class PendingReinvestAdapter$PendingReinvestViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private PendingReinvestAdapter.PendingReinvestViewHolder target;

  @UiThread
  public PendingReinvestAdapter$PendingReinvestViewHolder_ViewBinding(
      PendingReinvestAdapter.PendingReinvestViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from source or the view is not of
    // the given class, so the row layout must contain all eight ids.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.rlReinvestActionable = Utils.findRequiredViewAsType(source, R.id.rl_reinvest_actionable, "field 'rlReinvestActionable'", RelativeLayout.class);
    target.tvTimeDeadline = Utils.findRequiredViewAsType(source, R.id.tv_time_deadline, "field 'tvTimeDeadline'", TextView.class);
    target.tvReinvest = Utils.findRequiredViewAsType(source, R.id.tv_reinvest, "field 'tvReinvest'", TextView.class);
    target.tvMatureTime = Utils.findRequiredViewAsType(source, R.id.tv_mature_time, "field 'tvMatureTime'", TextView.class);
    target.rlSelectCouponRegin = Utils.findRequiredViewAsType(source, R.id.rl_select_coupon_region, "field 'rlSelectCouponRegin'", RelativeLayout.class);
    target.tvSelectCoupon = Utils.findRequiredViewAsType(source, R.id.tv_select_coupon, "field 'tvSelectCoupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingReinvestAdapter.PendingReinvestViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvAmount = null;
    target.rlReinvestActionable = null;
    target.tvTimeDeadline = null;
    target.tvReinvest = null;
    target.tvMatureTime = null;
    target.rlSelectCouponRegin = null;
    target.tvSelectCoupon = null;
  }
}
