/*
 * Binds LoginByOtpActivity's annotated fields to views found by id under a root view and wires
 * three click handlers. Each handler calls the activity method and then reports the click to
 * AutoTrackHelper. unbind clears the fields and listeners and may run only once.
 */
package com.almerix.lender.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LoginByOtpActivity_ViewBinding implements Unbinder {
  private LoginByOtpActivity target;
  private View btnLoginView;
  private View llVerificationView;
  private View tvLoginByPasswordView;

  @UiThread
  public LoginByOtpActivity_ViewBinding(LoginByOtpActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByOtpActivity_ViewBinding(final LoginByOtpActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, and the message names the field.
    target.tvPhoneNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_title, "field 'tvPhoneNumberTitle'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.btnGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'clickLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The handler runs first and the click is tracked after it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogin(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvTryVerification = Utils.findRequiredViewAsType(source, R.id.tv_try_verification, "field 'tvTryVerification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_verification, "field 'llVerification' and method 'onClickVerification'");
    target.llVerification = Utils.castView(view, R.id.ll_verification, "field 'llVerification'", LinearLayout.class);
    llVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVerification();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvFraudTips = Utils.findRequiredViewAsType(source, R.id.tv_fraud_tips, "field 'tvFraudTips'", TextView.class);
    // This view has no bound field, only a click listener.
    view = Utils.findRequiredView(source, R.id.tv_login_by_password, "method 'clickLoginByPassword'");
    tvLoginByPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLoginByPassword();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByOtpActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumberTitle = null;
    target.etVerificationCode = null;
    target.btnGetVerificationCode = null;
    target.btnLogin = null;
    target.tvTryVerification = null;
    target.llVerification = null;
    target.tvFraudTips = null;

    // Listeners are detached so the views no longer reference the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    llVerificationView.setOnClickListener(null);
    llVerificationView = null;
    tvLoginByPasswordView.setOnClickListener(null);
    tvLoginByPasswordView = null;
  }
}
