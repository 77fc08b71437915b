/*
 * Connects an IntentOrderCardExp3 to its inflated views. The constructor looks up each required
 * view by id, writes it into the card's fields and attaches the need-higher-amount click handler.
 * unbind reverses this and may be called only once. ButterKnife.bind(this) in the card finds this
 * class by its naming convention and constructs it.
 */
package com.lanvano.easycash.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class IntentOrderCardExp3_ViewBinding implements Unbinder {
  private IntentOrderCardExp3 target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View viewNeedHigherAmount;

  /**
   * The card serves as its own view source, since it inflates its layout into itself.
   */
  @UiThread
  public IntentOrderCardExp3_ViewBinding(IntentOrderCardExp3 target) {
    this(target, target);
  }

  @UiThread
  public IntentOrderCardExp3_ViewBinding(final IntentOrderCardExp3 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.rvDesiredLoanAmount = Utils.findRequiredViewAsType(source, R.id.rv_desired_loan_amount, "field 'rvDesiredLoanAmount'", RecyclerView.class);
    target.rvDesiredRepaymentTerm = Utils.findRequiredViewAsType(source, R.id.rv_desired_repayment_term, "field 'rvDesiredRepaymentTerm'", RecyclerView.class);
    target.ivNeedHigherAmount = Utils.findRequiredViewAsType(source, R.id.iv_need_higher_amount, "field 'ivNeedHigherAmount'", ImageView.class);
    target.loanAmountView = Utils.findRequiredViewAsType(source, R.id.loan_amount, "field 'loanAmountView'", AuthGeneralView.class);
    target.cvEstimatedRepaymentSchedule = Utils.findRequiredViewAsType(source, R.id.cv_estimated_repayment_schedule, "field 'cvEstimatedRepaymentSchedule'", CardView.class);
    target.authLoanRepaymentInfo = Utils.findRequiredViewAsType(source, R.id.auth_loan_repayment_info_v2, "field 'authLoanRepaymentInfo'", RepaymentInfoForAuthViewV2.class);
    view = Utils.findRequiredView(source, R.id.tv_need_higher_amount, "method 'clickNeedHigherAmount'");
    viewNeedHigherAmount = view;
    // The debouncing listener drops rapid repeat clicks; the toggle runs before the click is
    // tracked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickNeedHigherAmount();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntentOrderCardExp3 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDesiredLoanAmount = null;
    target.rvDesiredRepaymentTerm = null;
    target.ivNeedHigherAmount = null;
    target.loanAmountView = null;
    target.cvEstimatedRepaymentSchedule = null;
    target.authLoanRepaymentInfo = null;

    // Removing the listener drops its reference to the card.
    viewNeedHigherAmount.setOnClickListener(null);
    viewNeedHigherAmount = null;
  }
}
