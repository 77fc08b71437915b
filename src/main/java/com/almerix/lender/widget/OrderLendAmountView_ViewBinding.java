/*
 * Wires OrderLendAmountView's package-private view fields to the children found in a source view,
 * and clears them again on unbind. Each lookup goes by resource id and checks the view's type, so
 * a missing or wrong view fails at bind time instead of later in the click or bind code. One
 * instance holds its target until unbind, which may run only once.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class OrderLendAmountView_ViewBinding implements Unbinder {
  private OrderLendAmountView target;

  @UiThread
  public OrderLendAmountView_ViewBinding(OrderLendAmountView target) {
    // With one argument the target itself is the root that is searched for child views.
    this(target, target);
  }

  @UiThread
  public OrderLendAmountView_ViewBinding(OrderLendAmountView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found or the view is not a LinearLayout;
    // the quoted field name is used in that error message.
    target.llLendAmount = Utils.findRequiredViewAsType(source, R.id.ll_lend_amount, "field 'llLendAmount'", LinearLayout.class);
    target.tvLendingAmount = Utils.findRequiredViewAsType(source, R.id.tv_lending_amount, "field 'tvLendingAmount'", TextView.class);
    target.tvPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_principal, "field 'tvPrincipal'", TextView.class);
    target.tvCouponDeduct = Utils.findRequiredViewAsType(source, R.id.tv_coupon_deduct, "field 'tvCouponDeduct'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llCouponDeduct = Utils.findRequiredViewAsType(source, R.id.ll_coupon_deduct, "field 'llCouponDeduct'", LinearLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    // vLine is typed as plain View, so only its presence is checked, not its class.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLendAmountView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, which marks the binding as cleared before the fields
    // are nulled.
    this.target = null;

    target.llLendAmount = null;
    target.tvLendingAmount = null;
    target.tvPrincipal = null;
    target.tvCouponDeduct = null;
    target.ivArrow = null;
    target.llCouponDeduct = null;
    target.llDetail = null;
    target.vLine = null;
  }
}
