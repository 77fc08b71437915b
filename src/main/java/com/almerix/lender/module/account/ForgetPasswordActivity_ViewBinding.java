/*
 * Looks up the forget-password screen's views, stores them in the activity's fields, and attaches
 * click handlers, then undoes all of it on unbind. The constructor searches one root view (the
 * window's decor view by default), casts each match and assigns it to the target. The confirm
 * button and the IVR layout get debounced listeners that call the activity's handler and then
 * report the click to AutoTrackHelper. The target and both clickable views are kept so that unbind
 * can clear fields and listeners exactly once.
 */
package com.almerix.lender.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.VerificationCodeEditText;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.KtpEditText;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.MobileEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is the flag unbind checks.
   */
  private ForgetPasswordActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View confirmButtonView;

  private View ivrLayoutView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Binding to the decor view lets every id in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws with this description if the id is missing, so layout
    // changes fail at bind time.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'clickConfirmBtn'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmButtonView = view;
    // Rapid repeat clicks are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler runs before tracking, so if it throws, the click is not tracked.
        target.clickConfirmBtn();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    // These views are bound without listeners; the activity reads them directly.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", MobileEditText.class);
    target.etIdentityNumber = Utils.findRequiredViewAsType(source, R.id.et_identity_number, "field 'etIdentityNumber'", KtpEditText.class);
    target.groupIdentityNumber = Utils.findRequiredViewAsType(source, R.id.group_identity_number, "field 'groupIdentityNumber'", Group.class);
    target.etDigitCode = Utils.findRequiredViewAsType(source, R.id.et_digit_code, "field 'etDigitCode'", VerificationCodeEditText.class);
    target.btnGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.cbNewPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_new_password_eye, "field 'cbNewPasswordEye'", CheckBox.class);
    target.etReEnterNewPassword = Utils.findRequiredViewAsType(source, R.id.et_re_enter_new_password, "field 'etReEnterNewPassword'", EditText.class);
    target.cbReEnterPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_re_enter_password_eye, "field 'cbReEnterPasswordEye'", CheckBox.class);
    target.tvIvrCountDown = Utils.findRequiredViewAsType(source, R.id.tv_ivr_count_down, "field 'tvIvrCountDown'", TextView.class);
    target.tvTryVerification = Utils.findRequiredViewAsType(source, R.id.tv_try_ivr_verification, "field 'tvTryVerification'", TextView.class);
    // Same pattern as the confirm button: keep the view and attach a debounced click that calls
    // onClickIVR.
    view = Utils.findRequiredView(source, R.id.ll_ivr, "field 'llIVR' and method 'onClickIVR'");
    target.llIVR = Utils.castView(view, R.id.ll_ivr, "field 'llIVR'", LinearLayout.class);
    ivrLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickIVR();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released from this point on.
    this.target = null;

    target.btnConfirm = null;
    target.etPhoneNumber = null;
    target.etIdentityNumber = null;
    target.groupIdentityNumber = null;
    target.etDigitCode = null;
    target.btnGetVerificationCode = null;
    target.etNewPassword = null;
    target.cbNewPasswordEye = null;
    target.etReEnterNewPassword = null;
    target.cbReEnterPasswordEye = null;
    target.tvIvrCountDown = null;
    target.tvTryVerification = null;
    target.llIVR = null;

    // The anonymous listeners hold the activity, so removing them stops the views from keeping it
    // reachable.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    ivrLayoutView.setOnClickListener(null);
    ivrLayoutView = null;
  }
}
