/*
 * Wires the views of one trade record row into the fields of its TradeRecordViewHolder, and later
 * releases them. The constructor looks up each view id under the given source view and casts it to
 * the field's widget type. unbind then nulls every field and drops the holder reference, so it may
 * be called only once per binding.
 */
package com.almerix.lender.module.traderecord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class TradeRecordHolderAdapter$TradeRecordViewHolder_ViewBinding implements Unbinder {
  private TradeRecordHolderAdapter.TradeRecordViewHolder target;

  @UiThread
  public TradeRecordHolderAdapter$TradeRecordViewHolder_ViewBinding(
      TradeRecordHolderAdapter.TradeRecordViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when an id is missing from the
    // row layout or has a different widget type, so the layout and this field list must be kept in
    // step.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCheckAgreement = Utils.findRequiredViewAsType(source, R.id.tv_check_agreement, "field 'tvCheckAgreement'", TextView.class);
    target.rlItemView = Utils.findRequiredViewAsType(source, R.id.rl_item_view, "field 'rlItemView'", RelativeLayout.class);
    target.cvTradeItem = Utils.findRequiredViewAsType(source, R.id.cv_trade_item, "field 'cvTradeItem'", CardView.class);
    target.tvExpectedSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_expected_success_time, "field 'tvExpectedSuccessTime'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecordHolderAdapter.TradeRecordViewHolder target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvAmount = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.tvCheckAgreement = null;
    target.rlItemView = null;
    target.cvTradeItem = null;
    target.tvExpectedSuccessTime = null;
    target.ivArrowRight = null;
  }
}
