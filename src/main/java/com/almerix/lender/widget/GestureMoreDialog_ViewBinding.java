/*
 * Looks up the dialog's three views by id and assigns them to its package-private fields. unbind
 * clears those fields again.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class GestureMoreDialog_ViewBinding implements Unbinder {
  private GestureMoreDialog target;

  @UiThread
  public GestureMoreDialog_ViewBinding(GestureMoreDialog target) {
    // Searches from the window's decor view, so the dialog's content must already be in the
    // window. findRequiredViewAsType fails when an id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureMoreDialog_ViewBinding(GestureMoreDialog target, View source) {
    this.target = target;

    target.cvCancel = Utils.findRequiredViewAsType(source, R.id.cv_cancel, "field 'cvCancel'", CardView.class);
    target.tvAccountPasswordLogin = Utils.findRequiredViewAsType(source, R.id.tv_account_password_login, "field 'tvAccountPasswordLogin'", TextView.class);
    target.tvSwitchRegisterUser = Utils.findRequiredViewAsType(source, R.id.tv_switch_register_user, "field 'tvSwitchRegisterUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureMoreDialog target = this.target;
    // target is nulled just below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvCancel = null;
    target.tvAccountPasswordLogin = null;
    target.tvSwitchRegisterUser = null;
  }
}
