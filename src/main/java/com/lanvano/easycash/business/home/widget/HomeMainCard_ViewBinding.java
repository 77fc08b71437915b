/*
 * Connects a HomeMainCard to its layout. The constructor looks up eighteen views by id in source
 * and writes each one to the matching card field. These include two nested custom widgets,
 * HomeAuthReviewProgress and HomeCouponDisplayView, and a LottieAnimationView. unbind drops the
 * kept card, then nulls every one of those fields. Nothing here sets click listeners, and this
 * binding does not look inside the nested widgets for their own child views.
 */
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

public class HomeMainCard_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null means the bindings were already released.
   */
  private HomeMainCard target;

  /**
   * Must run on the main thread. Every lookup is required, so a missing id or a view of another
   * class throws with the field name in the message.
   */
  @UiThread
  public HomeMainCard_ViewBinding(HomeMainCard target, View source) {
    this.target = target;

    target.topTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_tip, "field 'topTipLayout'", LinearLayoutCompat.class);
    target.loanOverdueLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_loan_overdue, "field 'loanOverdueLayout'", LinearLayoutCompat.class);
    target.loanOverdueIcon = Utils.findRequiredViewAsType(source, R.id.ic_loan_overdue_icon, "field 'loanOverdueIcon'", ImageView.class);
    target.loanOverdueTitle = Utils.findRequiredViewAsType(source, R.id.tv_loan_overdue_title, "field 'loanOverdueTitle'", TextView.class);
    target.loanOverdueSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_loan_overdue_subtitle, "field 'loanOverdueSubtitle'", TextView.class);
    target.topTipContent = Utils.findRequiredViewAsType(source, R.id.tv_top_tip_content, "field 'topTipContent'", TextView.class);
    target.mainIconLottie = Utils.findRequiredViewAsType(source, R.id.lottie_main_icon, "field 'mainIconLottie'", LottieAnimationView.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mainTitle'", TextView.class);
    target.mainAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_main_amount_unit, "field 'mainAmountUnit'", TextView.class);
    target.mainAmount = Utils.findRequiredViewAsType(source, R.id.tv_main_amount, "field 'mainAmount'", TextView.class);
    target.mainSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_main_subtitle, "field 'mainSubtitle'", TextView.class);
    target.countdownTime = Utils.findRequiredViewAsType(source, R.id.tv_main_countdown_time, "field 'countdownTime'", TextView.class);
    // Looked up as the HomeAuthReviewProgress class, so the view at this id must be that widget or
    // a subclass. Only the reference is stored; its inner progress views are not touched here.
    target.authReviewProgress = Utils.findRequiredViewAsType(source, R.id.harp_main_auth_review_progress, "field 'authReviewProgress'", HomeAuthReviewProgress.class);
    target.couponButtonBg = Utils.findRequiredViewAsType(source, R.id.iv_coupon_with_button_bg, "field 'couponButtonBg'", ImageView.class);
    // The coupon display works the same way: the view is cast to HomeCouponDisplayView and stored
    // as is.
    target.couponDisplayView = Utils.findRequiredViewAsType(source, R.id.hcdv_coupon_display, "field 'couponDisplayView'", HomeCouponDisplayView.class);
    target.mainButton = Utils.findRequiredViewAsType(source, R.id.btn_main_button, "field 'mainButton'", Button.class);
    target.buttonBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_main_button_bottom_tip, "field 'buttonBottomTip'", TextView.class);
    target.gotoLink = Utils.findRequiredViewAsType(source, R.id.tv_main_goto_link, "field 'gotoLink'", TextView.class);
  }

  /**
   * Overrides must call super. Only the card's references are cleared; the views themselves keep
   * their state and are not removed from the hierarchy.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeMainCard target = this.target;
    // Nulling the target before the fields makes a second call fail here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTipLayout = null;
    target.loanOverdueLayout = null;
    target.loanOverdueIcon = null;
    target.loanOverdueTitle = null;
    target.loanOverdueSubtitle = null;
    target.topTipContent = null;
    target.mainIconLottie = null;
    target.mainTitle = null;
    target.mainAmountUnit = null;
    target.mainAmount = null;
    target.mainSubtitle = null;
    target.countdownTime = null;
    target.authReviewProgress = null;
    target.couponButtonBg = null;
    target.couponDisplayView = null;
    target.mainButton = null;
    target.buttonBottomTip = null;
    target.gotoLink = null;
  }
}
