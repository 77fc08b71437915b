/*
 * Connects the past fixed-order detail activity to the views in its window. Each view's id is
 * looked up under a root view and stored in the activity's matching field. The borrower-detail row
 * also gets a debounced click handler, which forwards to the activity and then records the click
 * for analytics. Construct the binding once, after the content view is inflated, and call unbind
 * once to reverse it; a second unbind throws.
 */
package com.almerix.lender.module.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.OrderAfterTaxEarningsView;
import com.almerix.lender.widget.OrderLendAmountView;
import com.almerix.lender.widget.OrderRestructureDetailView;
import com.almerix.lender.widget.OrderTermDetailView;
import com.almerix.lender.widget.RedeemedAmountView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class PastFixedOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have been cleared.
   */
  private PastFixedOrderDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener. The borrower-detail row is the one view in
   * this binding that gets a listener.
   */
  private View borrowerDetailView;

  @UiThread
  public PastFixedOrderDetailActivity_ViewBinding(PastFixedOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's inflated
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PastFixedOrderDetailActivity_ViewBinding(final PastFixedOrderDetailActivity target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is missing or the view has the wrong
    // class. The quoted description names the field in the error message.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.ivProductNameTips = Utils.findRequiredViewAsType(source, R.id.iv_product_name_tips, "field 'ivProductNameTips'", ImageView.class);
    target.llExpireChoose = Utils.findRequiredViewAsType(source, R.id.ll_expire_choose, "field 'llExpireChoose'", LinearLayout.class);
    target.tvExpireChoose = Utils.findRequiredViewAsType(source, R.id.tv_expire_choose, "field 'tvExpireChoose'", TextView.class);
    target.olvLendingAmount = Utils.findRequiredViewAsType(source, R.id.olv_lending_amount, "field 'olvLendingAmount'", OrderLendAmountView.class);
    target.otdvOrderTermDetail = Utils.findRequiredViewAsType(source, R.id.otdv_order_term_detail, "field 'otdvOrderTermDetail'", OrderTermDetailView.class);
    target.tvProductReturn = Utils.findRequiredViewAsType(source, R.id.tv_product_return, "field 'tvProductReturn'", TextView.class);
    target.orderAfterTaxEarning = Utils.findRequiredViewAsType(source, R.id.order_after_tax_earning, "field 'orderAfterTaxEarning'", OrderAfterTaxEarningsView.class);
    target.tvLendingTime = Utils.findRequiredViewAsType(source, R.id.tv_lending_time, "field 'tvLendingTime'", TextView.class);
    target.clLendingMatchTime = Utils.findRequiredViewAsType(source, R.id.cl_lending_match_time, "field 'clLendingMatchTime'", ConstraintLayout.class);
    target.tvLendingMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_lending_match_time, "field 'tvLendingMatchTime'", TextView.class);
    target.tvPaybackTime = Utils.findRequiredViewAsType(source, R.id.tv_payback_time, "field 'tvPaybackTime'", TextView.class);
    target.clLenderTimeRefundTax = Utils.findRequiredViewAsType(source, R.id.cl_lender_time_refund_tax, "field 'clLenderTimeRefundTax'", ConstraintLayout.class);
    target.tvLenderTimeRefundTax = Utils.findRequiredViewAsType(source, R.id.tv_lender_time_refund_tax, "field 'tvLenderTimeRefundTax'", TextView.class);
    target.ordvOrderRestructureDetail = Utils.findRequiredViewAsType(source, R.id.ordv_order_restructure_detail, "field 'ordvOrderRestructureDetail'", OrderRestructureDetailView.class);
    // The row is looked up once as a plain View because it serves both the field and the click
    // method. That is why the description names both.
    View view = Utils.findRequiredView(source, R.id.rl_borrower_detail, "field 'rlBorrowerDetail' and method 'onBorrowerDetailClicked'");
    // The cast to RelativeLayout is checked and fails with the field's name if the layout uses
    // another type.
    target.rlBorrowerDetail = Utils.castView(view, R.id.rl_borrower_detail, "field 'rlBorrowerDetail'", RelativeLayout.class);
    borrowerDetailView = view;
    // ButterKnife's debouncing listener turns clicks off after one is handled and turns them back
    // on in a runnable posted to the view. Double taps therefore open the borrower detail only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The activity's handler runs before the analytics call, so tracking happens even if the
        // handler starts a new screen.
        target.onBorrowerDetailClicked(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.redeemedAmountView = Utils.findRequiredViewAsType(source, R.id.redeemed_amount_view, "field 'redeemedAmountView'", RedeemedAmountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastFixedOrderDetailActivity target = this.target;
    // Guards against a double unbind. The first call nulls target, so a repeat fails fast instead
    // of nulling already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.ivProductNameTips = null;
    target.llExpireChoose = null;
    target.tvExpireChoose = null;
    target.olvLendingAmount = null;
    target.otdvOrderTermDetail = null;
    target.tvProductReturn = null;
    target.orderAfterTaxEarning = null;
    target.tvLendingTime = null;
    target.clLendingMatchTime = null;
    target.tvLendingMatchTime = null;
    target.tvPaybackTime = null;
    target.clLenderTimeRefundTax = null;
    target.tvLenderTimeRefundTax = null;
    target.ordvOrderRestructureDetail = null;
    target.rlBorrowerDetail = null;
    target.redeemedAmountView = null;

    // The anonymous listener captures the activity, so removing it breaks the view's reference
    // back to the target.
    borrowerDetailView.setOnClickListener(null);
    borrowerDetailView = null;
  }
}
