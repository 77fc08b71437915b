/*
 * Binds a NotificationEffectImageDialog to its layout by finding each required view by ID, storing
 * it in the dialog's fields and attaching click handlers. Five clickable areas (three coupon
 * panels, the loan-task button and the borrow-new image) all call the dialog's clickCreditsCoupon,
 * and the close image calls clickClose. Each handler also reports the click to AutoTrackHelper
 * after the dialog method returns. The clickable views are also kept here so that unbind can
 * detach their listeners. Create the binding once the dialog's content is in place, and call
 * unbind exactly once, because a second call throws.
 */
package com.lanvano.easycash.widght.notificationDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class NotificationEffectImageDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled and whose methods handle clicks. It is nulled by unbind,
   * and that null is how a repeated unbind is detected.
   */
  private NotificationEffectImageDialog target;

  /**
   * Clickable views are held here only so unbind can remove their listeners. This matters most for
   * closeView, because the dialog has no field that refers to it.
   */
  private View creditsCouponView;
  private View cutInterestCouponView;
  private View lowInterestCouponView;
  private View loanTaskButtonView;
  private View borrowNewView;
  private View closeView;

  @UiThread
  public NotificationEffectImageDialog_ViewBinding(NotificationEffectImageDialog target) {
    // Uses the window's decor view as the search root, so views are found anywhere in the dialog's
    // window. The dialog must already have a window with its content set, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationEffectImageDialog_ViewBinding(final NotificationEffectImageDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType checks that the ID exists under source and that the view has the
    // expected class. If either check fails it throws an exception quoting the description string,
    // so a layout change that drops or retypes a view fails here, at bind time.
    target.lavEffectImage = Utils.findRequiredViewAsType(source, R.id.lav_effect_image, "field 'lavEffectImage'", LottieAnimationView.class);
    View view;
    // The view is found once and then used for two jobs: it is cast into the dialog field and it
    // gets the click listener. The description names both the field and the method so that an
    // error message points at both.
    view = Utils.findRequiredView(source, R.id.ll_credits_coupon, "field 'llCreditsCoupon' and method 'clickCreditsCoupon'");
    target.llCreditsCoupon = Utils.castView(view, R.id.ll_credits_coupon, "field 'llCreditsCoupon'", LinearLayout.class);
    creditsCouponView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // clickCreditsCoupon twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreditsCoupon(p0);
        // Tracking runs after the dialog's handler. If clickCreditsCoupon throws, the click is not
        // tracked.
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    target.tvCreditsCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_credits_coupon_title, "field 'tvCreditsCouponTitle'", TextView.class);
    target.tvCreditsCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_credits_coupon_amount, "field 'tvCreditsCouponAmount'", TextView.class);
    target.tvCreditsCouponCountdown = Utils.findRequiredViewAsType(source, R.id.tv_credits_coupon_countdown, "field 'tvCreditsCouponCountdown'", TextView.class);
    target.tvCreditsCouponButton = Utils.findRequiredViewAsType(source, R.id.tv_credits_coupon_button, "field 'tvCreditsCouponButton'", TextView.class);
    // The cut-interest panel shares the same handler as the credits panel. The handler receives
    // the tapped view as its argument, which is the only thing that tells the sources apart.
    view = Utils.findRequiredView(source, R.id.ll_cut_interest_coupon, "field 'llCutInterestCoupon' and method 'clickCreditsCoupon'");
    target.llCutInterestCoupon = Utils.castView(view, R.id.ll_cut_interest_coupon, "field 'llCutInterestCoupon'", LinearLayout.class);
    cutInterestCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreditsCoupon(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    target.tvCutInterestCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_cut_interest_coupon_title, "field 'tvCutInterestCouponTitle'", TextView.class);
    target.tvCutInterestCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_cut_interest_coupon_amount, "field 'tvCutInterestCouponAmount'", TextView.class);
    target.tvCutInterestCouponCountdown = Utils.findRequiredViewAsType(source, R.id.tv_cut_interest_coupon_countdown, "field 'tvCutInterestCouponCountdown'", TextView.class);
    target.tvCutInterestCouponButton = Utils.findRequiredViewAsType(source, R.id.tv_cut_interest_coupon_button, "field 'tvCutInterestCouponButton'", TextView.class);
    // The combined low-interest and cut-interest panel is a ConstraintLayout rather than a
    // LinearLayout, but it is routed to clickCreditsCoupon like the others.
    view = Utils.findRequiredView(source, R.id.cl_low_interest_and_cut_interest_coupon, "field 'clLowInterestAndCutInterestCoupon' and method 'clickCreditsCoupon'");
    target.clLowInterestAndCutInterestCoupon = Utils.castView(view, R.id.cl_low_interest_and_cut_interest_coupon, "field 'clLowInterestAndCutInterestCoupon'", ConstraintLayout.class);
    lowInterestCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreditsCoupon(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    // Although these fields are named with an "ll" prefix, they are bound to TextViews, as the
    // type argument enforces.
    target.llLowInterestAndCutInterestCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_low_interest_and_cut_interest_coupon_title, "field 'llLowInterestAndCutInterestCouponTitle'", TextView.class);
    target.llLowInterestAndCutInterestCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_low_interest_and_cut_interest_coupon_desc, "field 'llLowInterestAndCutInterestCouponDesc'", TextView.class);
    target.llLowInterestAndCutInterestCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_low_interest_and_cut_interest_coupon_amount, "field 'llLowInterestAndCutInterestCouponAmount'", TextView.class);
    target.llLowInterestAndCutInterestCouponCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_low_interest_and_cut_interest_coupon_coupon_title, "field 'llLowInterestAndCutInterestCouponCouponTitle'", TextView.class);
    target.llLowInterestAndCutInterestCouponCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_low_interest_and_cut_interest_coupon_coupon_desc, "field 'llLowInterestAndCutInterestCouponCouponDesc'", TextView.class);
    target.llLowInterestAndCutInterestCouponCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_low_interest_and_cut_interest_coupon_coupon_amount, "field 'llLowInterestAndCutInterestCouponCouponAmount'", TextView.class);
    target.llLowInterestAndCutInterestCouponCouponCountdown = Utils.findRequiredViewAsType(source, R.id.tv_low_interest_and_cut_interest_coupon_coupon_countdown, "field 'llLowInterestAndCutInterestCouponCouponCountdown'", TextView.class);
    target.llLowInterestAndCutInterestCouponCouponButton = Utils.findRequiredViewAsType(source, R.id.tv_low_interest_and_cut_interest_coupon_button, "field 'llLowInterestAndCutInterestCouponCouponButton'", TextView.class);
    // The loan-task content views below are only looked up and assigned; no listener is attached
    // until the button further down.
    target.llLoanTaskDialogContent = Utils.findRequiredViewAsType(source, R.id.ll_loan_task_dialog_content, "field 'llLoanTaskDialogContent'", LinearLayout.class);
    target.ivLoanTaskTop = Utils.findRequiredViewAsType(source, R.id.iv_loan_task_top, "field 'ivLoanTaskTop'", ImageView.class);
    target.tvLoanTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_loan_task_desc, "field 'tvLoanTaskDesc'", TextView.class);
    target.clLoanTaskContent = Utils.findRequiredViewAsType(source, R.id.cl_loan_task_content, "field 'clLoanTaskContent'", ConstraintLayout.class);
    target.tvLoanTaskRewardName = Utils.findRequiredViewAsType(source, R.id.tv_loan_task_reward_name, "field 'tvLoanTaskRewardName'", TextView.class);
    target.tvLoanTaskRewardDesc = Utils.findRequiredViewAsType(source, R.id.tv_loan_task_reward_desc, "field 'tvLoanTaskRewardDesc'", TextView.class);
    // The loan-task button is an ImageView and also goes to clickCreditsCoupon.
    view = Utils.findRequiredView(source, R.id.iv_loan_task_button, "field 'ivLoanTaskButton' and method 'clickCreditsCoupon'");
    target.ivLoanTaskButton = Utils.castView(view, R.id.iv_loan_task_button, "field 'ivLoanTaskButton'", ImageView.class);
    loanTaskButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreditsCoupon(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    target.tvLoanTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_loan_task_time, "field 'tvLoanTaskTime'", TextView.class);
    target.clNoUnFrontInterest = Utils.findRequiredViewAsType(source, R.id.cl_no_unfront_interest, "field 'clNoUnFrontInterest'", ConstraintLayout.class);
    target.tvNoUnFrontInterestName = Utils.findRequiredViewAsType(source, R.id.tv_no_unfront_interest_name, "field 'tvNoUnFrontInterestName'", TextView.class);
    // The borrow-new image is the fifth and last view routed to clickCreditsCoupon.
    view = Utils.findRequiredView(source, R.id.iv_borrow_new, "field 'ivBorrowNew' and method 'clickCreditsCoupon'");
    target.ivBorrowNew = Utils.castView(view, R.id.iv_borrow_new, "field 'ivBorrowNew'", ImageView.class);
    borrowNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreditsCoupon(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    // The close image is required only for its click handler. It is not stored on the dialog, so
    // this binding holds the only reference it needs.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be nulled before any work starts, while its fields
    // can still be cleared through the copy.
    NotificationEffectImageDialog target = this.target;
    // A second call to unbind finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the dialog holds no view references after unbinding. Any
    // later code that reads these fields gets null.
    target.lavEffectImage = null;
    target.llCreditsCoupon = null;
    target.tvCreditsCouponTitle = null;
    target.tvCreditsCouponAmount = null;
    target.tvCreditsCouponCountdown = null;
    target.tvCreditsCouponButton = null;
    target.llCutInterestCoupon = null;
    target.tvCutInterestCouponTitle = null;
    target.tvCutInterestCouponAmount = null;
    target.tvCutInterestCouponCountdown = null;
    target.tvCutInterestCouponButton = null;
    target.clLowInterestAndCutInterestCoupon = null;
    target.llLowInterestAndCutInterestCouponTitle = null;
    target.llLowInterestAndCutInterestCouponDesc = null;
    target.llLowInterestAndCutInterestCouponAmount = null;
    target.llLowInterestAndCutInterestCouponCouponTitle = null;
    target.llLowInterestAndCutInterestCouponCouponDesc = null;
    target.llLowInterestAndCutInterestCouponCouponAmount = null;
    target.llLowInterestAndCutInterestCouponCouponCountdown = null;
    target.llLowInterestAndCutInterestCouponCouponButton = null;
    target.llLoanTaskDialogContent = null;
    target.ivLoanTaskTop = null;
    target.tvLoanTaskDesc = null;
    target.clLoanTaskContent = null;
    target.tvLoanTaskRewardName = null;
    target.tvLoanTaskRewardDesc = null;
    target.ivLoanTaskButton = null;
    target.tvLoanTaskTime = null;
    target.clNoUnFrontInterest = null;
    target.tvNoUnFrontInterestName = null;
    target.ivBorrowNew = null;

    // Removing each listener drops the anonymous handlers, which capture the dialog. After this,
    // later clicks do nothing and the views no longer keep the dialog reachable.
    creditsCouponView.setOnClickListener(null);
    creditsCouponView = null;
    cutInterestCouponView.setOnClickListener(null);
    cutInterestCouponView = null;
    lowInterestCouponView.setOnClickListener(null);
    lowInterestCouponView = null;
    loanTaskButtonView.setOnClickListener(null);
    loanTaskButtonView = null;
    borrowNewView.setOnClickListener(null);
    borrowNewView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
