/*
 * Wires the activity's fields to views in its layout, routes view events to its handler methods,
 * and undoes all of this in unbind. The constructor looks up each required view by id and casts it
 * to the field type. It keeps each view that gets a listener, and attaches debounced click
 * listeners and one checked-change listener, each of which also reports to the tracking helpers.
 * unbind may run only once: it clears the fields and detaches every listener, and a second call
 * throws.
 */
package com.almerix.lender.module.sign;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.LenderAuthGeneralView;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LenderQuickRegisterPrivyIdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private LenderQuickRegisterPrivyIdActivity target;

  /**
   * Views carrying listeners are kept here so unbind can detach them after the activity fields
   * have been cleared.
   */
  private View viewIvSelfie;

  private View viewBtnGotoSign;

  private View viewCbReadProtocol;

  private View viewTvSignatureQuestion;

  @UiThread
  public LenderQuickRegisterPrivyIdActivity_ViewBinding(
      LenderQuickRegisterPrivyIdActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderQuickRegisterPrivyIdActivity_ViewBinding(
      final LenderQuickRegisterPrivyIdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the
    // description names the field in that error.
    target.clRegisterPrivyId = Utils.findRequiredViewAsType(source, R.id.cl_register_privy_id, "field 'clRegisterPrivyId'", ConstraintLayout.class);
    target.lagvEmail = Utils.findRequiredViewAsType(source, R.id.lagv_email, "field 'lagvEmail'", LenderAuthGeneralView.class);
    view = Utils.findRequiredView(source, R.id.iv_selfie, "field 'ivSelfie' and method 'clickSelfiePhoto'");
    target.ivSelfie = Utils.castView(view, R.id.iv_selfie, "field 'ivSelfie'", ImageView.class);
    viewIvSelfie = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one another. The handler
    // runs before the tracking call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelfiePhoto(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvSelfie = Utils.findRequiredViewAsType(source, R.id.tv_selfie, "field 'tvSelfie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_goto_sign, "field 'btnGotoSign' and method 'clickQuickRegister'");
    target.btnGotoSign = Utils.castView(view, R.id.btn_goto_sign, "field 'btnGotoSign'", Button.class);
    viewBtnGotoSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQuickRegister(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvProtocolPrefix = Utils.findRequiredViewAsType(source, R.id.tv_protocol_prefix, "field 'tvProtocolPrefix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_read_protocol, "field 'cbReadProtocol' and method 'clickReadProtocolCheckBox'");
    target.cbReadProtocol = Utils.castView(view, R.id.cb_read_protocol, "field 'cbReadProtocol'", InterceptCheckBox.class);
    viewCbReadProtocol = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.clickReadProtocolCheckBox(buttonView, isChecked);
        AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      }
    });
    // This view has no field, only a click handler, so it is kept here just for unbind.
    view = Utils.findRequiredView(source, R.id.tv_signature_question, "method 'clickSignatureQuestion'");
    viewTvSignatureQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSignatureQuestion(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderQuickRegisterPrivyIdActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRegisterPrivyId = null;
    target.lagvEmail = null;
    target.ivSelfie = null;
    target.tvSelfie = null;
    target.btnGotoSign = null;
    target.tvProtocolPrefix = null;
    target.cbReadProtocol = null;

    // Removing the listeners drops the views' references to these anonymous listeners and, through
    // them, to the activity.
    viewIvSelfie.setOnClickListener(null);
    viewIvSelfie = null;
    viewBtnGotoSign.setOnClickListener(null);
    viewBtnGotoSign = null;
    ((CompoundButton) viewCbReadProtocol).setOnCheckedChangeListener(null);
    viewCbReadProtocol = null;
    viewTvSignatureQuestion.setOnClickListener(null);
    viewTvSignatureQuestion = null;
  }
}
