/*
 * Connects LoginByPasswordActivity's view fields and click handlers to the inflated layout, and
 * later disconnects them. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the activity. Five of those views also get a debouncing click
 * listener that calls the activity's handler first and then reports the click to AutoTrackHelper.
 * Those five views are also kept in this object's own fields so unbind can remove their listeners.
 * unbind may run only once, and it sets every activity field bound here back to null.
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
import com.caldevio.android.statistics.AutoTrackHelper;

public class LoginByPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private LoginByPasswordActivity target;

  private View passwordEyeView;
  private View loginButtonView;
  private View forgetPasswordView;
  private View verificationView;
  private View loginByOtpView;

  @UiThread
  public LoginByPasswordActivity_ViewBinding(LoginByPasswordActivity target) {
    // Binds against the window's decor view, so every id is looked up across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByPasswordActivity_ViewBinding(final LoginByPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhoneNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_title, "field 'tvPhoneNumberTitle'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The view is fetched once and then cast because it is used both as a field and as a click
    // source. The description names both, so a missing view fails with a message that says which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.cb_password_eye, "field 'cbPasswordEye' and method 'changePasswordVisibility'");
    target.cbPasswordEye = Utils.castView(view, R.id.cb_password_eye, "field 'cbPasswordEye'", CheckBox.class);
    passwordEyeView = view;
    // The handler runs before the tracking call, so if changePasswordVisibility throws, this click
    // is never tracked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePasswordVisibility();
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    target.gpVerificationCode = Utils.findRequiredViewAsType(source, R.id.gp_verification_code, "field 'gpVerificationCode'", Group.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.btnGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'clickLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers here, clickLogin receives the clicked view.
        target.clickLogin(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'clickForgetPassword'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgetPassword();
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    target.tvTryVerification = Utils.findRequiredViewAsType(source, R.id.tv_try_verification, "field 'tvTryVerification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_verification, "field 'llVerification' and method 'onClickVerification'");
    target.llVerification = Utils.castView(view, R.id.ll_verification, "field 'llVerification'", LinearLayout.class);
    verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVerification();
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    target.tvFraudTips = Utils.findRequiredViewAsType(source, R.id.tv_fraud_tips, "field 'tvFraudTips'", TextView.class);
    // This view only feeds a click handler, so no activity field is set. loginByOtpView is the
    // only reference to it, and unbind uses it to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_login_by_otp, "method 'clickLoginByOtp'");
    loginByOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginByOtp(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPasswordActivity target = this.target;
    // A second unbind fails at once instead of working on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumberTitle = null;
    target.etPassword = null;
    target.cbPasswordEye = null;
    target.gpVerificationCode = null;
    target.etVerificationCode = null;
    target.btnGetVerificationCode = null;
    target.btnLogin = null;
    target.tvForgetPassword = null;
    target.tvTryVerification = null;
    target.llVerification = null;
    target.tvFraudTips = null;

    // Listeners are detached because each anonymous listener captures the activity. Without this,
    // views that outlive the binding would keep the activity reachable.
    passwordEyeView.setOnClickListener(null);
    passwordEyeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    verificationView.setOnClickListener(null);
    verificationView = null;
    loginByOtpView.setOnClickListener(null);
    loginByOtpView = null;
  }
}
