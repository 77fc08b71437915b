/*
 * Binds LendingAmountActivity's view fields and interaction handlers to views looked up by id, and
 * later releases them. The constructor assigns each found view to its activity field; for
 * interactive views it installs a listener that first calls the activity's handler and then
 * reports the event to analytics. Views that carry listeners are also kept in private fields so
 * that unbind can detach those listeners, including the retry, instruction and coupon-region views
 * that have no activity field. unbind works once: it nulls target, so a second call throws.
 */
package com.almerix.lender.module.lend;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.editTextBridge.MoneyAmountEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LendingAmountActivity_ViewBinding implements Unbinder {
  private LendingAmountActivity target;

  /**
   * Each of these private fields holds a view that has a listener installed, so unbind can remove
   * that listener later.
   */
  private View viewTransferTypeRegion;

  private View viewSelectTheBorrowers;

  private View viewSelectCouponRegion;

  private View viewDebtDowngradedMessage;

  private View viewRetry;

  private View viewTransferTypeInstruction;

  @UiThread
  public LendingAmountActivity_ViewBinding(LendingAmountActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set;
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LendingAmountActivity_ViewBinding(final LendingAmountActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a listener.
    View view;
    target.tvLendingType = Utils.findRequiredViewAsType(source, R.id.tv_lending_type, "field 'tvLendingType'", TextView.class);
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
    target.tvMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tvMoneyTip'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", MoneyAmountEditText.class);
    target.gpTransferType = Utils.findRequiredViewAsType(source, R.id.gp_transfer_type, "field 'gpTransferType'", Group.class);
    // The description string names both the field and the method; it appears in the error if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.v_transfer_type_region, "field 'vTransferTypeRegion' and method 'clickSelectTransferType'");
    target.vTransferTypeRegion = view;
    viewTransferTypeRegion = view;
    // The debouncing listener makes a rapid double tap invoke the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler runs before tracking, so an exception from the handler skips the analytics
        // call.
        target.clickSelectTransferType();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.tvTransferTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_transfer_type_title, "field 'tvTransferTypeTitle'", TextView.class);
    target.tvTransferType = Utils.findRequiredViewAsType(source, R.id.tv_transfer_type, "field 'tvTransferType'", TextView.class);
    target.tvAutoAllocateRewardTip = Utils.findRequiredViewAsType(source, R.id.tv_auto_allocate_reward_tip, "field 'tvAutoAllocateRewardTip'", TextView.class);
    target.tvSelectCoupon = Utils.findRequiredViewAsType(source, R.id.tv_select_coupon, "field 'tvSelectCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_the_borrowers, "field 'btnSelectTheBorrowers' and method 'selectTheBorrowers'");
    // The typed cast goes to the field, but the untyped view is kept in the private field for
    // detaching the listener.
    target.btnSelectTheBorrowers = Utils.castView(view, R.id.btn_select_the_borrowers, "field 'btnSelectTheBorrowers'", Button.class);
    viewSelectTheBorrowers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectTheBorrowers();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.llNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'llNetError'", LinearLayout.class);
    target.llDebtDowngradedMessage = Utils.findRequiredViewAsType(source, R.id.ll_debt_downgraded_message, "field 'llDebtDowngradedMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_debt_downgraded_message, "field 'cbDebtDowngradedMessage' and method 'onCheckDebtDowngradedMessage'");
    target.cbDebtDowngradedMessage = Utils.castView(view, R.id.cb_debt_downgraded_message, "field 'cbDebtDowngradedMessage'", CheckBox.class);
    viewDebtDowngradedMessage = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @SensorsDataInstrumented
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The activity sees both the button and the new state, and only afterwards do the two
        // trackers record the change.
        target.onCheckDebtDowngradedMessage(buttonView, isChecked);
        AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      }
    });
    target.tvDebtDowngradedMessage = Utils.findRequiredViewAsType(source, R.id.tv_debt_downgraded_message, "field 'tvDebtDowngradedMessage'", TextView.class);
    target.groupCurrentBalance = Utils.findRequiredViewAsType(source, R.id.group_current_balance, "field 'groupCurrentBalance'", Group.class);
    target.tvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
    // The retry button binds only a method, so no activity field is set and the view is held only
    // here.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'clickRetryBtn'");
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickRetryBtn();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_transfer_type_instruction, "method 'clickTransferTypeInstruction'");
    viewTransferTypeInstruction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTransferTypeInstruction();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_select_coupon_region, "method 'clickSelectCoupon'");
    viewSelectCouponRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickSelectCoupon();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LendingAmountActivity target = this.target;
    // Guards against a second unbind, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else ensures that any repeated call hits the guard above.
    this.target = null;

    // Nulling the activity's fields keeps it from holding detached views after unbinding.
    target.tvLendingType = null;
    target.tvCurrentBalance = null;
    target.tvMoneyTip = null;
    target.etMoney = null;
    target.gpTransferType = null;
    target.vTransferTypeRegion = null;
    target.tvTransferTypeTitle = null;
    target.tvTransferType = null;
    target.tvAutoAllocateRewardTip = null;
    target.tvSelectCoupon = null;
    target.btnSelectTheBorrowers = null;
    target.svContent = null;
    target.llNetError = null;
    target.llDebtDowngradedMessage = null;
    target.cbDebtDowngradedMessage = null;
    target.tvDebtDowngradedMessage = null;
    target.groupCurrentBalance = null;
    target.tvBottomTip = null;

    // Each listener captures target, so detaching them stops the views from keeping the activity
    // reachable.
    viewTransferTypeRegion.setOnClickListener(null);
    viewTransferTypeRegion = null;
    viewSelectTheBorrowers.setOnClickListener(null);
    viewSelectTheBorrowers = null;
    ((CompoundButton) viewDebtDowngradedMessage).setOnCheckedChangeListener(null);
    viewDebtDowngradedMessage = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewTransferTypeInstruction.setOnClickListener(null);
    viewTransferTypeInstruction = null;
    viewSelectCouponRegion.setOnClickListener(null);
    viewSelectCouponRegion = null;
  }
}
