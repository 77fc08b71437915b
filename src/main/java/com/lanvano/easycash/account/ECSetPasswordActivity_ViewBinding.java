/*
 * Binds each annotated field of ECSetPasswordActivity to its view by id and attaches the
 * set-password button's click handler, then reverses all of it in unbind. Lookups run against the
 * given root view, or against the window's decor view when only the activity is passed. The button
 * view is kept in its own field so unbind can detach its listener after clearing the activity's
 * references.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.pincodeInput.CodeInputView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECSetPasswordActivity_ViewBinding implements Unbinder {
  private ECSetPasswordActivity target;

  private View setPasswordView;

  @UiThread
  public ECSetPasswordActivity_ViewBinding(ECSetPasswordActivity target) {
    // Uses the whole window's decor view as the root, so every bound id must exist somewhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECSetPasswordActivity_ViewBinding(final ECSetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field being bound, so a view that is missing or of the
    // wrong type points straight at the failing binding.
    target.civVerificationCode = Utils.findRequiredViewAsType(source, R.id.civ_verification_code, "field 'civVerificationCode'", CodeInputView.class);
    target.btnGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_password_eye, "field 'cbPasswordEye'", CheckBox.class);
    target.etReEnterPassword = Utils.findRequiredViewAsType(source, R.id.et_re_enter_password, "field 'etReEnterPassword'", EditText.class);
    target.cbReEnterPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_re_enter_password_eye, "field 'cbReEnterPasswordEye'", CheckBox.class);
    // The set-password button is looked up once, then used both for the field and for the click
    // listener; its description mentions both.
    view = Utils.findRequiredView(source, R.id.btn_set_password, "field 'btnSetPassword' and method 'modifyPasswordConfirm'");
    target.btnSetPassword = Utils.castView(view, R.id.btn_set_password, "field 'btnSetPassword'", Button.class);
    setPasswordView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has handled. Each
    // accepted click runs modifyPasswordConfirm first and then records the click with
    // AutoTrackHelper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.modifyPasswordConfirm(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.llChooseVerification = Utils.findRequiredView(source, R.id.ll_choose_verification, "field 'llChooseVerification'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ECSetPasswordActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civVerificationCode = null;
    target.btnGetVerificationCode = null;
    target.etPassword = null;
    target.cbPasswordEye = null;
    target.etReEnterPassword = null;
    target.cbReEnterPasswordEye = null;
    target.btnSetPassword = null;
    target.llChooseVerification = null;

    // Detaching the listener removes the button's reference to the activity through the click
    // callback.
    setPasswordView.setOnClickListener(null);
    setPasswordView = null;
  }
}
