package com.lanvano.easycash.business.home.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

/**
 * Binds the card's views and sends taps on the apply button and the loan market link to the card.
 * unbind must run before the card is reused or released.
 */
public class HomeAvailableAmountCard_ViewBinding implements Unbinder {
  private HomeAvailableAmountCard target;

  /**
   * Kept only so unbind can remove the listener, which holds a reference to the card.
   */
  private View applyNowView;

  private View gotoLoanMarketView;

  @UiThread
  public HomeAvailableAmountCard_ViewBinding(HomeAvailableAmountCard target, View source) {
    this.target = target;

    target.tvAvailableAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_available_amount_title, "field 'tvAvailableAmountTitle'", TextView.class);
    target.tvAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tv_available_amount, "field 'tvAvailableAmount'", TextView.class);
    target.tvDailyInterestTip = Utils.findRequiredViewAsType(source, R.id.tv_daily_interest_tip, "field 'tvDailyInterestTip'", TextView.class);
    target.tvInterestTitle = Utils.findRequiredViewAsType(source, R.id.tv_interest_title, "field 'tvInterestTitle'", TextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.ivCouponTip = Utils.findRequiredViewAsType(source, R.id.iv_coupon_tip, "field 'ivCouponTip'", ImageView.class);
    target.tvInstallmentPeriodTitle = Utils.findRequiredViewAsType(source, R.id.tv_installment_period_title, "field 'tvInstallmentPeriodTitle'", TextView.class);
    target.tvInstallmentPeriod = Utils.findRequiredViewAsType(source, R.id.tv_installment_period, "field 'tvInstallmentPeriod'", TextView.class);
    // Looked up as a plain View first, because the same view both fills btnApplyNow and receives
    // the listener.
    View view = Utils.findRequiredView(source, R.id.btn_apply_now, "field 'btnApplyNow' and method 'onClickBtn'");
    target.btnApplyNow = Utils.castView(view, R.id.btn_apply_now, "field 'btnApplyNow'", Button.class);
    applyNowView = view;
    // Debounced, so quick repeat taps are dropped instead of each calling onClickBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam fails if the tapped view is not a Button, the type onClickBtn declares.
        target.onClickBtn(Utils.castParam(v, "doClick", 0, "onClickBtn", 0, Button.class));
      }
    });
    target.ivTwinkleEffect = Utils.findRequiredViewAsType(source, R.id.iv_twinkle_effect, "field 'ivTwinkleEffect'", ImageView.class);
    target.rlApplyNow = Utils.findRequiredViewAsType(source, R.id.rl_apply_now, "field 'rlApplyNow'", RelativeLayout.class);
    target.ivCreditTip = Utils.findRequiredViewAsType(source, R.id.iv_credit_tip, "field 'ivCreditTip'", ImageView.class);
    target.tvCreditTip = Utils.findRequiredViewAsType(source, R.id.tv_credit_tip, "field 'tvCreditTip'", TextView.class);
    target.groupCreditTip = Utils.findRequiredViewAsType(source, R.id.group_credit_tip, "field 'groupCreditTip'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_available_amount_goto_loan_market, "field 'tvAvailableAmountGotoLoanMarket' and method 'clickGotoLoanMarket'");
    target.tvAvailableAmountGotoLoanMarket = Utils.castView(view, R.id.tv_available_amount_goto_loan_market, "field 'tvAvailableAmountGotoLoanMarket'", TextView.class);
    gotoLoanMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGotoLoanMarket(Utils.castParam(v, "doClick", 0, "clickGotoLoanMarket", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAvailableAmountCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvailableAmountTitle = null;
    target.tvAvailableAmount = null;
    target.tvDailyInterestTip = null;
    target.tvInterestTitle = null;
    target.tvInterest = null;
    target.ivCouponTip = null;
    target.tvInstallmentPeriodTitle = null;
    target.tvInstallmentPeriod = null;
    target.btnApplyNow = null;
    target.ivTwinkleEffect = null;
    target.rlApplyNow = null;
    target.ivCreditTip = null;
    target.tvCreditTip = null;
    target.groupCreditTip = null;
    target.tvAvailableAmountGotoLoanMarket = null;

    // The listeners capture the card. Removing them and dropping the stored views leaves this
    // binding holding nothing of it.
    applyNowView.setOnClickListener(null);
    applyNowView = null;
    gotoLoanMarketView.setOnClickListener(null);
    gotoLoanMarketView = null;
  }
}
