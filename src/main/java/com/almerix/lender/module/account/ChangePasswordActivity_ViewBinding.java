/*
 * Binds the views of a ChangePasswordActivity to its fields and wires its set-new-password button.
 * The constructors find each required view by id in the source view, cast it, and store it on the
 * target. The button's debounced click calls target.clickSetNewPassword and then records the click
 * for tracking. unbind clears the target's fields and the click listener, and a second call
 * throws.
 */
package com.almerix.lender.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Keeps the button as a plain View so unbind can still detach its listener after the target's
   * fields are nulled.
   */
  private View viewSetNewPassword;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the source, so the views are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.cbOldPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_old_password_eye, "field 'cbOldPasswordEye'", CheckBox.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.cbNewPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_new_password_eye, "field 'cbNewPasswordEye'", CheckBox.class);
    target.etReEnterNewPassword = Utils.findRequiredViewAsType(source, R.id.et_re_enter_new_password, "field 'etReEnterNewPassword'", EditText.class);
    target.cbReEnterPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_re_enter_password_eye, "field 'cbReEnterPasswordEye'", CheckBox.class);
    // The view is found first and cast separately so the raw view can also be kept for listener
    // removal; the description names both the field and the method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.btn_set_new_password, "field 'btnSetNewPassword' and method 'clickSetNewPassword'");
    target.btnSetNewPassword = Utils.castView(view, R.id.btn_set_new_password, "field 'btnSetNewPassword'", Button.class);
    viewSetNewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler runs before the tracking call, so tracking records only clicks
        // that reached the handler.
        target.clickSetNewPassword();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // this.target is nulled before the fields are cleared, so a repeated unbind throws here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.cbOldPasswordEye = null;
    target.etNewPassword = null;
    target.cbNewPasswordEye = null;
    target.etReEnterNewPassword = null;
    target.cbReEnterPasswordEye = null;
    target.btnSetNewPassword = null;

    viewSetNewPassword.setOnClickListener(null);
    viewSetNewPassword = null;
  }
}
