/*
 * Connects the three view fields of PendingMatchFragment to views found in the inflated layout,
 * and nulls them on unbind. unbind may succeed only once, because a second call finds target
 * already null and throws IllegalStateException. The field names passed as strings appear in the
 * error raised when a required view is missing or has the wrong type.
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

public class PendingMatchFragment_ViewBinding implements Unbinder {
  private PendingMatchFragment target;

  @UiThread
  public PendingMatchFragment_ViewBinding(PendingMatchFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view cannot be cast
    // to the given class.
    target.tvMatchTip = Utils.findRequiredViewAsType(source, R.id.tv_match_tip, "field 'tvMatchTip'", TextView.class);
    target.rvMatchOrders = Utils.findRequiredViewAsType(source, R.id.rv_match_orders, "field 'rvMatchOrders'", RecyclerView.class);
    target.llNoTradeRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoTradeRecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingMatchFragment target = this.target;
    // target is set to null on the first unbind, so any repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMatchTip = null;
    target.rvMatchOrders = null;
    target.llNoTradeRecord = null;
  }
}
