package com.almerix.lender.module.security;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.VerificationCodeEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * Connects SecureCheckOtpActivity to its layout by finding the code field, the get-code button,
 * the confirm button, the countdown label, the IVR label and the IVR row. It stores each view in
 * the matching activity field. Clicks on the confirm button and on the IVR row go to
 * onConfirmClicked and onClickIVR, and each click is then recorded with AutoTrackHelper. The
 * get-code button is bound only as a field; its click handling is attached by the activity through
 * the OTP getter. The one-argument constructor uses the window's decor view as the root. unbind
 * clears all six fields and both listeners and throws if called twice.
 */
public class SecureCheckOtpActivity_ViewBinding implements Unbinder {
  private SecureCheckOtpActivity target;

  private View btnConfirmView;

  private View llIvrView;

  @UiThread
  public SecureCheckOtpActivity_ViewBinding(SecureCheckOtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecureCheckOtpActivity_ViewBinding(final SecureCheckOtpActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if its id is missing or the view has the wrong type, so a
    // layout mismatch fails as soon as binding runs.
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", VerificationCodeEditText.class);
    target.btnGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    // The same view serves as both the button field and the click source, so it is kept in
    // btnConfirmView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'button' and method 'onConfirmClicked'");
    target.button = Utils.castView(view, R.id.btn_confirm, "field 'button'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirmClicked();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    target.tvIvrCountDown = Utils.findRequiredViewAsType(source, R.id.tv_ivr_count_down, "field 'tvIvrCountDown'", TextView.class);
    target.tvTryVerification = Utils.findRequiredViewAsType(source, R.id.tv_try_ivr_verification, "field 'tvTryVerification'", TextView.class);
    // The IVR row is kept as both a field and a click source. The activity toggles its
    // clickability, and that setting decides whether taps reach onClickIVR.
    view = Utils.findRequiredView(source, R.id.ll_ivr, "field 'llIVR' and method 'onClickIVR'");
    target.llIVR = Utils.castView(view, R.id.ll_ivr, "field 'llIVR'", LinearLayout.class);
    llIvrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickIVR();
        // Tracking runs after the handler, so it records the click even when onClickIVR returns
        // early on a rapid click.
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecureCheckOtpActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerificationCode = null;
    target.btnGetVerificationCode = null;
    target.button = null;
    target.tvIvrCountDown = null;
    target.tvTryVerification = null;
    target.llIVR = null;

    // Both stored click sources drop their listeners so neither view keeps a reference to the
    // activity after unbinding.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    llIvrView.setOnClickListener(null);
    llIvrView = null;
  }
}
