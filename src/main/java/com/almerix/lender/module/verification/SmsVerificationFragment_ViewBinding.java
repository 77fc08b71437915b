/*
 * Binds a SmsVerificationFragment's views to its fields and wires three click handlers, then
 * undoes both in unbind. The constructor finds each view by id under the given root and casts it
 * to the field's type. Each clickable view gets a debouncing listener that calls the fragment's
 * handler and then reports the click to AutoTrackHelper. Those views are also kept here so unbind
 * can detach their listeners, and unbind may run only once.
 */
package com.almerix.lender.module.verification;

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

import com.almerix.lender.R;
import com.almerix.lender.widget.VerificationCodeEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

public class SmsVerificationFragment_ViewBinding implements Unbinder {
  private SmsVerificationFragment target;

  /**
   * Held only so unbind can remove the listener, as are the two fields below.
   */
  private View btnDigitResendView;

  private View llVerificationView;

  private View ivCloseView;

  @UiThread
  public SmsVerificationFragment_ViewBinding(final SmsVerificationFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, with the quoted text naming
    // the field in the error.
    target.tvSafeTip = Utils.findRequiredViewAsType(source, R.id.tv_safe_tip, "field 'tvSafeTip'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", VerificationCodeEditText.class);
    // Lookup and cast are split because the same view also gets a listener, so the description
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_digit_resend, "field 'btnDigitResend' and method 'resendVerificationCode'");
    target.btnDigitResend = Utils.castView(view, R.id.btn_digit_resend, "field 'btnDigitResend'", Button.class);
    btnDigitResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler runs before tracking, so if it throws, the click is not tracked.
        target.resendVerificationCode();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.ivVerificationError = Utils.findRequiredViewAsType(source, R.id.iv_verification_error, "field 'ivVerificationError'", ImageView.class);
    target.pbCountDown = Utils.findRequiredViewAsType(source, R.id.pb_count_down, "field 'pbCountDown'", ProgressBar.class);
    target.tvVerification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'tvVerification'", TextView.class);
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
    // The close icon gets only a listener; no fragment field holds it.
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
    SmsVerificationFragment target = this.target;
    // Nulling this.target next makes a second unbind fail here rather than touch views already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSafeTip = null;
    target.etVerificationCode = null;
    target.btnDigitResend = null;
    target.ivVerificationError = null;
    target.pbCountDown = null;
    target.tvVerification = null;
    target.llVerification = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // fragment.
    btnDigitResendView.setOnClickListener(null);
    btnDigitResendView = null;
    llVerificationView.setOnClickListener(null);
    llVerificationView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
