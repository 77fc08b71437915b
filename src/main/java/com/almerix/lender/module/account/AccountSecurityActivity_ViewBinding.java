/*
 * Ties AccountSecurityActivity's views to its fields and click methods. The constructor looks up
 * each required view by id, stores the text views in the activity and wires debounced click
 * listeners. unbind reverses all of this, once.
 */
package com.almerix.lender.module.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View viewChangeLoginPassword;

  private View viewGesturePassword;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be in place or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // This one view is both the tvChangePassword field and the changePassword click target. The
    // description string goes into the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_change_login_password, "field 'tvChangePassword' and method 'changePassword'");
    target.tvChangePassword = Utils.castView(view, R.id.tv_change_login_password, "field 'tvChangePassword'", TextView.class);
    viewChangeLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The activity's handler runs before the click is reported to AutoTrackHelper.
        target.changePassword();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.tvGesturePassword = Utils.findRequiredViewAsType(source, R.id.tv_gesture_password, "field 'tvGesturePassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_gesture_password, "method 'setGesturePassword'");
    viewGesturePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setGesturePassword();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second unbind throws instead of clearing twice. After the first, the activity's view
    // fields are null and both listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangePassword = null;
    target.tvGesturePassword = null;

    viewChangeLoginPassword.setOnClickListener(null);
    viewChangeLoginPassword = null;
    viewGesturePassword.setOnClickListener(null);
    viewGesturePassword = null;
  }
}
