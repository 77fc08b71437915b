/*
 * ButterKnife view binding for RepayBankCardListActivity: finds the list, the empty-text view and
 * the network error view by id, in the decor view or a given root, and assigns them to the
 * activity's fields. A missing view or one of the wrong type throws at bind time. unbind nulls
 * those fields, and a second unbind throws.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.NetErrorView;

public class RepayBankCardListActivity_ViewBinding implements Unbinder {
  private RepayBankCardListActivity activity;

  @UiThread
  public RepayBankCardListActivity_ViewBinding(RepayBankCardListActivity activity) {
    // Binds against the window's decor view, so the layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RepayBankCardListActivity_ViewBinding(RepayBankCardListActivity activity, View source) {
    this.activity = activity;

    activity.rvRepayBankList = Utils.findRequiredViewAsType(source, R.id.rv_repay_bank_list, "field 'rvRepayBankList'", RecyclerView.class);
    activity.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tvNoMore'", TextView.class);
    activity.netErrorViewBankCard = Utils.findRequiredViewAsType(source, R.id.net_error_view_bank_card, "field 'netErrorViewBankCard'", NetErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayBankCardListActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rvRepayBankList = null;
    activity.tvNoMore = null;
    activity.netErrorViewBankCard = null;
  }
}
