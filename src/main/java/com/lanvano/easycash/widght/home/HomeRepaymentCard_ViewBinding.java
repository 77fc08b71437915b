package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

/**
 * Binds six views. R.id.tv_repayment_tip and R.id.tv_guide_tips are also used by HomeCreditCard,
 * but each lookup searches only under this card's source.
 */
public class HomeRepaymentCard_ViewBinding implements Unbinder {
  private HomeRepaymentCard target;

  @UiThread
  public HomeRepaymentCard_ViewBinding(HomeRepaymentCard target, View source) {
    this.target = target;

    target.tvRepaymentTotalAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_repayment_total_amount_title, "field 'tvRepaymentTotalAmountTitle'", TextView.class);
    target.tvRepaymentTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_total_amount, "field 'tvRepaymentTotalAmount'", TextView.class);
    target.tvRepaymentTip = Utils.findRequiredViewAsType(source, R.id.tv_repayment_tip, "field 'tvRepaymentTip'", TextView.class);
    target.tvRepaymentData = Utils.findRequiredViewAsType(source, R.id.tv_repayment_data, "field 'tvRepaymentData'", TextView.class);
    // btnRepayment gets no click listener here, unlike btnRepay in HomeRepayCardV2.
    target.btnRepayment = Utils.findRequiredViewAsType(source, R.id.btn_repayment, "field 'btnRepayment'", Button.class);
    target.tvGuideTips = Utils.findRequiredViewAsType(source, R.id.tv_guide_tips, "field 'tvGuideTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRepaymentCard target = this.target;
    // A repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRepaymentTotalAmountTitle = null;
    target.tvRepaymentTotalAmount = null;
    target.tvRepaymentTip = null;
    target.tvRepaymentData = null;
    target.btnRepayment = null;
    target.tvGuideTips = null;
  }
}
