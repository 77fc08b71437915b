package com.lanvano.easycash.business.home.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

/**
 * Binds the small and the big coupon display views. Every id is required, so the layout must
 * contain both blocks.
 */
public class HomeCouponDisplayView_ViewBinding implements Unbinder {
  private HomeCouponDisplayView target;

  @UiThread
  public HomeCouponDisplayView_ViewBinding(HomeCouponDisplayView target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.clCouponDisplaySmall = Utils.findRequiredViewAsType(source, R.id.cl_coupon_display_small, "field 'clCouponDisplaySmall'", ConstraintLayout.class);
    target.tvCouponDisplaySmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_display_small_title, "field 'tvCouponDisplaySmallTitle'", TextView.class);
    target.tvCouponDisplaySmallDay = Utils.findRequiredViewAsType(source, R.id.tv_coupon_display_small_day, "field 'tvCouponDisplaySmallDay'", TextView.class);
    target.ivCouponDisplaySmallDay = Utils.findRequiredViewAsType(source, R.id.iv_coupon_display_small_day, "field 'ivCouponDisplaySmallDay'", ImageView.class);
    target.tvCouponDisplaySmallContent = Utils.findRequiredViewAsType(source, R.id.tv_coupon_display_small_content, "field 'tvCouponDisplaySmallContent'", TextView.class);
    target.llCouponDisplayBig = Utils.findRequiredViewAsType(source, R.id.ll_coupon_display_big, "field 'llCouponDisplayBig'", LinearLayout.class);
    target.tvCouponDisplayBigTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_display_big_title, "field 'tvCouponDisplayBigTitle'", TextView.class);
    target.tvCouponDisplayBigContent = Utils.findRequiredViewAsType(source, R.id.tv_coupon_display_big_content, "field 'tvCouponDisplayBigContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCouponDisplayView target = this.target;
    // Unbinding twice is an error, not a no-op, so callers must track whether they have already
    // unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clCouponDisplaySmall = null;
    target.tvCouponDisplaySmallTitle = null;
    target.tvCouponDisplaySmallDay = null;
    target.ivCouponDisplaySmallDay = null;
    target.tvCouponDisplaySmallContent = null;
    target.llCouponDisplayBig = null;
    target.tvCouponDisplayBigTitle = null;
    target.tvCouponDisplayBigContent = null;
  }
}
