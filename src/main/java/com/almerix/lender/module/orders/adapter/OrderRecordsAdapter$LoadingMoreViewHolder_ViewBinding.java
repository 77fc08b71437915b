/*
 * Binds the loading indicator of the loading-more row to
 * OrderRecordsAdapter.LoadingMoreViewHolder.llLoading and clears it again on unbind.
 * findRequiredView throws if ll_loading is missing from the inflated layout.
 */
package com.almerix.lender.module.orders.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class OrderRecordsAdapter$LoadingMoreViewHolder_ViewBinding implements Unbinder {
  private OrderRecordsAdapter.LoadingMoreViewHolder target;

  @UiThread
  public OrderRecordsAdapter$LoadingMoreViewHolder_ViewBinding(
      OrderRecordsAdapter.LoadingMoreViewHolder target, View source) {
    this.target = target;

    target.llLoading = Utils.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRecordsAdapter.LoadingMoreViewHolder target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoading = null;
  }
}
