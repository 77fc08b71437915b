/*
 * Binds the password screen's views to the activity's fields and wires up its submit button. The
 * constructor looks up each view by id in the source tree, requiring all of them. It attaches a
 * debouncing click listener that calls modifyPasswordConfirm and then reports the click to
 * AutoTrackHelper. unbind sets every bound field to null and removes the click listener, and it
 * may run only once.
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
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value afterwards marks the bindings as
   * released.
   */
  private ECChangePasswordActivity target;

  private View btnSetNewPasswordView;

  @UiThread
  public ECChangePasswordActivity_ViewBinding(ECChangePasswordActivity target) {
    // When no root is given, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECChangePasswordActivity_ViewBinding(final ECChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.cbOldPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_old_password_eye, "field 'cbOldPasswordEye'", CheckBox.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.cbNewPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_new_password_eye, "field 'cbNewPasswordEye'", CheckBox.class);
    target.etReEnterNewPassword = Utils.findRequiredViewAsType(source, R.id.et_re_enter_new_password, "field 'etReEnterNewPassword'", EditText.class);
    target.cbReEnterPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_re_enter_password_eye, "field 'cbReEnterPasswordEye'", CheckBox.class);
    // The button is looked up once and kept, both for the field and so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_set_new_password, "field 'btnSetNewPassword' and method 'modifyPasswordConfirm'");
    target.btnSetNewPassword = Utils.castView(view, R.id.btn_set_new_password, "field 'btnSetNewPassword'", Button.class);
    btnSetNewPasswordView = view;
    // DebouncingOnClickListener drops further clicks until it is re-enabled on the next
    // main-thread frame; this adds to the activity's own rapid-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.modifyPasswordConfirm(clickedView);
        // Tracking runs after the handler, so a click is reported even when validation stops the
        // request.
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECChangePasswordActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.cbOldPasswordEye = null;
    target.etNewPassword = null;
    target.cbNewPasswordEye = null;
    target.etReEnterNewPassword = null;
    target.cbReEnterPasswordEye = null;
    target.btnSetNewPassword = null;

    // Removes the listener so the button no longer holds the activity through it.
    btnSetNewPasswordView.setOnClickListener(null);
    btnSetNewPasswordView = null;
  }
}
