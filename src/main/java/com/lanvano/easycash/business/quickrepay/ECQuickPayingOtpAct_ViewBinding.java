/*
 * Finds the activity's seven annotated views by id in a root view and assigns them to its fields.
 * On unbind it nulls those fields and its own target reference.
 */
package com.lanvano.easycash.business.quickrepay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.VerificationInputCodeView;

public class ECQuickPayingOtpAct_ViewBinding implements Unbinder {
  private ECQuickPayingOtpAct target;

  @UiThread
  public ECQuickPayingOtpAct_ViewBinding(ECQuickPayingOtpAct target) {
    // The one-argument form uses the window's decor view as the root, so the layout must already
    // be set; a missing id makes findRequiredViewAsType throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECQuickPayingOtpAct_ViewBinding(ECQuickPayingOtpAct target, View source) {
    this.target = target;

    // Each lookup also checks the view's type. The quoted field name appears in the exception
    // message if the id is absent or the type differs.
    target.ivBankcardLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankcardLogo'", AppCompatImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankcardNumber = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_number, "field 'tvBankcardNumber'", TextView.class);
    target.tvRepaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_amount, "field 'tvRepaymentAmount'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.tvOtpHint = Utils.findRequiredViewAsType(source, R.id.tv_otp_hint, "field 'tvOtpHint'", TextView.class);
    target.icvVerificationInputCode = Utils.findRequiredViewAsType(source, R.id.icv_verification_code, "field 'icvVerificationInputCode'", VerificationInputCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECQuickPayingOtpAct target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBankcardLogo = null;
    target.tvBank = null;
    target.tvBankcardNumber = null;
    target.tvRepaymentAmount = null;
    target.tvValidity = null;
    target.tvOtpHint = null;
    target.icvVerificationInputCode = null;
  }
}
