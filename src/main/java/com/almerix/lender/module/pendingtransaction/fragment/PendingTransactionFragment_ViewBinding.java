/*
 * Fills the fragment's three view fields from the inflated layout and clears them again in unbind.
 * Each lookup goes through findRequiredViewAsType, which fails if the id is missing or the view
 * has a different type. Each instance unbinds once.
 */
package com.almerix.lender.module.pendingtransaction.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.NetErrorView;

public class PendingTransactionFragment_ViewBinding implements Unbinder {
  private PendingTransactionFragment target;

  @UiThread
  public PendingTransactionFragment_ViewBinding(PendingTransactionFragment target, View source) {
    this.target = target;

    // The quoted field names appear only in the error message that this lookup raises when it
    // fails.
    target.rvTradeRecords = Utils.findRequiredViewAsType(source, R.id.rv_trade_records, "field 'rvTradeRecords'", RecyclerView.class);
    target.llNoTradeRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoTradeRecord'", LinearLayout.class);
    target.netErrorTradeRecords = Utils.findRequiredViewAsType(source, R.id.net_error_trade_records, "field 'netErrorTradeRecords'", NetErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingTransactionFragment target = this.target;
    // Target is set to null before the fields are cleared, so a second unbind throws instead of
    // clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTradeRecords = null;
    target.llNoTradeRecord = null;
    target.netErrorTradeRecords = null;
  }
}
