package com.lanvano.easycash.business.home.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;

/**
 * Binds the revolving credit card's views and sends taps on the review tip and the credit button
 * to the card.
 */
public class HomeNewRevolvingCreditCard_ViewBinding implements Unbinder {
  private HomeNewRevolvingCreditCard target;

  /**
   * Stored only so unbind can detach the listener from the review tip.
   */
  private View reviewTipView;

  private View creditButtonView;

  @UiThread
  public HomeNewRevolvingCreditCard_ViewBinding(HomeNewRevolvingCreditCard target, View source) {
    this.target = target;

    target.ivRevolvingCreditImage = Utils.findRequiredViewAsType(source, R.id.iv_revolving_credit_image, "field 'ivRevolvingCreditImage'", ImageView.class);
    target.tvNoCreditTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_credit_title, "field 'tvNoCreditTitle'", TextView.class);
    target.tvNotEnoughCreditTitle = Utils.findRequiredViewAsType(source, R.id.tv_not_enough_credit_title, "field 'tvNotEnoughCreditTitle'", TextView.class);
    target.tvCreditAmount = Utils.findRequiredViewAsType(source, R.id.tv_credit_amount, "field 'tvCreditAmount'", TextView.class);
    target.tvRevolvingCreditTip = Utils.findRequiredViewAsType(source, R.id.tv_revolving_credit_tip, "field 'tvRevolvingCreditTip'", TextView.class);
    target.ivRevolvingCreditTipTopArrow = Utils.findRequiredViewAsType(source, R.id.iv_revolving_credit_tip_top_arrow, "field 'ivRevolvingCreditTipTopArrow'", ImageView.class);
    // Looked up as a plain View, then cast, because the same view takes both the field and the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.cl_revolving_credit_review_tip, "field 'clRevolvingCreditReviewTip' and method 'clickRevolvingCreditReview'");
    target.clRevolvingCreditReviewTip = Utils.castView(view, R.id.cl_revolving_credit_review_tip, "field 'clRevolvingCreditReviewTip'", ConstraintLayout.class);
    reviewTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed on uncast, so clickRevolvingCreditReview takes a View. Unlike the
        // other bindings, no type check happens on this tap.
        target.clickRevolvingCreditReview(v);
      }
    });
    target.tvRevolvingCreditReviewTip = Utils.findRequiredViewAsType(source, R.id.tv_revolving_credit_review_tip, "field 'tvRevolvingCreditReviewTip'", TextView.class);
    target.tvRevolvingCreditReviewJump = Utils.findRequiredViewAsType(source, R.id.tv_revolving_credit_review_jump, "field 'tvRevolvingCreditReviewJump'", TextView.class);
    target.tvRevolvingCreditCornerMark = Utils.findRequiredViewAsType(source, R.id.tv_revolving_credit_corner_mark, "field 'tvRevolvingCreditCornerMark'", TextView.class);
    // clBtnRevolvingCredit gets no listener. Only btnRevolvingCredit reacts to taps through this
    // binding.
    target.clBtnRevolvingCredit = Utils.findRequiredViewAsType(source, R.id.cl_btn_revolving_credit, "field 'clBtnRevolvingCredit'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_revolving_credit, "field 'btnRevolvingCredit' and method 'clickRevolvingCreditBtn'");
    target.btnRevolvingCredit = Utils.castView(view, R.id.btn_revolving_credit, "field 'btnRevolvingCredit'", Button.class);
    creditButtonView = view;
    // Debounced like the review tip, so quick repeat taps are dropped before reaching
    // clickRevolvingCreditBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRevolvingCreditBtn(v);
      }
    });
    target.clIncreaseCreditsTop = Utils.findRequiredViewAsType(source, R.id.cl_increase_credits_top, "field 'clIncreaseCreditsTop'", ConstraintLayout.class);
    target.tvIncreaseCreditsTop = Utils.findRequiredViewAsType(source, R.id.tv_increase_credits_top, "field 'tvIncreaseCreditsTop'", TextView.class);
    target.lavLoanGuidance = Utils.findRequiredViewAsType(source, R.id.lav_loan_guidance, "field 'lavLoanGuidance'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewRevolvingCreditCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRevolvingCreditImage = null;
    target.tvNoCreditTitle = null;
    target.tvNotEnoughCreditTitle = null;
    target.tvCreditAmount = null;
    target.tvRevolvingCreditTip = null;
    target.ivRevolvingCreditTipTopArrow = null;
    target.clRevolvingCreditReviewTip = null;
    target.tvRevolvingCreditReviewTip = null;
    target.tvRevolvingCreditReviewJump = null;
    target.tvRevolvingCreditCornerMark = null;
    target.clBtnRevolvingCredit = null;
    target.btnRevolvingCredit = null;
    target.clIncreaseCreditsTop = null;
    target.tvIncreaseCreditsTop = null;
    target.lavLoanGuidance = null;

    // Both listeners capture the card, so they are removed here to release it.
    reviewTipView.setOnClickListener(null);
    reviewTipView = null;
    creditButtonView.setOnClickListener(null);
    creditButtonView = null;
  }
}
