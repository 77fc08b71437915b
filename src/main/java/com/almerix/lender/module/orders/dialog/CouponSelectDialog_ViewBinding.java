/*
 * Connects CouponSelectDialog's view fields and its cancel click through ButterKnife.
 * ButterKnife.bind(this, inflatedView) reaches the two-argument constructor, which looks up each
 * view by id in the given root. unbind reverses all of it and can succeed only once.
 */
package com.almerix.lender.module.orders.dialog;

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

public class CouponSelectDialog_ViewBinding implements Unbinder {
  private CouponSelectDialog target;

  private View viewTvCancel;

  @UiThread
  public CouponSelectDialog_ViewBinding(CouponSelectDialog target) {
    // Uses the dialog window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponSelectDialog_ViewBinding(final CouponSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout without any of these views fails right here.
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    target.llNoCoupon = Utils.findRequiredViewAsType(source, R.id.ll_no_coupon, "field 'llNoCoupon'", LinearLayout.class);
    target.tvNoCoupon = Utils.findRequiredViewAsType(source, R.id.tv_no_coupon, "field 'tvNoCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClicked'");
    viewTvCancel = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled.
    // The dialog's handler runs first, then the click is tracked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClicked(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponSelectDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCoupon = null;
    target.llNoCoupon = null;
    target.tvNoCoupon = null;

    // Removing the listener stops a later click from reaching a dialog whose fields are now null.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
