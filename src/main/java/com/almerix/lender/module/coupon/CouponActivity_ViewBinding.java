/*
 * Binds CouponActivity's view fields from a root view and wires the past-coupons text to
 * onViewPastClicked. Its click listener also reports each tap to AutoTrackHelper. The one-argument
 * constructor uses the window's decor view as the root. unbind nulls the fields and removes the
 * listener. It may run only once, because the cleared target makes a second call throw
 * IllegalStateException.
 */
package com.almerix.lender.module.coupon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewPastView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired helpers throw if the id is missing from the root or has a
    // different view type, so the layout must contain all five views.
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    target.llNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'llNetError'", LinearLayout.class);
    target.llNoCoupon = Utils.findRequiredViewAsType(source, R.id.ll_no_coupon, "field 'llNoCoupon'", LinearLayout.class);
    target.tvNoCoupon = Utils.findRequiredViewAsType(source, R.id.tv_no_coupon, "field 'tvNoCoupon'", TextView.class);
    // The description names both the field and the method, so a missing-view error points to both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_view_past, "field 'tvViewPast' and method 'onViewPastClicked'");
    target.tvViewPast = Utils.castView(view, R.id.tv_view_past, "field 'tvViewPast'", TextView.class);
    viewPastView = view;
    // Butter Knife's debouncing listener ignores further clicks until it re-enables itself after
    // the current one. onViewPastClicked also applies its own rapid-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewPastClicked();
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCoupon = null;
    target.llNetError = null;
    target.llNoCoupon = null;
    target.tvNoCoupon = null;
    target.tvViewPast = null;
    viewPastView.setOnClickListener(null);
    viewPastView = null;
  }
}
