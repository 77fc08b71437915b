package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;

/**
 * Binds twenty views of the credit card layout into HomeCreditCard. Every lookup is required, so
 * removing an id from the layout or changing a view's class fails at construction, not at first
 * use.
 */
public class HomeCreditCard_ViewBinding implements Unbinder {
  private HomeCreditCard target;

  @UiThread
  public HomeCreditCard_ViewBinding(HomeCreditCard target, View source) {
    this.target = target;

    // hnvCreditNotice is a HomeNoticeView; only the outer view is looked up here, and its children
    // belong to that view's own binding.
    target.hnvCreditNotice = Utils.findRequiredViewAsType(source, R.id.hnv_credit_notice, "field 'hnvCreditNotice'", HomeNoticeView.class);
    target.tvCreditTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_title, "field 'tvCreditTitle'", TextView.class);
    target.tvCreditAmount = Utils.findRequiredViewAsType(source, R.id.tv_credit_amount, "field 'tvCreditAmount'", TextView.class);
    target.clCreditContent = Utils.findRequiredViewAsType(source, R.id.cl_credit_content, "field 'clCreditContent'", ConstraintLayout.class);
    target.tvCreditContent = Utils.findRequiredViewAsType(source, R.id.tv_credit_content, "field 'tvCreditContent'", TextView.class);
    target.tvRepaymentTip = Utils.findRequiredViewAsType(source, R.id.tv_repayment_tip, "field 'tvRepaymentTip'", TextView.class);
    target.tvRepaymentTipBottom = Utils.findRequiredViewAsType(source, R.id.tv_repayment_tip_bottom, "field 'tvRepaymentTipBottom'", TextView.class);
    target.ivCreditTip = Utils.findRequiredViewAsType(source, R.id.iv_credit_tip, "field 'ivCreditTip'", ImageView.class);
    target.tvCreditTip = Utils.findRequiredViewAsType(source, R.id.tv_credit_tip, "field 'tvCreditTip'", TextView.class);
    // A ConstraintLayout Group only drives the visibility of the views it references, so it is
    // bound on its own, apart from ivCreditTip and tvCreditTip.
    target.groupCreditTip = Utils.findRequiredViewAsType(source, R.id.group_credit_tip, "field 'groupCreditTip'", Group.class);
    target.clBtnCredit = Utils.findRequiredViewAsType(source, R.id.cl_btn_credit, "field 'clBtnCredit'", ConstraintLayout.class);
    // No click listener is attached to btnCredit here, so any click handling has to be set up by
    // HomeCreditCard.
    target.btnCredit = Utils.findRequiredViewAsType(source, R.id.btn_credit, "field 'btnCredit'", Button.class);
    target.tvGuideTips = Utils.findRequiredViewAsType(source, R.id.tv_guide_tips, "field 'tvGuideTips'", TextView.class);
    target.tvButtonRightCornerMark = Utils.findRequiredViewAsType(source, R.id.tv_button_right_corner_mark, "field 'tvButtonRightCornerMark'", TextView.class);
    target.tvButtonTopTip = Utils.findRequiredViewAsType(source, R.id.tv_button_top_tip, "field 'tvButtonTopTip'", TextView.class);
    target.clIncreaseCreditsTop = Utils.findRequiredViewAsType(source, R.id.cl_increase_credits_top, "field 'clIncreaseCreditsTop'", ConstraintLayout.class);
    target.tvIncreaseCreditsTop = Utils.findRequiredViewAsType(source, R.id.tv_increase_credits_top, "field 'tvIncreaseCreditsTop'", TextView.class);
    target.tvTempCreditTip = Utils.findRequiredViewAsType(source, R.id.tv_temp_credit_tip, "field 'tvTempCreditTip'", TextView.class);
    target.tvCreditCardGotoLoanMarket = Utils.findRequiredViewAsType(source, R.id.tv_credit_card_goto_loan_market, "field 'tvCreditCardGotoLoanMarket'", TextView.class);
    target.lavLoanGuidance = Utils.findRequiredViewAsType(source, R.id.lav_loan_guidance, "field 'lavLoanGuidance'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCreditCard target = this.target;
    // A second unbind throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the card's references to its views; any use of these fields after
    // unbind gets null.
    target.hnvCreditNotice = null;
    target.tvCreditTitle = null;
    target.tvCreditAmount = null;
    target.clCreditContent = null;
    target.tvCreditContent = null;
    target.tvRepaymentTip = null;
    target.tvRepaymentTipBottom = null;
    target.ivCreditTip = null;
    target.tvCreditTip = null;
    target.groupCreditTip = null;
    target.clBtnCredit = null;
    target.btnCredit = null;
    target.tvGuideTips = null;
    target.tvButtonRightCornerMark = null;
    target.tvButtonTopTip = null;
    target.clIncreaseCreditsTop = null;
    target.tvIncreaseCreditsTop = null;
    target.tvTempCreditTip = null;
    target.tvCreditCardGotoLoanMarket = null;
    target.lavLoanGuidance = null;
  }
}
