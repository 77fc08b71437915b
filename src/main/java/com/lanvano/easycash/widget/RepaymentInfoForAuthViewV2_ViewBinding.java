/*
 * Fills the panel's fee rate, repayment amount and tip text fields from its inflated layout and
 * clears them on unbind. ButterKnife.bind in inflateLayout constructs it.
 */
package com.lanvano.easycash.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class RepaymentInfoForAuthViewV2_ViewBinding implements Unbinder {
  private RepaymentInfoForAuthViewV2 target;

  /**
   * The panel is its own lookup root, since its layout is inflated into itself.
   */
  @UiThread
  public RepaymentInfoForAuthViewV2_ViewBinding(RepaymentInfoForAuthViewV2 target) {
    this(target, target);
  }

  @UiThread
  public RepaymentInfoForAuthViewV2_ViewBinding(RepaymentInfoForAuthViewV2 target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or has the
    // wrong type.
    target.feeRateView = Utils.findRequiredViewAsType(source, R.id.fee_rate, "field 'feeRateView'", TextView.class);
    target.repaymentAmountView = Utils.findRequiredViewAsType(source, R.id.repayment_amount, "field 'repaymentAmountView'", TextView.class);
    target.repaymentPlanTipView = Utils.findRequiredViewAsType(source, R.id.repayment_plan_tip, "field 'repaymentPlanTipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepaymentInfoForAuthViewV2 target = this.target;
    // One use only: a second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feeRateView = null;
    target.repaymentAmountView = null;
    target.repaymentPlanTipView = null;
  }
}
