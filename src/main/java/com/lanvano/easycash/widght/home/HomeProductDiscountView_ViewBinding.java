/*
 * Binds the views of a HomeProductDiscountView to their layout ids and wires four of its cards to
 * the view's click handlers. The constructor looks up each id under the source view, casts it to
 * the declared widget class and stores it in the matching field of the target. Each of the four
 * clickable views also gets a debouncing listener that calls the target's handler and then reports
 * the click to the auto-tracking helper. The binding keeps the target and those four views so that
 * unbind() can null every field and detach the listeners, and unbind() can succeed only once.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class HomeProductDiscountView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind(); null means the binding has already
   * been released, which is what makes a second unbind() throw.
   */
  private HomeProductDiscountView target;

  /**
   * Kept only so unbind() can remove this view's click listener after the target's own field has
   * been nulled; the non-clickable views need no such handle.
   */
  private View clCouponView;

  private View clCouponNewView;

  private View cvMergeProductDiscountView;

  /**
   * Holds the second merge card, which is wired to the same handler as cvMergeProductDiscountView
   * but needs its own listener removed on unbind().
   */
  private View cvMergeProductDiscountV2View;

  /**
   * Uses the target itself as the root for every id lookup, so the target must already contain the
   * inflated layout when this runs.
   */
  @UiThread
  public HomeProductDiscountView_ViewBinding(HomeProductDiscountView target) {
    this(target, target);
  }

  /**
   * Each required lookup throws an exception naming the field if the id is absent under source or
   * the found view is not of the requested class, so the layout must contain every id bound here.
   */
  @UiThread
  public HomeProductDiscountView_ViewBinding(final HomeProductDiscountView target, View source) {
    this.target = target;

    // Reused for the four clickable views, which are first looked up untyped so the same reference
    // can be cast into the target's field, saved for unbind() and given a listener.
    View view;
    target.cvLoanTotalDiscount = Utils.findRequiredViewAsType(source, R.id.cv_loan_total_discount, "field 'cvLoanTotalDiscount'", CardView.class);
    target.lavTotalDiscountTip = Utils.findRequiredViewAsType(source, R.id.lav_total_discount_tip, "field 'lavTotalDiscountTip'", LottieAnimationView.class);
    target.clInterestRateDiscount = Utils.findRequiredViewAsType(source, R.id.cl_interest_rate_discount, "field 'clInterestRateDiscount'", ConstraintLayout.class);
    target.tvInterestRateDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_interest_rate_discount_title, "field 'tvInterestRateDiscountTitle'", TextView.class);
    target.tvInterestRateDiscountTip = Utils.findRequiredViewAsType(source, R.id.tv_interest_rate_discount_tip, "field 'tvInterestRateDiscountTip'", TextView.class);
    target.tvInterestRateDiscount = Utils.findRequiredViewAsType(source, R.id.tv_interest_rate_discount, "field 'tvInterestRateDiscount'", TextView.class);
    // The description names both the field and the click method, so a missing cl_coupon id
    // produces a message covering both uses of the view.
    view = Utils.findRequiredView(source, R.id.cl_coupon, "field 'clCoupon' and method 'clickCouponView'");
    target.clCoupon = Utils.castView(view, R.id.cl_coupon, "field 'clCoupon'", ConstraintLayout.class);
    clCouponView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap reaches
    // clickCouponView once; the handler runs before the tracking call, so an exception in the
    // handler skips the tracking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCouponView(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvCouponTip = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tip, "field 'tvCouponTip'", TextView.class);
    target.tvCouponContent = Utils.findRequiredViewAsType(source, R.id.tv_coupon_content, "field 'tvCouponContent'", TextView.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'", TextView.class);
    target.ivCouponArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_coupon_arrow_right, "field 'ivCouponArrowRight'", ImageView.class);
    target.tvTotalDiscountContent = Utils.findRequiredViewAsType(source, R.id.tv_total_discount_content, "field 'tvTotalDiscountContent'", TextView.class);
    target.clProductDiscount = Utils.findRequiredViewAsType(source, R.id.cl_product_discount, "field 'clProductDiscount'", ConstraintLayout.class);
    target.llTotalDiscount = Utils.findRequiredViewAsType(source, R.id.ll_total_discount, "field 'llTotalDiscount'", LinearLayout.class);
    target.tvTotalDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_discount_amount, "field 'tvTotalDiscountAmount'", TextView.class);
    target.clInterestDiscount = Utils.findRequiredViewAsType(source, R.id.cl_interest_discount, "field 'clInterestDiscount'", ConstraintLayout.class);
    target.tvInterestDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_interest_discount_title, "field 'tvInterestDiscountTitle'", TextView.class);
    target.llInterestDiscountCornerMark = Utils.findRequiredViewAsType(source, R.id.ll_interest_discount_corner_mark, "field 'llInterestDiscountCornerMark'", LinearLayout.class);
    target.tvInterestDiscountCornerMark = Utils.findRequiredViewAsType(source, R.id.tv_interest_discount_corner_mark, "field 'tvInterestDiscountCornerMark'", TextView.class);
    target.tvInterestDiscountTip = Utils.findRequiredViewAsType(source, R.id.tv_interest_discount_tip, "field 'tvInterestDiscountTip'", TextView.class);
    target.tvInterestDiscount = Utils.findRequiredViewAsType(source, R.id.tv_interest_discount, "field 'tvInterestDiscount'", TextView.class);
    // Same pattern as cl_coupon: untyped lookup, cast into clCouponNew, saved handle for unbind(),
    // then a debounced listener routed to clickCouponNewView.
    view = Utils.findRequiredView(source, R.id.cl_coupon_new, "field 'clCouponNew' and method 'clickCouponNewView'");
    target.clCouponNew = Utils.castView(view, R.id.cl_coupon_new, "field 'clCouponNew'", ConstraintLayout.class);
    clCouponNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCouponNewView(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvCouponNewTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_new_title, "field 'tvCouponNewTitle'", TextView.class);
    target.llCouponNewCornerMark = Utils.findRequiredViewAsType(source, R.id.ll_coupon_new_corner_mark, "field 'llCouponNewCornerMark'", LinearLayout.class);
    target.tvCouponNewCornerMark = Utils.findRequiredViewAsType(source, R.id.tv_coupon_new_corner_mark, "field 'tvCouponNewCornerMark'", TextView.class);
    target.tvCouponNewTip = Utils.findRequiredViewAsType(source, R.id.tv_coupon_new_tip, "field 'tvCouponNewTip'", TextView.class);
    target.tvCouponNewContent = Utils.findRequiredViewAsType(source, R.id.tv_coupon_new_content, "field 'tvCouponNewContent'", TextView.class);
    target.ivCouponNewArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_coupon_new_arrow_right, "field 'ivCouponNewArrowRight'", ImageView.class);
    target.tvCouponNewCountdown = Utils.findRequiredViewAsType(source, R.id.tv_coupon_new_countdown, "field 'tvCouponNewCountdown'", TextView.class);
    target.tvCouponNewCountdownBottom = Utils.findRequiredViewAsType(source, R.id.tv_coupon_new_countdown_bottom, "field 'tvCouponNewCountdownBottom'", TextView.class);
    // The first merge card is a CardView rather than a ConstraintLayout; a layout using another
    // class for this id fails in castView.
    view = Utils.findRequiredView(source, R.id.cv_merge_product_discount, "field 'cvMergeProductDiscount' and method 'clickMergeProductDiscountView'");
    target.cvMergeProductDiscount = Utils.castView(view, R.id.cv_merge_product_discount, "field 'cvMergeProductDiscount'", CardView.class);
    cvMergeProductDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMergeProductDiscountView(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvMergeTotalDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_merge_total_discount_title, "field 'tvMergeTotalDiscountTitle'", TextView.class);
    target.tvMergeCouponTip = Utils.findRequiredViewAsType(source, R.id.tv_merge_coupon_tip, "field 'tvMergeCouponTip'", TextView.class);
    target.tvMergeCountdown = Utils.findRequiredViewAsType(source, R.id.tv_merge_countdown, "field 'tvMergeCountdown'", TextView.class);
    target.tvMergeTotalDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_merge_total_discount_amount, "field 'tvMergeTotalDiscountAmount'", TextView.class);
    target.tvMergeCouponCountdownBottom = Utils.findRequiredViewAsType(source, R.id.tv_merge_coupon_countdown_bottom, "field 'tvMergeCouponCountdownBottom'", TextView.class);
    // The V2 card is routed to the same clickMergeProductDiscountView handler as the first merge
    // card, so the handler can tell them apart only by the view it receives.
    view = Utils.findRequiredView(source, R.id.cv_merge_product_discount_v2, "field 'cvMergeProductDiscountV2' and method 'clickMergeProductDiscountView'");
    target.cvMergeProductDiscountV2 = Utils.castView(view, R.id.cv_merge_product_discount_v2, "field 'cvMergeProductDiscountV2'", CardView.class);
    cvMergeProductDiscountV2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMergeProductDiscountView(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    // The remaining lookups are plain required bindings with no listeners, so unbind() only has to
    // null their fields.
    target.tvPromotionContent = Utils.findRequiredViewAsType(source, R.id.tv_promotion_content, "field 'tvPromotionContent'", TextView.class);
    target.tvKuponAmount = Utils.findRequiredViewAsType(source, R.id.tv_kupon_amount, "field 'tvKuponAmount'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
  }

  /**
   * Clears the target reference before touching any field, so a repeated call fails at the null
   * check instead of nulling fields twice or calling setOnClickListener on already-cleared
   * handles.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeProductDiscountView target = this.target;
    // Precondition: unbind() must follow the constructor exactly once; calling it again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field of the view is null, so view code that reads them
    // after unbind() will hit a NullPointerException.
    target.cvLoanTotalDiscount = null;
    target.lavTotalDiscountTip = null;
    target.clInterestRateDiscount = null;
    target.tvInterestRateDiscountTitle = null;
    target.tvInterestRateDiscountTip = null;
    target.tvInterestRateDiscount = null;
    target.clCoupon = null;
    target.tvCouponTitle = null;
    target.tvCouponTip = null;
    target.tvCouponContent = null;
    target.tvCouponType = null;
    target.ivCouponArrowRight = null;
    target.tvTotalDiscountContent = null;
    target.clProductDiscount = null;
    target.llTotalDiscount = null;
    target.tvTotalDiscountAmount = null;
    target.clInterestDiscount = null;
    target.tvInterestDiscountTitle = null;
    target.llInterestDiscountCornerMark = null;
    target.tvInterestDiscountCornerMark = null;
    target.tvInterestDiscountTip = null;
    target.tvInterestDiscount = null;
    target.clCouponNew = null;
    target.tvCouponNewTitle = null;
    target.llCouponNewCornerMark = null;
    target.tvCouponNewCornerMark = null;
    target.tvCouponNewTip = null;
    target.tvCouponNewContent = null;
    target.ivCouponNewArrowRight = null;
    target.tvCouponNewCountdown = null;
    target.tvCouponNewCountdownBottom = null;
    target.cvMergeProductDiscount = null;
    target.tvMergeTotalDiscountTitle = null;
    target.tvMergeCouponTip = null;
    target.tvMergeCountdown = null;
    target.tvMergeTotalDiscountAmount = null;
    target.tvMergeCouponCountdownBottom = null;
    target.cvMergeProductDiscountV2 = null;
    target.tvPromotionContent = null;
    target.tvKuponAmount = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;

    // Listeners are removed through the saved handles because the target's fields were just
    // nulled; dropping each anonymous listener also drops its captured reference to the target.
    clCouponView.setOnClickListener(null);
    clCouponView = null;
    clCouponNewView.setOnClickListener(null);
    clCouponNewView = null;
    cvMergeProductDiscountView.setOnClickListener(null);
    cvMergeProductDiscountView = null;
    cvMergeProductDiscountV2View.setOnClickListener(null);
    cvMergeProductDiscountV2View = null;
  }
}
