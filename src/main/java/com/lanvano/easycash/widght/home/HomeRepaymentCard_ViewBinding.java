/*
 * Finds the total-amount title and value, the tip and data texts, the repayment button and the
 * guide tip in a root view, stores them on a HomeRepaymentCard and nulls them on unbind. No click
 * listener is set here, so this binder attaches no behaviour to the button.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeRepaymentCard_ViewBinding implements Unbinder {
  private HomeRepaymentCard target;

  @UiThread
  public HomeRepaymentCard_ViewBinding(HomeRepaymentCard target, View source) {
    this.target = target;

    target.repaymentTotalAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_repayment_total_amount_title, "field 'repaymentTotalAmountTitle'", TextView.class);
    target.repaymentTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_total_amount, "field 'repaymentTotalAmount'", TextView.class);
    // HomeCreditCard binds the same id names tv_repayment_tip and tv_guide_tips. The lookup
    // searches only below the source passed in, so which view matches depends on that root.
    target.repaymentTip = Utils.findRequiredViewAsType(source, R.id.tv_repayment_tip, "field 'repaymentTip'", TextView.class);
    target.repaymentData = Utils.findRequiredViewAsType(source, R.id.tv_repayment_data, "field 'repaymentData'", TextView.class);
    target.repaymentButton = Utils.findRequiredViewAsType(source, R.id.btn_repayment, "field 'repaymentButton'", Button.class);
    target.guideTips = Utils.findRequiredViewAsType(source, R.id.tv_guide_tips, "field 'guideTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRepaymentCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw.
    this.target = null;

    target.repaymentTotalAmountTitle = null;
    target.repaymentTotalAmount = null;
    target.repaymentTip = null;
    target.repaymentData = null;
    target.repaymentButton = null;
    target.guideTips = null;
  }
}
