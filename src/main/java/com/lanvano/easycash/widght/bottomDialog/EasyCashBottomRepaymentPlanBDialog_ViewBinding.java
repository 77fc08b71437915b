/*
 * Wires the repayment plan dialog to its layout: it looks up the list, the title and the tip icon
 * by id, stores them in the dialog's fields, and attaches click listeners that call the dialog's
 * handlers. Each listener is a DebouncingOnClickListener. After the handler returns, the listener
 * also logs the click without a tracking name, even when the handler returned early on its own
 * rapid-click check. unbind reverses every step and may run only once.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomRepaymentPlanBDialog_ViewBinding implements Unbinder {
  private EasyCashBottomRepaymentPlanBDialog target;

  private View tipView;

  private View contentView;

  private View closeView;

  @UiThread
  public EasyCashBottomRepaymentPlanBDialog_ViewBinding(EasyCashBottomRepaymentPlanBDialog target) {
    // With no source view given, the dialog window's decor view is searched, so the window must
    // already hold the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashBottomRepaymentPlanBDialog_ViewBinding(final EasyCashBottomRepaymentPlanBDialog target,
      View source) {
    this.target = target;

    View view;
    target.rvRepayPlan = Utils.findRequiredViewAsType(source, R.id.rv_repay_plan, "field 'rvRepayPlan'", RecyclerView.class);
    target.tvBottomSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_select_title, "field 'tvBottomSelectTitle'", TextView.class);
    // findRequiredView fails with an exception that quotes this description when the id is absent,
    // so a layout without the tip icon cannot be bound.
    view = Utils.findRequiredView(source, R.id.iv_repay_plan_tip, "field 'ivRepayPlanTip' and method 'openRepayPlanTip'");
    target.ivRepayPlanTip = Utils.castView(view, R.id.iv_repay_plan_tip, "field 'ivRepayPlanTip'", ImageView.class);
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRepayPlanTip(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_dialog, "method 'dismissRepaymentPlanDialog'");
    // This field holds the cl_dialog view, whose taps go to the same dismiss handler as the close
    // icon below.
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissRepaymentPlanDialog(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismissRepaymentPlanDialog'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissRepaymentPlanDialog(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBottomRepaymentPlanBDialog target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRepayPlan = null;
    target.tvBottomSelectTitle = null;
    target.ivRepayPlanTip = null;

    tipView.setOnClickListener(null);
    tipView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
