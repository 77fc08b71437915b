/*
 * Looks up each view of an order record row by id and stores it in the matching
 * OrderRecordViewHolder field, and unbind releases those fields again. The constructor must run
 * before bindRecord touches any field, and after unbind the holder's view fields are null.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class OrderRecordAdapter$OrderRecordViewHolder_ViewBinding implements Unbinder {
  private OrderRecordAdapter.OrderRecordViewHolder target;

  @UiThread
  public OrderRecordAdapter$OrderRecordViewHolder_ViewBinding(
      OrderRecordAdapter.OrderRecordViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another class, naming the
    // field in the message, so the row layout must contain every id below with the declared type.
    target.clOrderRecord = Utils.findRequiredViewAsType(source, R.id.cl_order_record, "field 'clOrderRecord'", ConstraintLayout.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvLoanOrderId = Utils.findRequiredViewAsType(source, R.id.tv_loan_order_id, "field 'tvLoanOrderId'", TextView.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'tvLoanAmount'", TextView.class);
    target.tvRepaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_amount, "field 'tvRepaymentAmount'", TextView.class);
    target.tvRepaymentTime = Utils.findRequiredViewAsType(source, R.id.tv_repayment_time, "field 'tvRepaymentTime'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // Both Group views are ConstraintLayout groups, so setting their visibility in bindRecord
    // shows or hides all the views they reference together.
    target.groupRepaymentAmount = Utils.findRequiredViewAsType(source, R.id.group_repayment_amount, "field 'groupRepaymentAmount'", Group.class);
    target.groupRepaymentTime = Utils.findRequiredViewAsType(source, R.id.group_repayment_time, "field 'groupRepaymentTime'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRecordAdapter.OrderRecordViewHolder target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clOrderRecord = null;
    target.tvOrderTitle = null;
    target.tvLoanOrderId = null;
    target.tvLoanAmount = null;
    target.tvRepaymentAmount = null;
    target.tvRepaymentTime = null;
    target.tvOrderStatus = null;
    target.groupRepaymentAmount = null;
    target.groupRepaymentTime = null;
  }
}
