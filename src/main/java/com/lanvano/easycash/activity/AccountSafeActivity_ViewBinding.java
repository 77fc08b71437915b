/*
 * Looks up the account screen's divider and two text views by id, stores them in the activity's
 * fields and gives both text views debounced click listeners. Each click calls the activity's
 * handler first and then records the click. unbind() clears the fields and listeners and can run
 * only once.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View viewDeleteAccount;

  private View viewModifyMobileNum;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the id is missing from the layout, so a layout
    // change fails at bind time.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "field 'tvDeleteAccount' and method 'goDeleteAccount'");
    target.tvDeleteAccount = Utils.castView(view, R.id.tv_delete_account, "field 'tvDeleteAccount'", TextView.class);
    // Kept so unbind() can remove the listener after the activity field is cleared.
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goDeleteAccount();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_mobile_num, "field 'tvModifyMobileNum' and method 'goModifyMobile'");
    target.tvModifyMobileNum = Utils.castView(view, R.id.tv_modify_mobile_num, "field 'tvModifyMobileNum'", TextView.class);
    viewModifyMobileNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goModifyMobile();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLine = null;
    target.tvDeleteAccount = null;
    target.tvModifyMobileNum = null;

    // Listeners are removed so the views no longer hold the activity.
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
    viewModifyMobileNum.setOnClickListener(null);
    viewModifyMobileNum = null;
  }
}
