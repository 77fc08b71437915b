/*
 * Wires a HomeAvailableAmountCard to its layout. The constructor copies each view found by id in
 * source into the card's fields. It also attaches debounced click listeners that send the apply
 * button to onApplyClick and the loan market text to openLoanMarket. The two clicked views are
 * also kept here, because unbind must detach their listeners after nulling the card's fields.
 * unbind works once: the card is forgotten first, so a repeat call throws.
 */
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

public class HomeAvailableAmountCard_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect that it was already
   * called.
   */
  private HomeAvailableAmountCard target;

  /**
   * Kept only so unbind can remove the apply button's listener. It holds the same view as
   * target.applyNowButton.
   */
  private View applyNowView;

  private View gotoLoanMarketView;

  /**
   * Must run on the main thread. A missing id or a view of the wrong type makes its lookup throw,
   * naming the field, so the card's layout has to contain every id listed here.
   */
  @UiThread
  public HomeAvailableAmountCard_ViewBinding(HomeAvailableAmountCard target, View source) {
    this.target = target;

    target.availableAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_available_amount_title, "field 'availableAmountTitle'", TextView.class);
    target.availableAmount = Utils.findRequiredViewAsType(source, R.id.tv_available_amount, "field 'availableAmount'", TextView.class);
    target.dailyInterestTip = Utils.findRequiredViewAsType(source, R.id.tv_daily_interest_tip, "field 'dailyInterestTip'", TextView.class);
    target.interestTitle = Utils.findRequiredViewAsType(source, R.id.tv_interest_title, "field 'interestTitle'", TextView.class);
    target.interest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'interest'", TextView.class);
    target.couponTipIcon = Utils.findRequiredViewAsType(source, R.id.iv_coupon_tip, "field 'couponTipIcon'", ImageView.class);
    target.installmentPeriodTitle = Utils.findRequiredViewAsType(source, R.id.tv_installment_period_title, "field 'installmentPeriodTitle'", TextView.class);
    target.installmentPeriod = Utils.findRequiredViewAsType(source, R.id.tv_installment_period, "field 'installmentPeriod'", TextView.class);
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the untyped
    // view is also needed to register the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_apply_now, "field 'applyNowButton' and method 'onApplyClick'");
    target.applyNowButton = Utils.castView(view, R.id.btn_apply_now, "field 'applyNowButton'", Button.class);
    applyNowView = view;
    // Debounced, so quick repeat taps are dropped instead of each calling onApplyClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam fails if the tapped view is not a Button, the type onApplyClick declares.
        target.onApplyClick(Utils.castParam(v, "doClick", 0, "onApplyClick", 0, Button.class));
      }
    });
    target.twinkleEffect = Utils.findRequiredViewAsType(source, R.id.iv_twinkle_effect, "field 'twinkleEffect'", ImageView.class);
    target.applyNowLayout = Utils.findRequiredViewAsType(source, R.id.rl_apply_now, "field 'applyNowLayout'", RelativeLayout.class);
    target.creditTipIcon = Utils.findRequiredViewAsType(source, R.id.iv_credit_tip, "field 'creditTipIcon'", ImageView.class);
    target.creditTip = Utils.findRequiredViewAsType(source, R.id.tv_credit_tip, "field 'creditTip'", TextView.class);
    target.creditTipGroup = Utils.findRequiredViewAsType(source, R.id.group_credit_tip, "field 'creditTipGroup'", Group.class);
    // The local view variable is reused for the second clickable view, since the first is already
    // kept in applyNowView.
    view = Utils.findRequiredView(source, R.id.tv_available_amount_goto_loan_market, "field 'goToLoanMarketText' and method 'openLoanMarket'");
    target.goToLoanMarketText = Utils.castView(view, R.id.tv_available_amount_goto_loan_market, "field 'goToLoanMarketText'", TextView.class);
    gotoLoanMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLoanMarket(Utils.castParam(v, "doClick", 0, "openLoanMarket", 0, TextView.class));
      }
    });
  }

  /**
   * Subclasses overriding this must call super. Listeners are removed after the fields are nulled,
   * so taps on the retained views no longer call into the card, whose fields would by then be
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeAvailableAmountCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.availableAmountTitle = null;
    target.availableAmount = null;
    target.dailyInterestTip = null;
    target.interestTitle = null;
    target.interest = null;
    target.couponTipIcon = null;
    target.installmentPeriodTitle = null;
    target.installmentPeriod = null;
    target.applyNowButton = null;
    target.twinkleEffect = null;
    target.applyNowLayout = null;
    target.creditTipIcon = null;
    target.creditTip = null;
    target.creditTipGroup = null;
    target.goToLoanMarketText = null;

    applyNowView.setOnClickListener(null);
    applyNowView = null;
    gotoLoanMarketView.setOnClickListener(null);
    gotoLoanMarketView = null;
  }
}
