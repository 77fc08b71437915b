package com.lanvano.easycash.business.home.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;

/**
 * Binds the main card's views only. No click listeners are set here, so taps on btnMainButton or
 * tvMainGotoLink are not handled by this binding.
 */
public class HomeMainCard_ViewBinding implements Unbinder {
  private HomeMainCard target;

  @UiThread
  public HomeMainCard_ViewBinding(HomeMainCard target, View source) {
    this.target = target;

    // All lookups run at once in the constructor. Every id below must exist under source,
    // including views that stay hidden in a given state.
    target.llTopTip = Utils.findRequiredViewAsType(source, R.id.ll_top_tip, "field 'llTopTip'", LinearLayoutCompat.class);
    target.llMainLoanOverdue = Utils.findRequiredViewAsType(source, R.id.ll_main_loan_overdue, "field 'llMainLoanOverdue'", LinearLayoutCompat.class);
    target.icLoanOverdueIcon = Utils.findRequiredViewAsType(source, R.id.ic_loan_overdue_icon, "field 'icLoanOverdueIcon'", ImageView.class);
    target.tvLoanOverdueTitle = Utils.findRequiredViewAsType(source, R.id.tv_loan_overdue_title, "field 'tvLoanOverdueTitle'", TextView.class);
    target.tvLoanOverdueSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_loan_overdue_subtitle, "field 'tvLoanOverdueSubtitle'", TextView.class);
    target.tvTopTipContent = Utils.findRequiredViewAsType(source, R.id.tv_top_tip_content, "field 'tvTopTipContent'", TextView.class);
    target.lottieMainIcon = Utils.findRequiredViewAsType(source, R.id.lottie_main_icon, "field 'lottieMainIcon'", LottieAnimationView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvMainAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_main_amount_unit, "field 'tvMainAmountUnit'", TextView.class);
    target.tvMainAmount = Utils.findRequiredViewAsType(source, R.id.tv_main_amount, "field 'tvMainAmount'", TextView.class);
    target.tvMainSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_main_subtitle, "field 'tvMainSubtitle'", TextView.class);
    target.tvMainCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_main_countdown_time, "field 'tvMainCountdownTime'", TextView.class);
    // The view under this id must itself be a HomeAuthReviewProgress or the cast fails. Its inner
    // views are bound by HomeAuthReviewProgress_ViewBinding, not here.
    target.harpMainAuthReviewProgress = Utils.findRequiredViewAsType(source, R.id.harp_main_auth_review_progress, "field 'harpMainAuthReviewProgress'", HomeAuthReviewProgress.class);
    target.ivCouponWithButtonBg = Utils.findRequiredViewAsType(source, R.id.iv_coupon_with_button_bg, "field 'ivCouponWithButtonBg'", ImageView.class);
    // Same rule as above: the view must be a HomeCouponDisplayView.
    target.hcdvCouponDisplay = Utils.findRequiredViewAsType(source, R.id.hcdv_coupon_display, "field 'hcdvCouponDisplay'", HomeCouponDisplayView.class);
    target.btnMainButton = Utils.findRequiredViewAsType(source, R.id.btn_main_button, "field 'btnMainButton'", Button.class);
    target.tvMainButtonBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_main_button_bottom_tip, "field 'tvMainButtonBottomTip'", TextView.class);
    target.tvMainGotoLink = Utils.findRequiredViewAsType(source, R.id.tv_main_goto_link, "field 'tvMainGotoLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainCard target = this.target;
    // Clearing the fields lets the views be collected while the card object lives on. Any later
    // use of these fields meets null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopTip = null;
    target.llMainLoanOverdue = null;
    target.icLoanOverdueIcon = null;
    target.tvLoanOverdueTitle = null;
    target.tvLoanOverdueSubtitle = null;
    target.tvTopTipContent = null;
    target.lottieMainIcon = null;
    target.tvMainTitle = null;
    target.tvMainAmountUnit = null;
    target.tvMainAmount = null;
    target.tvMainSubtitle = null;
    target.tvMainCountdownTime = null;
    target.harpMainAuthReviewProgress = null;
    target.ivCouponWithButtonBg = null;
    target.hcdvCouponDisplay = null;
    target.btnMainButton = null;
    target.tvMainButtonBottomTip = null;
    target.tvMainGotoLink = null;
  }
}
