/*
 * Connects EasyCashBillsNativeFragment's twelve view fields to the views in the inflated layout
 * through ButterKnife's Unbinder contract, and nulls the same twelve fields on unbind. The
 * fragment uses these fields for its toolbar, both total-amount headers, tabs, pager and guide
 * tip. Changing a field name or type in the fragment requires the matching line here to change
 * too.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.easycash.R;
import com.lanvano.easycash.widget.BillToolBarView;
import com.lanvano.idnbaselib.widget.UnSlidingConflictViewPager;

public class EasyCashBillsNativeFragment_ViewBinding implements Unbinder {
  private EasyCashBillsNativeFragment target;

  @UiThread
  public EasyCashBillsNativeFragment_ViewBinding(EasyCashBillsNativeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout or the view has the wrong
    // type, so every bound field is non-null once the constructor returns. The string argument is
    // the field label it uses in that error message.
    target.btbvToolBarView = Utils.findRequiredViewAsType(source, R.id.btbv_tool_bar_view, "field 'btbvToolBarView'", BillToolBarView.class);
    target.llBillTitle = Utils.findRequiredViewAsType(source, R.id.ll_bill_title, "field 'llBillTitle'", LinearLayout.class);
    target.tvTotalOutstandingAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_outstanding_amount, "field 'tvTotalOutstandingAmount'", TextView.class);
    target.llTotalV1 = Utils.findRequiredViewAsType(source, R.id.ll_total_v1, "field 'llTotalV1'", LinearLayout.class);
    target.llTotalV2 = Utils.findRequiredViewAsType(source, R.id.ll_total_v2, "field 'llTotalV2'", LinearLayout.class);
    target.tvTotalOutstandingAmountTitleV2 = Utils.findRequiredViewAsType(source, R.id.tv_total_outstanding_amount_title_v2, "field 'tvTotalOutstandingAmountTitleV2'", TextView.class);
    target.tvTotalOutstandingAmountV2 = Utils.findRequiredViewAsType(source, R.id.tv_total_outstanding_amount_v2, "field 'tvTotalOutstandingAmountV2'", TextView.class);
    target.tvTotalUnpaidAmountDesc = Utils.findRequiredViewAsType(source, R.id.tv_total_unpaid_amount_desc, "field 'tvTotalUnpaidAmountDesc'", TextView.class);
    target.tvTotalUnpaidAmountValue = Utils.findRequiredViewAsType(source, R.id.tv_total_unpaid_amount_value, "field 'tvTotalUnpaidAmountValue'", TextView.class);
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpOrderRecords = Utils.findRequiredViewAsType(source, R.id.vp_order_records, "field 'vpOrderRecords'", UnSlidingConflictViewPager.class);
    target.tvGuideTips = Utils.findRequiredViewAsType(source, R.id.tv_guide_tips, "field 'tvGuideTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBillsNativeFragment target = this.target;
    // target is nulled on the first call, so any later call throws instead of clearing bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to its views. Fragment code that runs
    // after unbind sees null here, which is why resetToFirstPage checks the pager for null.
    target.btbvToolBarView = null;
    target.llBillTitle = null;
    target.tvTotalOutstandingAmount = null;
    target.llTotalV1 = null;
    target.llTotalV2 = null;
    target.tvTotalOutstandingAmountTitleV2 = null;
    target.tvTotalOutstandingAmountV2 = null;
    target.tvTotalUnpaidAmountDesc = null;
    target.tvTotalUnpaidAmountValue = null;
    target.tlTabs = null;
    target.vpOrderRecords = null;
    target.tvGuideTips = null;
  }
}
