/*
 * Connects a fixed-order row's inflated layout to the fields of an
 * OrderRecordsAdapter.FixedOrderViewHolder, then detaches them on unbind. The constructor resolves
 * each resource id inside the given source view and stores the result on the holder. unbind nulls
 * the same fields in the same order. The two lists must stay in step: a field added to the holder
 * needs a lookup here and a matching null below, or it either stays unset or keeps its view after
 * unbind. Both run on the UI thread, and unbind may happen only once per instance.
 */
package com.almerix.lender.module.orders.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class OrderRecordsAdapter$FixedOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind resets it to null, which is how a
   * second unbind is detected.
   */
  private OrderRecordsAdapter.FixedOrderViewHolder target;

  @UiThread
  public OrderRecordsAdapter$FixedOrderViewHolder_ViewBinding(
      OrderRecordsAdapter.FixedOrderViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from source, naming the quoted field in the
    // message. cvItemView is a plain View on the holder, so no type check is requested.
    target.cvItemView = Utils.findRequiredView(source, R.id.cv_item_view, "field 'cvItemView'");
    // findRequiredViewAsType also checks the found view's class and casts it, so a layout that
    // swaps this TextView for another widget fails here rather than at first use.
    target.tvLendingTime = Utils.findRequiredViewAsType(source, R.id.tv_lending_time, "field 'tvLendingTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAnnualReturn = Utils.findRequiredViewAsType(source, R.id.tv_annual_return, "field 'tvAnnualReturn'", TextView.class);
    target.tvEarningsTitle = Utils.findRequiredViewAsType(source, R.id.tv_earnings_title, "field 'tvEarningsTitle'", TextView.class);
    target.tvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tvEarnings'", TextView.class);
    target.ivIncludeTaxTip = Utils.findRequiredViewAsType(source, R.id.iv_include_tax_tip, "field 'ivIncludeTaxTip'", ImageView.class);
    // A ConstraintLayout Group: setting its visibility later shows or hides every view it
    // references at once.
    target.gpRedeem = Utils.findRequiredViewAsType(source, R.id.gp_redeem, "field 'gpRedeem'", Group.class);
    target.btnRedeem = Utils.findRequiredViewAsType(source, R.id.btn_redeem, "field 'btnRedeem'", Button.class);
    target.tvEarningsAfterTax = Utils.findRequiredViewAsType(source, R.id.tv_earnings_after_tax, "field 'tvEarningsAfterTax'", TextView.class);
    // The layout id spells earning without the s, while the field keeps the plural. The quoted
    // text is only the field name used in the error message.
    target.tvEarningsAfterTaxTitle = Utils.findRequiredViewAsType(source, R.id.tv_earning_after_tax_title, "field 'tvEarningsAfterTaxTitle'", TextView.class);
    target.rlTaxRate = Utils.findRequiredViewAsType(source, R.id.rl_tax_rate, "field 'rlTaxRate'", RelativeLayout.class);
    target.tvTaxRateAmount = Utils.findRequiredViewAsType(source, R.id.tv_tax_rate_amount, "field 'tvTaxRateAmount'", TextView.class);
    target.tvReduceTaxEntrance = Utils.findRequiredViewAsType(source, R.id.tv_reduce_tax_entrance, "field 'tvReduceTaxEntrance'", TextView.class);
    target.ivArrowTaxRateDetail = Utils.findRequiredViewAsType(source, R.id.iv_arrow_tax_rate_detail, "field 'ivArrowTaxRateDetail'", ImageView.class);
    target.ivArrowDetail = Utils.findRequiredViewAsType(source, R.id.iv_arrow_detail, "field 'ivArrowDetail'", ImageView.class);
    target.tvMatureTime = Utils.findRequiredViewAsType(source, R.id.tv_mature_time, "field 'tvMatureTime'", TextView.class);
    target.gpTransferType = Utils.findRequiredViewAsType(source, R.id.gp_transfer_type, "field 'gpTransferType'", Group.class);
    target.tvTransferType = Utils.findRequiredViewAsType(source, R.id.tv_transfer_type, "field 'tvTransferType'", TextView.class);
    // Fetched without a type, since the holder only sets a click listener on it.
    target.ivTransferTypeInstruction = Utils.findRequiredView(source, R.id.iv_transfer_type_instruction, "field 'ivTransferTypeInstruction'");
    target.tvAutoAllocateRewardTip = Utils.findRequiredViewAsType(source, R.id.tv_auto_allocate_reward_tip, "field 'tvAutoAllocateRewardTip'", TextView.class);
    target.tvRestructureOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_restructure_order_title, "field 'tvRestructureOrderTitle'", TextView.class);
    target.tvRestructureOrder = Utils.findRequiredViewAsType(source, R.id.tv_restructure_order, "field 'tvRestructureOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRecordsAdapter.FixedOrderViewHolder target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding drops its own reference while the holder object
    // lives on.
    this.target = null;

    // Nulling each field releases the row's views from the holder. A holder used after this point
    // will hit null fields.
    target.cvItemView = null;
    target.tvLendingTime = null;
    target.tvName = null;
    target.tvAmount = null;
    target.tvAnnualReturn = null;
    target.tvEarningsTitle = null;
    target.tvEarnings = null;
    target.ivIncludeTaxTip = null;
    target.gpRedeem = null;
    target.btnRedeem = null;
    target.tvEarningsAfterTax = null;
    target.tvEarningsAfterTaxTitle = null;
    target.rlTaxRate = null;
    target.tvTaxRateAmount = null;
    target.tvReduceTaxEntrance = null;
    target.ivArrowTaxRateDetail = null;
    target.ivArrowDetail = null;
    target.tvMatureTime = null;
    target.gpTransferType = null;
    target.tvTransferType = null;
    target.ivTransferTypeInstruction = null;
    target.tvAutoAllocateRewardTip = null;
    target.tvRestructureOrderTitle = null;
    target.tvRestructureOrder = null;
  }
}
