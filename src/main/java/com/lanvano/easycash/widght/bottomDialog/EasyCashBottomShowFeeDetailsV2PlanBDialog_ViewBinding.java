/*
 * Connects the fee-detail dialog's layout to its fields and click handlers. The tips icon, the
 * fee-details text and the order button all call the dialog's onClick, and the close icon calls
 * dismissDialog. Each listener drops rapid repeat taps and, after the dialog's handler returns,
 * reports the tap to AutoTrackHelper without a page label, on top of any report the handler makes
 * itself. Every lookup is required, so a missing id or a wrong view type throws during
 * construction. unbind clears everything once and throws if called again.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomShowFeeDetailsV2PlanBDialog_ViewBinding implements Unbinder {
  private EasyCashBottomShowFeeDetailsV2PlanBDialog target;

  /**
   * These hold the clicked views so unbind can remove their listeners. The order button is bound
   * for its handler only and has no dialog field.
   */
  private View viewGoToOrder;

  private View viewClose;

  private View viewTips;

  private View viewFeeDetailsTips;

  @UiThread
  public EasyCashBottomShowFeeDetailsV2PlanBDialog_ViewBinding(
      EasyCashBottomShowFeeDetailsV2PlanBDialog target) {
    // Searches from the window's decor view. The dialog itself binds with its contentView, which
    // uses the two-argument form instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashBottomShowFeeDetailsV2PlanBDialog_ViewBinding(
      final EasyCashBottomShowFeeDetailsV2PlanBDialog target, View source) {
    this.target = target;

    View view;
    // ivTips and ivClose are stored as plain View, so no type cast is checked for them.
    view = Utils.findRequiredView(source, R.id.iv_tips, "field 'ivTips' and method 'onClick'");
    target.ivTips = view;
    viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'dismissDialog'");
    target.ivClose = view;
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissDialog(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvLoanLeftText = Utils.findRequiredViewAsType(source, R.id.tv_loan_left_text, "field 'tvLoanLeftText'", TextView.class);
    target.tvLoanRightText = Utils.findRequiredViewAsType(source, R.id.tv_loan_right_text, "field 'tvLoanRightText'", TextView.class);
    target.tvLoanRightTextDiscount = Utils.findRequiredViewAsType(source, R.id.tv_loan_right_text_discount, "field 'tvLoanRightTextDiscount'", TextView.class);
    target.tvTotalLeftText = Utils.findRequiredViewAsType(source, R.id.tv_total_left_text, "field 'tvTotalLeftText'", TextView.class);
    target.tvTotalRightText = Utils.findRequiredViewAsType(source, R.id.tv_total_right_text, "field 'tvTotalRightText'", TextView.class);
    target.tvTotalRightTextDiscount = Utils.findRequiredViewAsType(source, R.id.tv_total_right_text_discount, "field 'tvTotalRightTextDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fee_details_tips, "field 'tvFeeDetailsTips' and method 'onClick'");
    // The fee-details text is cast to TextView, since the dialog sets its text.
    target.tvFeeDetailsTips = Utils.castView(view, R.id.tv_fee_details_tips, "field 'tvFeeDetailsTips'", TextView.class);
    viewFeeDetailsTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_to_order, "method 'onClick'");
    viewGoToOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBottomShowFeeDetailsV2PlanBDialog target = this.target;
    // A cleared target marks an unbind that has already finished, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTips = null;
    target.ivClose = null;
    target.tvLoanLeftText = null;
    target.tvLoanRightText = null;
    target.tvLoanRightTextDiscount = null;
    target.tvTotalLeftText = null;
    target.tvTotalRightText = null;
    target.tvTotalRightTextDiscount = null;
    target.tvFeeDetailsTips = null;

    // Dropping the listeners releases the reference to the dialog that they captured.
    viewTips.setOnClickListener(null);
    viewTips = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewFeeDetailsTips.setOnClickListener(null);
    viewFeeDetailsTips = null;
    viewGoToOrder.setOnClickListener(null);
    viewGoToOrder = null;
  }
}
