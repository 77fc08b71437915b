/*
 * Binds the views of the register screen to fields of LenderRegisterActivity and wires click
 * handlers on three of them. The two-argument constructor looks up each required view by id under
 * the given root, casts it, and stores it on the activity. The one-argument form uses the
 * activity's window decor view as that root. Clicks on the register button, the verification
 * layout and the password eye checkbox call the matching activity method and then report the click
 * to AutoTrackHelper. unbind may run once after binding: it nulls the activity's fields and
 * detaches the three listeners.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LenderRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LenderRegisterActivity target;

  /**
   * This field and the two after it keep the clickable views so unbind can remove their listeners
   * after the activity's fields have been cleared.
   */
  private View registerButtonView;

  private View verificationLayoutView;

  private View passwordEyeView;

  @UiThread
  public LenderRegisterActivity_ViewBinding(LenderRegisterActivity target) {
    // The decor view is the window's top view, so every view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderRegisterActivity_ViewBinding(LenderRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.clRegister = Utils.findRequiredViewAsType(source, R.id.cl_register, "field 'clRegister'", ConstraintLayout.class);
    target.tvPhoneNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_title, "field 'tvPhoneNumberTitle'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
    // The description string goes into the error that ButterKnife throws when the id is missing or
    // the view has the wrong type, so a layout change fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'register'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    registerButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its next
    // posted task, so a quick double tap calls register only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.register();
        // Tracking runs after the activity method, so if register throws, the click is not
        // reported.
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.btnGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    target.tvTryVerification = Utils.findRequiredViewAsType(source, R.id.tv_try_verification, "field 'tvTryVerification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_verification, "field 'llVerification' and method 'onClickVerification'");
    target.llVerification = Utils.castView(view, R.id.ll_verification, "field 'llVerification'", LinearLayout.class);
    verificationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickVerification();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_password_eye, "field 'cbPasswordEye' and method 'changePasswordVisibility'");
    target.cbPasswordEye = Utils.castView(view, R.id.cb_password_eye, "field 'cbPasswordEye'", CheckBox.class);
    passwordEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changePasswordVisibility();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.groupPwd = Utils.findRequiredViewAsType(source, R.id.group_pwd, "field 'groupPwd'", Group.class);
    target.tvFraudTips = Utils.findRequiredViewAsType(source, R.id.tv_fraud_tips, "field 'tvFraudTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderRegisterActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRegister = null;
    target.tvPhoneNumberTitle = null;
    target.etVerificationCode = null;
    target.etInvitationCode = null;
    target.btnRegister = null;
    target.btnGetVerificationCode = null;
    target.tvTryVerification = null;
    target.llVerification = null;
    target.etPassword = null;
    target.cbPasswordEye = null;
    target.groupPwd = null;
    target.tvFraudTips = null;

    // Each anonymous listener captures the activity, so leaving it attached would keep the
    // activity reachable from the view.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    verificationLayoutView.setOnClickListener(null);
    verificationLayoutView = null;
    passwordEyeView.setOnClickListener(null);
    passwordEyeView = null;
  }
}
