/*
 * Resolves twenty views of the home credit card from one root view and writes them straight into
 * fields of a HomeCreditCard, so the card can use them once this constructor returns. unbind
 * reverses this by nulling the same twenty fields and the binder's own reference. Construction and
 * unbind are both marked for the UI thread. A binder is single-use: after unbind it cannot bind
 * again.
 */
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

public class HomeCreditCard_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks this binder as already
   * cleared.
   */
  private HomeCreditCard target;

  @UiThread
  public HomeCreditCard_ViewBinding(HomeCreditCard target, View source) {
    this.target = target;

    // HomeNoticeView has its own binder in this package, but this line stores only the outer view
    // and does not look up its children.
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.hnv_credit_notice, "field 'noticeView'", HomeNoticeView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_credit_title, "field 'titleText'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.tv_credit_amount, "field 'amountText'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.cl_credit_content, "field 'contentLayout'", ConstraintLayout.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.tv_credit_content, "field 'contentText'", TextView.class);
    target.repaymentTipText = Utils.findRequiredViewAsType(source, R.id.tv_repayment_tip, "field 'repaymentTipText'", TextView.class);
    target.repaymentTipBottomText = Utils.findRequiredViewAsType(source, R.id.tv_repayment_tip_bottom, "field 'repaymentTipBottomText'", TextView.class);
    target.tipIcon = Utils.findRequiredViewAsType(source, R.id.iv_credit_tip, "field 'tipIcon'", ImageView.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tv_credit_tip, "field 'tipText'", TextView.class);
    target.tipGroup = Utils.findRequiredViewAsType(source, R.id.group_credit_tip, "field 'tipGroup'", Group.class);
    target.creditButtonLayout = Utils.findRequiredViewAsType(source, R.id.cl_btn_credit, "field 'creditButtonLayout'", ConstraintLayout.class);
    target.creditButton = Utils.findRequiredViewAsType(source, R.id.btn_credit, "field 'creditButton'", Button.class);
    target.guideTipsText = Utils.findRequiredViewAsType(source, R.id.tv_guide_tips, "field 'guideTipsText'", TextView.class);
    target.rightCornerMarkText = Utils.findRequiredViewAsType(source, R.id.tv_button_right_corner_mark, "field 'rightCornerMarkText'", TextView.class);
    target.topTipText = Utils.findRequiredViewAsType(source, R.id.tv_button_top_tip, "field 'topTipText'", TextView.class);
    target.increaseCreditsLayout = Utils.findRequiredViewAsType(source, R.id.cl_increase_credits_top, "field 'increaseCreditsLayout'", ConstraintLayout.class);
    target.increaseCreditsText = Utils.findRequiredViewAsType(source, R.id.tv_increase_credits_top, "field 'increaseCreditsText'", TextView.class);
    target.tempCreditTipText = Utils.findRequiredViewAsType(source, R.id.tv_temp_credit_tip, "field 'tempCreditTipText'", TextView.class);
    target.gotoLoanMarketButton = Utils.findRequiredViewAsType(source, R.id.tv_credit_card_goto_loan_market, "field 'gotoLoanMarketButton'", TextView.class);
    // Binding the Lottie view does not start or stop its animation.
    target.loanGuidanceAnimation = Utils.findRequiredViewAsType(source, R.id.lav_loan_guidance, "field 'loanGuidanceAnimation'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCreditCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order matches the constructor, so a new binding can get its matching clear line in the
    // same place. Any field left out here keeps its view reference after unbind.
    target.noticeView = null;
    target.titleText = null;
    target.amountText = null;
    target.contentLayout = null;
    target.contentText = null;
    target.repaymentTipText = null;
    target.repaymentTipBottomText = null;
    target.tipIcon = null;
    target.tipText = null;
    target.tipGroup = null;
    target.creditButtonLayout = null;
    target.creditButton = null;
    target.guideTipsText = null;
    target.rightCornerMarkText = null;
    target.topTipText = null;
    target.increaseCreditsLayout = null;
    target.increaseCreditsText = null;
    target.tempCreditTipText = null;
    target.gotoLoanMarketButton = null;
    target.loanGuidanceAnimation = null;
  }
}
