/*
 * Wires the views of an SMS verification fragment's layout into the fragment's fields and routes
 * three clicks to its methods, each followed by a tracking call. The constructor looks up every
 * view by id and fails if one is absent or has the wrong type. It keeps the three clickable views
 * so unbind can detach their listeners. unbind may run only once; it drops the fragment reference,
 * nulls the fragment's view fields and clears the listeners.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.widget.VerificationCodeEditText;
import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashSmsVerificationFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already released.
   */
  private EasyCashSmsVerificationFragment target;

  /**
   * Kept only so unbind can remove the resend button's click listener.
   */
  private View btnDigitResendView;

  /**
   * Kept only so unbind can remove this row's click listener.
   */
  private View llChooseVerificationView;

  /**
   * The close icon has no field on the fragment, so this is the only reference to it and exists
   * for unbind.
   */
  private View ivCloseView;

  @UiThread
  public EasyCashSmsVerificationFragment_ViewBinding(final EasyCashSmsVerificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvLoanInfo = Utils.findRequiredViewAsType(source, R.id.tv_loan_info, "field 'tvLoanInfo'", TextView.class);
    target.tvTotalDeductAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_deduct_amount, "field 'tvTotalDeductAmount'", TextView.class);
    target.tvSafeTip = Utils.findRequiredViewAsType(source, R.id.tv_safe_tip, "field 'tvSafeTip'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", VerificationCodeEditText.class);
    // The lookup message names both the field and the handler, so a missing view reports both
    // uses; the view is cast separately because the uncast view also receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_digit_resend, "field 'btnDigitResend' and method 'resendVerificationCode'");
    target.btnDigitResend = Utils.castView(view, R.id.btn_digit_resend, "field 'btnDigitResend'", Button.class);
    btnDigitResendView = view;
    // The debouncing listener ignores further clicks until the current one has been handed off,
    // which limits rapid taps on resend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler runs before tracking, so an exception in resendVerificationCode skips the
        // tracking call.
        target.resendVerificationCode();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.ivVerificationError = Utils.findRequiredViewAsType(source, R.id.iv_verification_error, "field 'ivVerificationError'", ImageView.class);
    target.pbCountDown = Utils.findRequiredViewAsType(source, R.id.pb_count_down, "field 'pbCountDown'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_verification, "field 'llChooseVerification' and method 'onClickTryVerification'");
    target.llChooseVerification = Utils.castView(view, R.id.ll_choose_verification, "field 'llChooseVerification'", LinearLayout.class);
    llChooseVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTryVerification();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashSmsVerificationFragment target = this.target;
    // A second call throws because the first one nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoanInfo = null;
    target.tvTotalDeductAmount = null;
    target.tvSafeTip = null;
    target.etVerificationCode = null;
    target.btnDigitResend = null;
    target.ivVerificationError = null;
    target.pbCountDown = null;
    target.llChooseVerification = null;

    // Removing the listeners drops the anonymous listeners, which capture the fragment, from the
    // views.
    btnDigitResendView.setOnClickListener(null);
    btnDigitResendView = null;
    llChooseVerificationView.setOnClickListener(null);
    llChooseVerificationView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
