/*
 * Connects each of the earnings view's header, detail and row widgets to its field by looking up
 * ids under a root view, and releases them all on unbind. Every lookup is required: a missing id
 * or a view of the wrong type throws while the binding is being built, before any later field is
 * assigned.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class OrderAfterTaxEarningsView_ViewBinding implements Unbinder {
  private OrderAfterTaxEarningsView target;

  @UiThread
  public OrderAfterTaxEarningsView_ViewBinding(OrderAfterTaxEarningsView target) {
    // With only a target given, the view itself is the root searched for every id.
    this(target, target);
  }

  @UiThread
  public OrderAfterTaxEarningsView_ViewBinding(OrderAfterTaxEarningsView target, View source) {
    this.target = target;

    // Each view is found by id and cast to its field's declared type. The description string names
    // the field in the error thrown if that view is absent or of the wrong type.
    target.llAfterTaxEarning = Utils.findRequiredViewAsType(source, R.id.ll_after_tax_earning, "field 'llAfterTaxEarning'", LinearLayout.class);
    target.tvAfterTaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_after_tax_amount, "field 'tvAfterTaxAmount'", TextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    target.llAutoReinvestReward = Utils.findRequiredViewAsType(source, R.id.ll_auto_reinvest_reward, "field 'llAutoReinvestReward'", LinearLayout.class);
    target.tvAutoReinvestReward = Utils.findRequiredViewAsType(source, R.id.tv_auto_reinvest_reward, "field 'tvAutoReinvestReward'", TextView.class);
    target.llPayTax = Utils.findRequiredViewAsType(source, R.id.ll_pay_tax, "field 'llPayTax'", LinearLayout.class);
    target.tvPayTax = Utils.findRequiredViewAsType(source, R.id.tv_pay_tax, "field 'tvPayTax'", TextView.class);
    target.tvPayTaxTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_tax_title, "field 'tvPayTaxTitle'", TextView.class);
    target.llReturnTax = Utils.findRequiredViewAsType(source, R.id.ll_return_tax, "field 'llReturnTax'", LinearLayout.class);
    target.tvReturnTax = Utils.findRequiredViewAsType(source, R.id.tv_return_tax, "field 'tvReturnTax'", TextView.class);
    target.tvReturnTaxTitle = Utils.findRequiredViewAsType(source, R.id.tv_return_tax_title, "field 'tvReturnTaxTitle'", TextView.class);
    // The divider field is a plain View, so it only has to exist, and no type is checked.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAfterTaxEarningsView target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the view's references to its child widgets, so any use of them
    // after unbind fails with a NullPointerException.
    target.llAfterTaxEarning = null;
    target.tvAfterTaxAmount = null;
    target.tvInterest = null;
    target.ivArrow = null;
    target.ivQuestion = null;
    target.llDetail = null;
    target.llCoupon = null;
    target.tvCouponTitle = null;
    target.tvCouponAmount = null;
    target.llAutoReinvestReward = null;
    target.tvAutoReinvestReward = null;
    target.llPayTax = null;
    target.tvPayTax = null;
    target.tvPayTaxTitle = null;
    target.llReturnTax = null;
    target.tvReturnTax = null;
    target.tvReturnTaxTitle = null;
    target.vLine = null;
  }
}
