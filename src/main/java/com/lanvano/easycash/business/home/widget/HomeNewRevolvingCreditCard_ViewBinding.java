/*
 * Connects a HomeNewRevolvingCreditCard to its layout. Views found by id in source are stored on
 * the card's fields. Debounced listeners on the review tip layout and the action button call the
 * card's onReviewJump and onActionButtonClick with the current text of a label. The clicked views
 * are kept here so unbind can detach their listeners after clearing the card's fields. unbind may
 * run once, and a second call throws.
 */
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

public class HomeNewRevolvingCreditCard_ViewBinding implements Unbinder {
  private HomeNewRevolvingCreditCard target;

  /**
   * The same view as target.reviewTipLayout, held so unbind can still clear its listener after
   * that field is nulled.
   */
  private View reviewTipView;

  /**
   * Kept for the same reason as reviewTipView, but for the action button.
   */
  private View creditButtonView;

  /**
   * Main thread only. Each lookup throws with the field name if its id is missing or the view is
   * not of the requested class.
   */
  @UiThread
  public HomeNewRevolvingCreditCard_ViewBinding(HomeNewRevolvingCreditCard target, View source) {
    this.target = target;

    target.revolvingCreditImage = Utils.findRequiredViewAsType(source, R.id.iv_revolving_credit_image, "field 'revolvingCreditImage'", ImageView.class);
    target.tipsText = Utils.findRequiredViewAsType(source, R.id.tv_no_credit_title, "field 'tipsText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_not_enough_credit_title, "field 'titleText'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.tv_credit_amount, "field 'amountText'", TextView.class);
    target.revolvingTipText = Utils.findRequiredViewAsType(source, R.id.tv_revolving_credit_tip, "field 'revolvingTipText'", TextView.class);
    target.tipArrowImage = Utils.findRequiredViewAsType(source, R.id.iv_revolving_credit_tip_top_arrow, "field 'tipArrowImage'", ImageView.class);
    // Fetched untyped first because this view both fills reviewTipLayout and receives the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.cl_revolving_credit_review_tip, "field 'reviewTipLayout' and method 'clickRevolvingCreditReview'");
    target.reviewTipLayout = Utils.castView(view, R.id.cl_revolving_credit_review_tip, "field 'reviewTipLayout'", ConstraintLayout.class);
    reviewTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // reviewJumpText is read when the tap happens, not when the listener is set. That field is
        // assigned just below, so it is filled before any click can arrive. The card receives that
        // label's text as it stands at tap time.
        target.onReviewJump(target.reviewJumpText.getText().toString());
      }
    });
    target.reviewTipText = Utils.findRequiredViewAsType(source, R.id.tv_revolving_credit_review_tip, "field 'reviewTipText'", TextView.class);
    target.reviewJumpText = Utils.findRequiredViewAsType(source, R.id.tv_revolving_credit_review_jump, "field 'reviewJumpText'", TextView.class);
    target.cornerMarkText = Utils.findRequiredViewAsType(source, R.id.tv_revolving_credit_corner_mark, "field 'cornerMarkText'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.cl_btn_revolving_credit, "field 'buttonLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_revolving_credit, "field 'actionButton' and method 'clickRevolvingCreditBtn'");
    target.actionButton = Utils.castView(view, R.id.btn_revolving_credit, "field 'actionButton'", Button.class);
    creditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The argument is the button's own label at tap time, so the card receives whatever text
        // was last set on actionButton.
        target.onActionButtonClick(target.actionButton.getText().toString());
      }
    });
    target.increaseCreditsLayout = Utils.findRequiredViewAsType(source, R.id.cl_increase_credits_top, "field 'increaseCreditsLayout'", ConstraintLayout.class);
    target.increaseCreditsText = Utils.findRequiredViewAsType(source, R.id.tv_increase_credits_top, "field 'increaseCreditsText'", TextView.class);
    // The guidance animation is only stored here; nothing in this binding starts or stops it.
    target.guidanceAnimation = Utils.findRequiredViewAsType(source, R.id.lav_loan_guidance, "field 'guidanceAnimation'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewRevolvingCreditCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.revolvingCreditImage = null;
    target.tipsText = null;
    target.titleText = null;
    target.amountText = null;
    target.revolvingTipText = null;
    target.tipArrowImage = null;
    target.reviewTipLayout = null;
    target.reviewTipText = null;
    target.reviewJumpText = null;
    target.cornerMarkText = null;
    target.buttonLayout = null;
    target.actionButton = null;
    target.increaseCreditsLayout = null;
    target.increaseCreditsText = null;
    target.guidanceAnimation = null;

    // Removing the listeners stops later taps from running handlers that would read reviewJumpText
    // or actionButton after those fields were nulled above.
    reviewTipView.setOnClickListener(null);
    reviewTipView = null;
    creditButtonView.setOnClickListener(null);
    creditButtonView = null;
  }
}
