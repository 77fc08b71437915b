/*
 * Binds the contract activity's identity view and sign button onto its fields and wires two click
 * targets to its handlers, then undoes all of it in unbind. The constructor keeps each clickable
 * view in its own field so unbind can detach the listener from that same view. Each click calls
 * the activity method first and then records the click with the analytics helper. unbind clears
 * the activity reference first, so a second call throws.
 */
package com.almerix.lender.module.sign;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.LenderAuthGeneralView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ElectronicContractActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; its null state is what marks the bindings as
   * cleared.
   */
  private ElectronicContractActivity activity;

  private View btnGotoSignView;

  private View signIntroduceView;

  @UiThread
  public ElectronicContractActivity_ViewBinding(ElectronicContractActivity activity) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicContractActivity_ViewBinding(final ElectronicContractActivity activity,
      View view) {
    this.activity = activity;

    activity.lagvPrivyId = Utils.findRequiredViewAsType(view, R.id.lagv_privy_id, "field 'lagvPrivyId'", LenderAuthGeneralView.class);
    // Throws if the ID is not in the layout; the description text names the field and method in
    // that error.
    View view1 = Utils.findRequiredView(view, R.id.btn_goto_sign, "field 'btnGotoSign' and method 'clickGotoSign'");
    activity.btnGotoSign = Utils.castView(view1, R.id.btn_goto_sign, "field 'btnGotoSign'", Button.class);
    btnGotoSignView = view1;
    // ButterKnife's debouncing listener ignores further clicks until the main thread posts again,
    // so a fast double tap reaches clickGotoSign once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickGotoSign(p0);

        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    // This view is only a click target, so no activity field is assigned for it.
    view1 = Utils.findRequiredView(view, R.id.tv_sign_introduce, "method 'showSignIntroduce'");
    signIntroduceView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.showSignIntroduce(p0);

        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicContractActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.lagvPrivyId = null;
    activity.btnGotoSign = null;

    // Removing the listeners drops their references to the activity along with the view fields.
    btnGotoSignView.setOnClickListener(null);
    btnGotoSignView = null;

    signIntroduceView.setOnClickListener(null);
    signIntroduceView = null;
  }
}
