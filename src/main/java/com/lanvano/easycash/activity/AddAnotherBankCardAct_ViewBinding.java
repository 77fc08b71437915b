/*
 * Binds the add-bank-card screen's input views by id into the activity's fields and attaches
 * debounced click listeners to the opening-bank field and the next-step button. Both listeners
 * call the same onViewClicked handler with the clicked view and then record the click. unbind()
 * clears every field and listener and throws if called twice.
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
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.caldevio.android.statistics.AutoTrackHelper;

public class AddAnotherBankCardAct_ViewBinding implements Unbinder {
  private AddAnotherBankCardAct target;

  private View viewOpeningBank;

  private View viewNextStep;

  @UiThread
  public AddAnotherBankCardAct_ViewBinding(AddAnotherBankCardAct target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAnotherBankCardAct_ViewBinding(final AddAnotherBankCardAct target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has a different type.
    target.agvName = Utils.findRequiredViewAsType(source, R.id.agv_name, "field 'agvName'", AuthGeneralView.class);
    // The opening-bank view is both stored as a field and given a click listener, so its view is
    // kept for unbind().
    view = Utils.findRequiredView(source, R.id.agv_opening_bank, "field 'agvOpeningBank' and method 'onViewClicked'");
    target.agvOpeningBank = Utils.castView(view, R.id.agv_opening_bank, "field 'agvOpeningBank'", AuthGeneralView.class);
    viewOpeningBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on, so the shared handler must tell its two sources apart,
        // such as by view id.
        target.onViewClicked(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.agvBankCardNumber = Utils.findRequiredViewAsType(source, R.id.agv_bank_card_number, "field 'agvBankCardNumber'", AuthGeneralView.class);
    // This field takes the V2 view type, unlike the other input fields.
    target.agvIdCard = Utils.findRequiredViewAsType(source, R.id.agv_id_card, "field 'agvIdCard'", AuthGeneralViewV2.class);
    target.agvCaptcha = Utils.findRequiredViewAsType(source, R.id.agv_captcha, "field 'agvCaptcha'", AuthGeneralView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvGopayTip = Utils.findRequiredViewAsType(source, R.id.tv_gopay_tip, "field 'tvGopayTip'", TextView.class);
    // Stored as a plain View, so no type check is made.
    target.llChooseVerification = Utils.findRequiredView(source, R.id.ll_choose_verification, "field 'llChooseVerification'");
    // The next-step button is bound only for its click and gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onViewClicked'");
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAnotherBankCardAct target = this.target;
    // Clearing target first makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agvName = null;
    target.agvOpeningBank = null;
    target.agvBankCardNumber = null;
    target.agvIdCard = null;
    target.agvCaptcha = null;
    target.tvTip = null;
    target.tvGopayTip = null;
    target.llChooseVerification = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // activity.
    viewOpeningBank.setOnClickListener(null);
    viewOpeningBank = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
