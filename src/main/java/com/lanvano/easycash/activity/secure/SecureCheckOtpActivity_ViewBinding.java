/*
 * Binds the OTP screen's four views by id. Clicks on the confirm button and the chooser row go
 * through DebouncingOnClickListener to onConfirmClicked and onClickIVR, and each click is reported
 * to AutoTrackHelper after the handler. The send-code button gets no listener here;
 * SecureCheckOtpGetter.bind sets it. unbind clears the fields and listeners and may run only once.
 */
package com.lanvano.easycash.activity.secure;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.pincodeInput.CodeInputView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class SecureCheckOtpActivity_ViewBinding implements Unbinder {
  private SecureCheckOtpActivity target;

  private View viewBtnConfirm;

  private View viewLlChooseVerification;

  @UiThread
  public SecureCheckOtpActivity_ViewBinding(SecureCheckOtpActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecureCheckOtpActivity_ViewBinding(final SecureCheckOtpActivity target, View source) {
    this.target = target;

    View view;
    target.civVerificationCode = Utils.findRequiredViewAsType(source, R.id.civ_verification_code, "field 'civVerificationCode'", CodeInputView.class);
    target.btnGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'button' and method 'onConfirmClicked'");
    target.button = Utils.castView(view, R.id.btn_confirm, "field 'button'", Button.class);
    // The confirm view is kept so unbind can detach its listener later.
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked();
        // Tracking runs after the handler returns, even when the handler ignored the click.
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_verification, "field 'llChooseVerification' and method 'onClickIVR'");
    target.llChooseVerification = Utils.castView(view, R.id.ll_choose_verification, "field 'llChooseVerification'", LinearLayout.class);
    viewLlChooseVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIVR();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecureCheckOtpActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civVerificationCode = null;
    target.btnGetVerificationCode = null;
    target.button = null;
    target.llChooseVerification = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewLlChooseVerification.setOnClickListener(null);
    viewLlChooseVerification = null;
  }
}
