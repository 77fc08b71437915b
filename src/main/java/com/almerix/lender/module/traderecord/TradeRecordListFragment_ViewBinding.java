/*
 * Binds the list fragment's refresh list and error layout fields from a given root view and routes
 * retry button clicks to clickRetry. unbind clears the fields and detaches the listener.
 */
package com.almerix.lender.module.traderecord;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.commonrecycleview.CommonRecycleViewWrap;
import com.caldevio.android.statistics.AutoTrackHelper;

public class TradeRecordListFragment_ViewBinding implements Unbinder {
  private TradeRecordListFragment target;

  private View retryView;

  @UiThread
  public TradeRecordListFragment_ViewBinding(final TradeRecordListFragment target, View source) {
    this.target = target;

    // These are required lookups: they throw if a view is missing or of the wrong type.
    target.rvTransactionWrap = Utils.findRequiredViewAsType(source, R.id.rv_transaction_records_wrap, "field 'rvTransactionWrap'", CommonRecycleViewWrap.class);
    target.llNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'llNetError'", LinearLayout.class);
    retryView = Utils.findRequiredView(source, R.id.btn_retry, "method 'clickRetry'");
    // The debouncing listener calls clickRetry first and records the click for analytics after it.
    retryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickRetry(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecordListFragment target = this.target;
    // A second unbind fails fast rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTransactionWrap = null;
    target.llNetError = null;

    // Detaches the click listener so the button no longer holds this binder and its fragment.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
