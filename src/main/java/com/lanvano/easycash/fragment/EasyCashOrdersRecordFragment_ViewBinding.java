/*
 * Binds the order list, the empty-state scroll view and the network-error view into the fragment
 * by id, throwing if any is missing or has the wrong type.
 */
package com.lanvano.easycash.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.NetErrorView;

public class EasyCashOrdersRecordFragment_ViewBinding implements Unbinder {
  private EasyCashOrdersRecordFragment target;

  @UiThread
  public EasyCashOrdersRecordFragment_ViewBinding(EasyCashOrdersRecordFragment target,
      View source) {
    this.target = target;

    target.rvOrderRecord = Utils.findRequiredViewAsType(source, R.id.rv_order_record, "field 'rvOrderRecord'", RecyclerView.class);
    target.nsvEmptyOrder = Utils.findRequiredViewAsType(source, R.id.nsv_empty_order, "field 'nsvEmptyOrder'", NestedScrollView.class);
    target.netErrorViewOrderRecord = Utils.findRequiredViewAsType(source, R.id.net_error_view_order_record, "field 'netErrorViewOrderRecord'", NetErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashOrdersRecordFragment target = this.target;
    // Clears the three fields once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderRecord = null;
    target.nsvEmptyOrder = null;
    target.netErrorViewOrderRecord = null;
  }
}
