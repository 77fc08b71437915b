/*
 * Looks up each view of a RedeemedAmountView by id under a root view and stores it, cast to the
 * field's type, in the matching package-private field. unbind sets all those fields back to null.
 * No listeners are attached here, because RedeemedAmountView registers its own in setupListeners.
 * The fields are usable only between construction of this binding and its single unbind.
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

public class RedeemedAmountView_ViewBinding implements Unbinder {

  private RedeemedAmountView target;

  @UiThread
  public RedeemedAmountView_ViewBinding(RedeemedAmountView target) {
    // The view is its own root, since its layout is inflated directly into it.
    this(target, target);
  }

  @UiThread
  public RedeemedAmountView_ViewBinding(RedeemedAmountView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // description string names the field in that message.
    target.llRedeemAmount = Utils.findRequiredViewAsType(source, R.id.ll_redeem_amount, "field 'llRedeemAmount'", LinearLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    target.tvRedeemAmount = Utils.findRequiredViewAsType(source, R.id.tv_redeem_amount, "field 'tvRedeemAmount'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // vLine is stored as a plain View, so no type check is needed.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.llInterestRedeemed = Utils.findRequiredViewAsType(source, R.id.ll_interest_redeemed, "field 'llInterestRedeemed'", LinearLayout.class);
    target.llPrincipalRedeemed = Utils.findRequiredViewAsType(source, R.id.ll_principal_redeemed, "field 'llPrincipalRedeemed'", LinearLayout.class);
    target.tvPrincipalRedeemed = Utils.findRequiredViewAsType(source, R.id.tv_principal_redeemed, "field 'tvPrincipalRedeemed'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    target.tvInterestRedeemed = Utils.findRequiredViewAsType(source, R.id.tv_interest_redeemed, "field 'tvInterestRedeemed'", TextView.class);
    target.llOverdueCompensation = Utils.findRequiredViewAsType(source, R.id.ll_overdue_compensation, "field 'llOverdueCompensation'", LinearLayout.class);
    target.tvOverdueCompensation = Utils.findRequiredViewAsType(source, R.id.tv_overdue_compensation, "field 'tvOverdueCompensation'", TextView.class);
    target.llTaxAmountRedeemed = Utils.findRequiredViewAsType(source, R.id.ll_tax_amount_redeemed, "field 'llTaxAmountRedeemed'", LinearLayout.class);
    target.tvTaxAmountRedeemed = Utils.findRequiredViewAsType(source, R.id.tv_tax_amount_redeemed, "field 'tvTaxAmountRedeemed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemedAmountView target = this.target;
    // A second unbind throws, because target is cleared on the line below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any RedeemedAmountView method that touches its views, such as bind or
    // onClick, would throw a NullPointerException.
    target.llRedeemAmount = null;
    target.tvLabel = null;
    target.ivQuestion = null;
    target.tvRedeemAmount = null;
    target.ivArrow = null;
    target.vLine = null;
    target.llDetail = null;
    target.llInterestRedeemed = null;
    target.llPrincipalRedeemed = null;
    target.tvPrincipalRedeemed = null;
    target.llCoupon = null;
    target.tvCouponTitle = null;
    target.tvCouponAmount = null;
    target.tvInterestRedeemed = null;
    target.llOverdueCompensation = null;
    target.tvOverdueCompensation = null;
    target.llTaxAmountRedeemed = null;
    target.tvTaxAmountRedeemed = null;
  }
}
