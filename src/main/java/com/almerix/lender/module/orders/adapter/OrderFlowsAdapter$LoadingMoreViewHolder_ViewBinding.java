/*
 * Finds the footer row's loading container by resource id and stores it in the holder's llLoading
 * field as a plain View, failing if the id is absent. unbind clears that field and the target, and
 * a repeated unbind throws IllegalStateException.
 */
package com.almerix.lender.module.orders.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class OrderFlowsAdapter$LoadingMoreViewHolder_ViewBinding implements Unbinder {
  private OrderFlowsAdapter.LoadingMoreViewHolder target;

  @UiThread
  public OrderFlowsAdapter$LoadingMoreViewHolder_ViewBinding(
      OrderFlowsAdapter.LoadingMoreViewHolder target, View source) {
    this.target = target;

    // No type check is made because the field is declared as View.
    target.llLoading = Utils.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFlowsAdapter.LoadingMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoading = null;
  }
}
