/*
 * Connects the quick-order fragment to its layout. It finds each bound view by id in the root view
 * passed in and assigns it to the matching fragment field. It also wires four views to the
 * fragment's click handlers, and each listener reports the click to AutoTrackHelper after the
 * handler runs. unbind clears those fields and listeners and can succeed only once.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashQuickOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EasyCashQuickOrderFragment target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View continueBorrowing;

  private View increaseCredits;

  private View repaymentPlan;

  private View reorder;

  @UiThread
  public EasyCashQuickOrderFragment_ViewBinding(final EasyCashQuickOrderFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist under that id with the given type. The quoted
    // description names the field or method in the error that is raised when it does not.
    target.hnvNotice = Utils.findRequiredViewAsType(source, R.id.hnv_notice, "field 'hnvNotice'", HomeNoticeView.class);
    target.tvQuickOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_quick_order_title, "field 'tvQuickOrderTitle'", TextView.class);
    target.tvQuickOrderCreditTitle = Utils.findRequiredViewAsType(source, R.id.tv_quick_order_credit_title, "field 'tvQuickOrderCreditTitle'", TextView.class);
    target.tvQuickOrderCredit = Utils.findRequiredViewAsType(source, R.id.tv_quick_order_credit, "field 'tvQuickOrderCredit'", TextView.class);
    target.tvRepaymentPlanAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_plan_amount, "field 'tvRepaymentPlanAmount'", TextView.class);
    target.ivRepaymentPlanArrow = Utils.findRequiredViewAsType(source, R.id.iv_repayment_plan_arrow, "field 'ivRepaymentPlanArrow'", ImageView.class);
    target.clTotalDiscount = Utils.findRequiredViewAsType(source, R.id.cl_total_discount, "field 'clTotalDiscount'", ConstraintLayout.class);
    target.tvProductDiscount = Utils.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvTotalDiscount = Utils.findRequiredViewAsType(source, R.id.tv_total_discount, "field 'tvTotalDiscount'", TextView.class);
    target.groupQuickOrderProductDiscount = Utils.findRequiredViewAsType(source, R.id.group_quick_order_product_discount, "field 'groupQuickOrderProductDiscount'", Group.class);
    target.groupQuickOrderCoupon = Utils.findRequiredViewAsType(source, R.id.group_quick_order_coupon, "field 'groupQuickOrderCoupon'", Group.class);
    target.groupQuickOrderTotalDiscount = Utils.findRequiredViewAsType(source, R.id.group_quick_order_total_discount, "field 'groupQuickOrderTotalDiscount'", Group.class);
    target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'tvTipContent'", TextView.class);
    // ll_increase_credits is both a bound field and a click target. It is found once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_increase_credits, "field 'llIncreaseCredits' and method 'onClockIncreaseCredits'");
    target.llIncreaseCredits = Utils.castView(view, R.id.ll_increase_credits, "field 'llIncreaseCredits'", LinearLayout.class);
    increaseCredits = view;
    // ButterKnife's debouncing listener adds its own click filtering on top of the rapid-click
    // check inside the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClockIncreaseCredits(v);
        // Tracking runs after the handler returns, so a click the handler ignores is still
        // reported.
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvIncreaseCredits = Utils.findRequiredViewAsType(source, R.id.tv_increase_credits, "field 'tvIncreaseCredits'", TextView.class);
    // viewDottedLine is declared as a plain View, so it is assigned without a cast.
    target.viewDottedLine = Utils.findRequiredView(source, R.id.view_dotted_line, "field 'viewDottedLine'");
    // ll_repayment_plan is only a click target and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.ll_repayment_plan, "method 'onClickRepaymentPlan'");
    repaymentPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRepaymentPlan(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_borrowing, "method 'onClickContinueBorrowing'");
    continueBorrowing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContinueBorrowing(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reorder, "method 'onClickReorder'");
    reorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReorder(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashQuickOrderFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so the guard above holds even if a later
    // line throws.
    this.target = null;

    target.hnvNotice = null;
    target.tvQuickOrderTitle = null;
    target.tvQuickOrderCreditTitle = null;
    target.tvQuickOrderCredit = null;
    target.tvRepaymentPlanAmount = null;
    target.ivRepaymentPlanArrow = null;
    target.clTotalDiscount = null;
    target.tvProductDiscount = null;
    target.tvCoupon = null;
    target.tvTotalDiscount = null;
    target.groupQuickOrderProductDiscount = null;
    target.groupQuickOrderCoupon = null;
    target.groupQuickOrderTotalDiscount = null;
    target.tvTipContent = null;
    target.llIncreaseCredits = null;
    target.tvIncreaseCredits = null;
    target.viewDottedLine = null;

    // Removing each listener drops the view's reference to the anonymous listener, which itself
    // holds the fragment.
    increaseCredits.setOnClickListener(null);
    increaseCredits = null;
    repaymentPlan.setOnClickListener(null);
    repaymentPlan = null;
    continueBorrowing.setOnClickListener(null);
    continueBorrowing = null;
    reorder.setOnClickListener(null);
    reorder = null;
  }
}
