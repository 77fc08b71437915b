/*
 * Binds WithdrawActivity's views by id from a root view, which defaults to the window's decor
 * view, and wires the withdraw-all and withdraw views to withdrawAll and clickWithdraw, with each
 * click also reported to AutoTrackHelper. unbind clears every bound field and both click listeners
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.almerix.lender.module.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.editTextBridge.MoneyAmountEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Both clickable views are kept only so unbind can detach their listeners.
   */
  private View viewWithdrawAll;

  private View viewWithdraw;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted field name appears in that error.
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
    target.tvMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tvMoneyTip'", TextView.class);
    target.tvWithdrawBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_bottom_tip, "field 'tvWithdrawBottomTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_all, "field 'tvWithdrawAll' and method 'withdrawAll'");
    target.tvWithdrawAll = Utils.castView(view, R.id.tv_withdraw_all, "field 'tvWithdrawAll'", TextView.class);
    viewWithdrawAll = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.withdrawAll();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", MoneyAmountEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'clickWithdraw'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickWithdraw();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.flVerification = Utils.findRequiredViewAsType(source, R.id.fl_verification, "field 'flVerification'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentBalance = null;
    target.tvMoneyTip = null;
    target.tvWithdrawBottomTip = null;
    target.tvWithdrawAll = null;
    target.etMoney = null;
    target.btnWithdraw = null;
    target.flVerification = null;

    // Listeners are removed so the views no longer hold references back into the activity.
    viewWithdrawAll.setOnClickListener(null);
    viewWithdrawAll = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
  }
}
