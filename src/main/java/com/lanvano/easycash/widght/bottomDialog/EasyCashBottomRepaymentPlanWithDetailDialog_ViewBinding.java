/*
 * Looks up the plan list and the two buttons of the repayment plan detail dialog by id and
 * connects them. The close icon calls dismissRepaymentPlanDialog and the apply button calls
 * clickFeeDetailsApplyNow. Each tap passes through a DebouncingOnClickListener and is logged again
 * after the handler returns, whether or not the handler stopped early on its own rapid-click
 * check. unbind clears the list field and both listeners, and throws if called a second time.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomRepaymentPlanWithDetailDialog_ViewBinding implements Unbinder {
  private EasyCashBottomRepaymentPlanWithDetailDialog target;

  private View closeView;

  private View applyNowView;

  @UiThread
  public EasyCashBottomRepaymentPlanWithDetailDialog_ViewBinding(
      EasyCashBottomRepaymentPlanWithDetailDialog target) {
    // The dialog window's decor view is searched, the same source ButterKnife.bind(this) uses for
    // a dialog.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashBottomRepaymentPlanWithDetailDialog_ViewBinding(final EasyCashBottomRepaymentPlanWithDetailDialog target,
      View source) {
    this.target = target;

    View view;
    target.rvRepayPlan = Utils.findRequiredViewAsType(source, R.id.rv_repay_plan, "field 'rvRepayPlan'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismissRepaymentPlanDialog'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissRepaymentPlanDialog(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fee_details_apply_now, "method 'clickFeeDetailsApplyNow'");
    applyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeeDetailsApplyNow(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBottomRepaymentPlanWithDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only rvRepayPlan is a bound field; the two buttons are reached only through their listeners.
    target.rvRepayPlan = null;

    closeView.setOnClickListener(null);
    closeView = null;
    applyNowView.setOnClickListener(null);
    applyNowView = null;
  }
}
