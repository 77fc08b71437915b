/*
 * Binds the login and register screen's views into the activity's fields and wires its two input
 * callbacks, then releases them again in unbind. The constructor looks up each required view by id
 * under a root view. The next-step button gets a debounced click listener and the promotions
 * checkbox gets a checked-change listener. Each listener calls the activity first and then reports
 * the event to analytics. Only these two views are kept in fields, so that unbind can detach their
 * listeners. Unbind must run at most once, because a second call throws.
 */
package com.almerix.lender.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.MobileEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LenderLoginAndRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as cleared.
   */
  private LenderLoginAndRegisterActivity target;

  /**
   * Kept only so unbind can remove the click listener from this button.
   */
  private View btnNextStepView;

  private View agreeReceivePromotionsView;

  @UiThread
  public LenderLoginAndRegisterActivity_ViewBinding(LenderLoginAndRegisterActivity target) {
    // Searches from the window's decor view, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderLoginAndRegisterActivity_ViewBinding(final LenderLoginAndRegisterActivity target,
      View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is absent or the view is not a
    // MobileEditText, so layout changes fail fast here.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", MobileEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'clickNextStepBtn'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    btnNextStepView = view;
    // Repeated rapid taps are collapsed into one call, which keeps the next step from being
    // triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickNextStepBtn(clickedView);
        // Tracking runs after the activity's handler, so an exception in the handler skips the
        // analytics event.
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.clRegister = Utils.findRequiredViewAsType(source, R.id.cl_register, "field 'clRegister'", ConstraintLayout.class);
    target.cbReadProtocol = Utils.findRequiredViewAsType(source, R.id.cb_read_protocol, "field 'cbReadProtocol'", InterceptCheckBox.class);
    target.tvProtocolPrefix = Utils.findRequiredViewAsType(source, R.id.tv_protocol_prefix, "field 'tvProtocolPrefix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_agree_receive_promotions, "field 'cbAgreeReceivePromotions' and method 'checkedAgreeReceivePromotions'");
    target.cbAgreeReceivePromotions = Utils.castView(view, R.id.cb_agree_receive_promotions, "field 'cbAgreeReceivePromotions'", CheckBox.class);
    agreeReceivePromotionsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkedAgreeReceivePromotions(button, isChecked);
          // Reports the new checked state to two separate analytics helpers, one after the other.
          AutoTrackHelper.trackCompoundButtonCheckedChanged(button, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
      }
    });
    target.groupAgreeReceivePromotions = Utils.findRequiredViewAsType(source, R.id.group_agree_receive_promotions, "field 'groupAgreeReceivePromotions'", Group.class);
    target.tvProtocolClickOnTip = Utils.findRequiredViewAsType(source, R.id.tv_protocol_click_on_tip, "field 'tvProtocolClickOnTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderLoginAndRegisterActivity target = this.target;
    // Guards against a second unbind, which would otherwise run on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeated call stops at the guard above.
    this.target = null;

    target.etPhoneNumber = null;
    target.btnNextStep = null;
    target.clRegister = null;
    target.cbReadProtocol = null;
    target.tvProtocolPrefix = null;
    target.cbAgreeReceivePromotions = null;
    target.groupAgreeReceivePromotions = null;
    target.tvProtocolClickOnTip = null;

    // Detaching the listeners drops the anonymous listeners, and with them their captured
    // reference to the activity.
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
    ((CompoundButton) agreeReceivePromotionsView).setOnCheckedChangeListener(null);
    agreeReceivePromotionsView = null;
  }
}
