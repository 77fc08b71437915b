/*
 * Attaches the views in CurrentOrFutureFixedOrderDetailActivity's layout to that activity's fields
 * and sends clicks on four views to its handler methods, then undoes all of it in unbind. The
 * constructor looks up each view by resource id under the given root and casts it to the field's
 * type. It also keeps the four clicked views in its own fields so unbind can later detach their
 * listeners. The constructor must run first and unbind exactly once; a second unbind throws.
 */
package com.almerix.lender.module.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.ExpectTotalEarningsView;
import com.almerix.lender.widget.OrderLendAmountView;
import com.almerix.lender.widget.OrderRestructureDetailView;
import com.almerix.lender.widget.OrderTermDetailView;
import com.almerix.lender.widget.RedeemedAmountView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class CurrentOrFutureFixedOrderDetailActivity_ViewBinding implements Unbinder {
  private CurrentOrFutureFixedOrderDetailActivity target;

  /**
   * These four fields each hold a view that was given a click listener, so unbind can clear it
   * after the activity's fields are nulled; the outstanding-principal tips icon has no activity
   * field at all.
   */
  private View transferTypeClickView;

  private View taxRateClickView;

  private View borrowerDetailClickView;

  private View outstandingPrincipalTipsView;

  @UiThread
  public CurrentOrFutureFixedOrderDetailActivity_ViewBinding(
      CurrentOrFutureFixedOrderDetailActivity target) {
    // Binds against the whole window decor view, so the activity's content view must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrentOrFutureFixedOrderDetailActivity_ViewBinding(
      final CurrentOrFutureFixedOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted text is used in that message to name the field.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.ivProductNameTips = Utils.findRequiredViewAsType(source, R.id.iv_product_name_tips, "field 'ivProductNameTips'", ImageView.class);
    View view;
    // For clickable views, lookup and cast are split so the same view object can be stored for
    // unbind and given a listener; the description names both the field and the handler for the
    // error text.
    view = Utils.findRequiredView(source, R.id.cl_transfer_type, "field 'clTransferType' and method 'onTransferTypeClicked'");
    target.clTransferType = Utils.castView(view, R.id.cl_transfer_type, "field 'clTransferType'", ConstraintLayout.class);
    transferTypeClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread's next pass, so a quick
    // double tap runs the handler once. The handler runs before the tracking call, so an exception
    // in the handler skips the tracking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransferTypeClicked(p0);
      AutoTrackHelper.trackViewOnClick(p0);
      
      }
    });
    target.tvTransferType = Utils.findRequiredViewAsType(source, R.id.tv_transfer_type, "field 'tvTransferType'", TextView.class);
    target.tvAutoReinvestRewardTip = Utils.findRequiredViewAsType(source, R.id.tv_auto_reinvest_reward_tip, "field 'tvAutoReinvestRewardTip'", TextView.class);
    target.olvLendingAmount = Utils.findRequiredViewAsType(source, R.id.olv_lending_amount, "field 'olvLendingAmount'", OrderLendAmountView.class);
    target.otdvOrderTermDetail = Utils.findRequiredViewAsType(source, R.id.otdv_order_term_detail, "field 'otdvOrderTermDetail'", OrderTermDetailView.class);
    target.tvProductReturn = Utils.findRequiredViewAsType(source, R.id.tv_product_return, "field 'tvProductReturn'", TextView.class);
    target.expectTotalEarningsView = Utils.findRequiredViewAsType(source, R.id.expect_total_earnings_view, "field 'expectTotalEarningsView'", ExpectTotalEarningsView.class);
    target.redeemedAmountView = Utils.findRequiredViewAsType(source, R.id.redeemed_amount_view, "field 'redeemedAmountView'", RedeemedAmountView.class);
    // Same split lookup as the transfer-type row: the tax-rate row is stored both in the activity
    // field and in taxRateClickView.
    view = Utils.findRequiredView(source, R.id.rl_tax_rate, "field 'rlTaxRate' and method 'onTaxRateClicked'");
    target.rlTaxRate = Utils.castView(view, R.id.rl_tax_rate, "field 'rlTaxRate'", RelativeLayout.class);
    taxRateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaxRateClicked(p0);
      AutoTrackHelper.trackViewOnClick(p0);
      
      }
    });
    target.tvTaxRateAmount = Utils.findRequiredViewAsType(source, R.id.tv_tax_rate_amount, "field 'tvTaxRateAmount'", TextView.class);
    target.tvReduceTaxEntrance = Utils.findRequiredViewAsType(source, R.id.tv_reduce_tax_entrance, "field 'tvReduceTaxEntrance'", TextView.class);
    target.ivArrowTaxRateDetail = Utils.findRequiredViewAsType(source, R.id.iv_arrow_tax_rate_detail, "field 'ivArrowTaxRateDetail'", ImageView.class);
    target.clReservationInvestTime = Utils.findRequiredViewAsType(source, R.id.cl_reservation_invest_time, "field 'clReservationInvestTime'", ConstraintLayout.class);
    target.tvReservationInvestTime = Utils.findRequiredViewAsType(source, R.id.tv_reservation_invest_time, "field 'tvReservationInvestTime'", TextView.class);
    target.clStartBearingTime = Utils.findRequiredViewAsType(source, R.id.cl_start_bearing_time, "field 'clStartBearingTime'", ConstraintLayout.class);
    target.tvStartBearingTime = Utils.findRequiredViewAsType(source, R.id.tv_start_bearing_time, "field 'tvStartBearingTime'", TextView.class);
    target.clLendingTime = Utils.findRequiredViewAsType(source, R.id.cl_lending_time, "field 'clLendingTime'", ConstraintLayout.class);
    target.tvLendingTime = Utils.findRequiredViewAsType(source, R.id.tv_lending_time, "field 'tvLendingTime'", TextView.class);
    target.clLendingMatchTime = Utils.findRequiredViewAsType(source, R.id.cl_lending_match_time, "field 'clLendingMatchTime'", ConstraintLayout.class);
    target.tvLendingMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_lending_match_time, "field 'tvLendingMatchTime'", TextView.class);
    // The borrower-detail row follows the same pattern; its handler receives the clicked view.
    view = Utils.findRequiredView(source, R.id.rl_borrower_detail, "field 'rlBorrowerDetail' and method 'onBorrowerDetailClicked'");
    target.rlBorrowerDetail = Utils.castView(view, R.id.rl_borrower_detail, "field 'rlBorrowerDetail'", RelativeLayout.class);
    borrowerDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBorrowerDetailClicked(p0);
      AutoTrackHelper.trackViewOnClick(p0);
      
      }
    });
    target.clPaybackTime = Utils.findRequiredViewAsType(source, R.id.cl_payback_time, "field 'clPaybackTime'", ConstraintLayout.class);
    target.tvPaybackTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_payback_time_title, "field 'tvPaybackTimeTitle'", TextView.class);
    target.tvPaybackTime = Utils.findRequiredViewAsType(source, R.id.tv_payback_time, "field 'tvPaybackTime'", TextView.class);
    target.ordvOrderRestructureDetail = Utils.findRequiredViewAsType(source, R.id.ordv_order_restructure_detail, "field 'ordvOrderRestructureDetail'", OrderRestructureDetailView.class);
    target.clOutstandingPrincipal = Utils.findRequiredViewAsType(source, R.id.cl_outstanding_principal, "field 'clOutstandingPrincipal'", ConstraintLayout.class);
    target.tvOutstandingPrincipalAmount = Utils.findRequiredViewAsType(source, R.id.tv_outstanding_principal_amount, "field 'tvOutstandingPrincipalAmount'", TextView.class);
    // The tips icon is looked up only for its click; no activity field receives it, and its
    // handler takes no view argument.
    view = Utils.findRequiredView(source, R.id.iv_outstanding_principal_tips, "method 'onClickOutstandingPrincipal'");
    outstandingPrincipalTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutstandingPrincipal();
      AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentOrFutureFixedOrderDetailActivity target = this.target;
    // Because target is cleared first, a second unbind fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding its views after unbind; any use of
    // these fields afterwards sees null.
    target.tvProductName = null;
    target.ivProductNameTips = null;
    target.clTransferType = null;
    target.tvTransferType = null;
    target.tvAutoReinvestRewardTip = null;
    target.olvLendingAmount = null;
    target.otdvOrderTermDetail = null;
    target.tvProductReturn = null;
    target.expectTotalEarningsView = null;
    target.redeemedAmountView = null;
    target.rlTaxRate = null;
    target.tvTaxRateAmount = null;
    target.tvReduceTaxEntrance = null;
    target.ivArrowTaxRateDetail = null;
    target.clReservationInvestTime = null;
    target.tvReservationInvestTime = null;
    target.clStartBearingTime = null;
    target.tvStartBearingTime = null;
    target.clLendingTime = null;
    target.tvLendingTime = null;
    target.clLendingMatchTime = null;
    target.tvLendingMatchTime = null;
    target.rlBorrowerDetail = null;
    target.clPaybackTime = null;
    target.tvPaybackTimeTitle = null;
    target.tvPaybackTime = null;
    target.ordvOrderRestructureDetail = null;
    target.clOutstandingPrincipal = null;
    target.tvOutstandingPrincipalAmount = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, so views
    // that outlive this binding no longer keep the activity reachable.
    transferTypeClickView.setOnClickListener(null);
    transferTypeClickView = null;
    taxRateClickView.setOnClickListener(null);
    taxRateClickView = null;
    borrowerDetailClickView.setOnClickListener(null);
    borrowerDetailClickView = null;
    outstandingPrincipalTipsView.setOnClickListener(null);
    outstandingPrincipalTipsView = null;
  }
}
