/*
 * Looks up the register screen's views inside a given root view and stores them in fields of the
 * activity, then wires a debounced click on the next-step button and a checked-change listener on
 * the promotions checkbox. Each required id must exist in the layout, or the constructor fails
 * with an error naming the field. unbind later clears those fields and detaches both listeners,
 * and calling it a second time throws IllegalStateException.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.MobileEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECRegisterWithSdkBaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; it is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private ECRegisterWithSdkBaseActivity target;

  /**
   * Kept apart from the activity's field so unbind can still reach the view and detach its
   * listener after that field is cleared.
   */
  private View btnNextStepView;

  /**
   * Kept for the same reason as btnNextStepView, so the checked-change listener can be detached
   * during unbind.
   */
  private View cbAgreeReceivePromotionsView;

  @UiThread
  public ECRegisterWithSdkBaseActivity_ViewBinding(ECRegisterWithSdkBaseActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler method; it appears in the error
    // raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'clickBtnNextStep'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    btnNextStepView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a burst of
    // taps reaches clickBtnNextStep once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnNextStep(v);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", MobileEditText.class);
    target.tvPhoneNumberCheckTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_check_tip, "field 'tvPhoneNumberCheckTip'", TextView.class);
    target.groupAgreeReceivePromotions = Utils.findRequiredViewAsType(source, R.id.group_agree_receive_promotions, "field 'groupAgreeReceivePromotions'", Group.class);
    target.cbReadProtocol = Utils.findRequiredViewAsType(source, R.id.cb_read_protocol, "field 'cbReadProtocol'", InterceptCheckBox.class);
    // Looked up as a plain View first because the same reference is needed later as a
    // CompoundButton to attach the listener.
    view = Utils.findRequiredView(source, R.id.cb_agree_receive_promotions, "field 'cbAgreeReceivePromotions' and method 'checkedAgreeReceivePromotions'");
    target.cbAgreeReceivePromotions = Utils.castView(view, R.id.cb_agree_receive_promotions, "field 'cbAgreeReceivePromotions'", CheckBox.class);
    cbAgreeReceivePromotionsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The activity handles the change first, then the same view and state are passed to
        // AutoTrackHelper.
        target.checkedAgreeReceivePromotions(buttonView, isChecked);
        AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView,isChecked);
      }
    });
    target.clRegister = Utils.findRequiredViewAsType(source, R.id.cl_register, "field 'clRegister'", ConstraintLayout.class);
    target.tvProtocolPrefix = Utils.findRequiredViewAsType(source, R.id.tv_protocol_prefix, "field 'tvProtocolPrefix'", TextView.class);
    target.rlAwardContent = Utils.findRequiredViewAsType(source, R.id.rl_award_content, "field 'rlAwardContent'", RelativeLayout.class);
    target.tvAwardContent = Utils.findRequiredViewAsType(source, R.id.tv_award_content, "field 'tvAwardContent'", TextView.class);
    target.sivAwardContent = Utils.findRequiredViewAsType(source, R.id.siv_award_content, "field 'sivAwardContent'", ShapeableImageView.class);
  }

  /**
   * Overriding bindings must call this (CallSuper); the subclass here clears its own fields first
   * and then delegates.
   */
  @Override
  @CallSuper
  public void unbind() {
    ECRegisterWithSdkBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any second call hits the check above and throws.
    this.target = null;

    target.btnNextStep = null;
    target.etPhoneNumber = null;
    target.tvPhoneNumberCheckTip = null;
    target.groupAgreeReceivePromotions = null;
    target.cbReadProtocol = null;
    target.cbAgreeReceivePromotions = null;
    target.clRegister = null;
    target.tvProtocolPrefix = null;
    target.rlAwardContent = null;
    target.tvAwardContent = null;
    target.sivAwardContent = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, so the
    // views no longer call into it.
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
    ((CompoundButton) cbAgreeReceivePromotionsView).setOnCheckedChangeListener(null);
    cbAgreeReceivePromotionsView = null;
  }
}
