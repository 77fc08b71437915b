/*
 * Extends the base activity's view binding with the three views specific to ECRegisterV2Activity:
 * the code input and the security-tip text and row. It binds the base views first and clears its
 * own fields before delegating to the base unbind.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.VerificationInputCodeView;

public class ECRegisterV2Activity_ViewBinding extends ECRegisterBaseActivity_ViewBinding {
  private ECRegisterV2Activity activityTarget2;

  @UiThread
  public ECRegisterV2Activity_ViewBinding(ECRegisterV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECRegisterV2Activity_ViewBinding(ECRegisterV2Activity target, View source) {
    // The base constructor binds the shared views and the click handler before the subclass views
    // are looked up from the same source.
    super(target, source);
    this.activityTarget2 = target;

    target.icvVerificationInputCode = Utils.findRequiredViewAsType(source, R.id.icv_verification_code, "field 'icvVerificationInputCode'", VerificationInputCodeView.class);
    target.tvSafeTip = Utils.findRequiredViewAsType(source, R.id.tv_safe_tip, "field 'tvSafeTip'", TextView.class);
    target.llSafeTip = Utils.findRequiredViewAsType(source, R.id.ll_safe_tip, "field 'llSafeTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ECRegisterV2Activity target = this.activityTarget2;
    // A repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activityTarget2 = null;

    target.icvVerificationInputCode = null;
    target.tvSafeTip = null;
    target.llSafeTip = null;

    // Called last. The base class keeps its own target reference, so its fields and listener are
    // cleared independently.
    super.unbind();
  }
}
