/*
 * Binds the biometric login layout to the activity. It looks up the button, the title text and two
 * option rows by id, stores them in the activity's fields, and wires each clickable view to its
 * click method. Each listener is a debouncing listener that also reports the click to tracking.
 * Lookups throw for missing views, so the layout must already be set. unbind clears the fields and
 * listeners and may run only once.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECLoginByBiometricActivity_ViewBinding implements Unbinder {
  private ECLoginByBiometricActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View viewLoginWithBiometric;

  private View viewLoginWithOtp;

  private View viewLoginWithPassword;

  @UiThread
  public ECLoginByBiometricActivity_ViewBinding(ECLoginByBiometricActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECLoginByBiometricActivity_ViewBinding(final ECLoginByBiometricActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login_with_biometric, "field 'btnLoginWithBiometric' and method 'clickLoginWithBiometric'");
    target.btnLoginWithBiometric = Utils.castView(view, R.id.btn_login_with_biometric, "field 'btnLoginWithBiometric'", Button.class);
    viewLoginWithBiometric = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginWithBiometric();
        // The click is reported to tracking after the activity's handler returns.
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    // The title text has no click handler, so no listener or view reference is kept for it.
    target.tvOtherLoginTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_login_type_title, "field 'tvOtherLoginTypeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_login_with_password, "field 'llLoginWithPassword' and method 'clickLoginWithPassword'");
    target.llLoginWithPassword = Utils.castView(view, R.id.ll_login_with_password, "field 'llLoginWithPassword'", LinearLayout.class);
    viewLoginWithPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginWithPassword();
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_with_otp, "field 'llLoginWithOtp' and method 'clickLoginWithOtp'");
    target.llLoginWithOtp = Utils.castView(view, R.id.ll_login_with_otp, "field 'llLoginWithOtp'", LinearLayout.class);
    viewLoginWithOtp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginWithOtp();
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECLoginByBiometricActivity target = this.target;
    // The target is cleared first, so a second unbind is detected and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoginWithBiometric = null;
    target.tvOtherLoginTypeTitle = null;
    target.llLoginWithPassword = null;
    target.llLoginWithOtp = null;

    viewLoginWithBiometric.setOnClickListener(null);
    viewLoginWithBiometric = null;
    viewLoginWithPassword.setOnClickListener(null);
    viewLoginWithPassword = null;
    viewLoginWithOtp.setOnClickListener(null);
    viewLoginWithOtp = null;
  }
}
