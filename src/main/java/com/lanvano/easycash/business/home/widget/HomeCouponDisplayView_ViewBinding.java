/*
 * Connects a HomeCouponDisplayView to its layout by finding its small and big coupon views by id
 * and storing them on the view's fields. unbind nulls those fields and the kept target. No click
 * handling is bound, so unbind has no listeners to remove.
 */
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

public class HomeCouponDisplayView_ViewBinding implements Unbinder {
  private HomeCouponDisplayView target;

  /**
   * Runs on the main thread. If any listed id is missing from source, or its view is not the
   * requested class, the lookup throws, naming the field.
   */
  @UiThread
  public HomeCouponDisplayView_ViewBinding(HomeCouponDisplayView target, View source) {
    this.target = target;

    // smallContainer must be a ConstraintLayout and bigContainer a LinearLayout in the layout, or
    // construction fails.
    target.smallContainer = Utils.findRequiredViewAsType(source, R.id.cl_coupon_display_small, "field 'smallContainer'", ConstraintLayout.class);
    target.smallTitleView = Utils.findRequiredViewAsType(source, R.id.tv_coupon_display_small_title, "field 'smallTitleView'", TextView.class);
    target.smallDayView = Utils.findRequiredViewAsType(source, R.id.tv_coupon_display_small_day, "field 'smallDayView'", TextView.class);
    target.smallDayIcon = Utils.findRequiredViewAsType(source, R.id.iv_coupon_display_small_day, "field 'smallDayIcon'", ImageView.class);
    target.smallContentView = Utils.findRequiredViewAsType(source, R.id.tv_coupon_display_small_content, "field 'smallContentView'", TextView.class);
    target.bigContainer = Utils.findRequiredViewAsType(source, R.id.ll_coupon_display_big, "field 'bigContainer'", LinearLayout.class);
    target.bigTitleView = Utils.findRequiredViewAsType(source, R.id.tv_coupon_display_big_title, "field 'bigTitleView'", TextView.class);
    target.bigContentView = Utils.findRequiredViewAsType(source, R.id.tv_coupon_display_big_content, "field 'bigContentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCouponDisplayView target = this.target;
    // A repeat unbind lands here, because the first call nulled the target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallContainer = null;
    target.smallTitleView = null;
    target.smallDayView = null;
    target.smallDayIcon = null;
    target.smallContentView = null;
    target.bigContainer = null;
    target.bigTitleView = null;
    target.bigContentView = null;
  }
}
