/*
 * Binds the fee detail screen's two lists, toolbar pieces, content layout and error card into the
 * matching fields of an ECBillFeeDetailActivity, and clears them again in unbind. Lookups use the
 * window's decor view unless the caller passes another root. Each lookup throws if its id is
 * missing or its view is of the wrong class. unbind may run only once, because the stored target
 * is dropped before the fields are nulled.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.home.HomeErrorCard;

public class ECBillFeeDetailActivity_ViewBinding implements Unbinder {
  private ECBillFeeDetailActivity target;

  @UiThread
  public ECBillFeeDetailActivity_ViewBinding(ECBillFeeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECBillFeeDetailActivity_ViewBinding(ECBillFeeDetailActivity target, View source) {
    this.target = target;

    target.rvTotalDetails = Utils.findRequiredViewAsType(source, R.id.rv_total_details, "field 'rvTotalDetails'", RecyclerView.class);
    target.rvFeeDetailRules = Utils.findRequiredViewAsType(source, R.id.rv_fee_detail_rules, "field 'rvFeeDetailRules'", RecyclerView.class);
    target.ivToolbarCustomerServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_customer_service_icon, "field 'ivToolbarCustomerServiceIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // errorCard must be a HomeErrorCard, because the activity calls setOnClickRetryListener on it.
    target.errorCard = Utils.findRequiredViewAsType(source, R.id.error_content, "field 'errorCard'", HomeErrorCard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECBillFeeDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTotalDetails = null;
    target.rvFeeDetailRules = null;
    target.ivToolbarCustomerServiceIcon = null;
    target.title = null;
    target.toolbar = null;
    target.llContent = null;
    target.errorCard = null;
  }
}
