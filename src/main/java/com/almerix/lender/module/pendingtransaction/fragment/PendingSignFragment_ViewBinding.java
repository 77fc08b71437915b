/*
 * Binds PendingSignFragment's four view fields from the inflated layout through Butter Knife, and
 * clears them again on unbind.
 */
package com.almerix.lender.module.pendingtransaction.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.NetErrorView;

public class PendingSignFragment_ViewBinding implements Unbinder {
  private PendingSignFragment target;

  @UiThread
  public PendingSignFragment_ViewBinding(PendingSignFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name goes into that failure message.
    target.tvSignTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'tvSignTip'", TextView.class);
    target.rvTradeRecords = Utils.findRequiredViewAsType(source, R.id.rv_trade_records, "field 'rvTradeRecords'", RecyclerView.class);
    target.llNoTradeRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoTradeRecord'", LinearLayout.class);
    target.netErrorPendingSign = Utils.findRequiredViewAsType(source, R.id.net_error_pending_sign, "field 'netErrorPendingSign'", NetErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingSignFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding view references after unbind.
    target.tvSignTip = null;
    target.rvTradeRecords = null;
    target.llNoTradeRecord = null;
    target.netErrorPendingSign = null;
  }
}
