/*
 * Butter Knife binding for OrderRecordsFragment: the constructor looks up the list, the empty view
 * and the error view by id in the inflated layout and assigns them to the fragment's fields, and
 * unbind sets those fields back to null.
 */
package com.almerix.lender.module.orders.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.NetErrorView;

public class OrderRecordsFragment_ViewBinding implements Unbinder {
  private OrderRecordsFragment target;

  @UiThread
  public OrderRecordsFragment_ViewBinding(OrderRecordsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, and it names the
    // field in the message.
    target.rvTradeRecords = Utils.findRequiredViewAsType(source, R.id.rv_trade_records, "field 'rvTradeRecords'", RecyclerView.class);
    target.llNoTradeRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoTradeRecord'", LinearLayout.class);
    target.netErrorOrderRecords = Utils.findRequiredViewAsType(source, R.id.net_error_order_records, "field 'netErrorOrderRecords'", NetErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRecordsFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTradeRecords = null;
    target.llNoTradeRecord = null;
    target.netErrorOrderRecords = null;
  }
}
