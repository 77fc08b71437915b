/*
 * Connects SetPasswordActivity's view fields and its two click handlers to the inflated layout,
 * and later disconnects them. The constructor looks up every required view by id, casts it to the
 * field's type and stores it on the activity. The set-password button and the IVR row also get a
 * debouncing click listener that calls the activity's handler and then reports the click to
 * AutoTrackHelper. unbind may run only once: it clears the target, nulls every bound field and
 * removes both listeners.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.VerificationCodeEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View setPasswordButtonView;
  private View ivrView;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Binds against the decor view, so ids are looked up across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The field's declared type is VerificationCodeEditText, so the view must be that class or the
    // cast fails.
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", VerificationCodeEditText.class);
    target.btnGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_password_eye, "field 'cbPasswordEye'", CheckBox.class);
    target.etReEnterPassword = Utils.findRequiredViewAsType(source, R.id.et_re_enter_password, "field 'etReEnterPassword'", EditText.class);
    target.cbReEnterPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_re_enter_password_eye, "field 'cbReEnterPasswordEye'", CheckBox.class);
    // The view serves both as a field and as a click source, so it is fetched once and then cast.
    // The description names both uses if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_set_password, "field 'btnSetPassword' and method 'modifyPasswordConfirm'");
    target.btnSetPassword = Utils.castView(view, R.id.btn_set_password, "field 'btnSetPassword'", Button.class);
    setPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler runs before tracking, so an exception thrown there skips the
        // tracking call.
        target.modifyPasswordConfirm(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    target.tvIvrCountDown = Utils.findRequiredViewAsType(source, R.id.tv_ivr_count_down, "field 'tvIvrCountDown'", TextView.class);
    target.tvTryVerification = Utils.findRequiredViewAsType(source, R.id.tv_try_ivr_verification, "field 'tvTryVerification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ivr, "field 'llIVR' and method 'onClickIVR'");
    target.llIVR = Utils.castView(view, R.id.ll_ivr, "field 'llIVR'", LinearLayout.class);
    ivrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIVR();
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A repeated unbind fails immediately rather than acting on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerificationCode = null;
    target.btnGetVerificationCode = null;
    target.etPassword = null;
    target.cbPasswordEye = null;
    target.etReEnterPassword = null;
    target.cbReEnterPasswordEye = null;
    target.btnSetPassword = null;
    target.tvIvrCountDown = null;
    target.tvTryVerification = null;
    target.llIVR = null;

    // Detaching the listeners drops the views' references to anonymous classes that capture the
    // activity.
    setPasswordButtonView.setOnClickListener(null);
    setPasswordButtonView = null;
    ivrView.setOnClickListener(null);
    ivrView = null;
  }
}
