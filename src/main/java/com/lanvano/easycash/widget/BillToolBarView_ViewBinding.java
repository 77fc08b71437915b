/*
 * Connects a BillToolBarView to its two toolbar icons. The constructor finds each icon in the
 * source view, stores it in the target's field and installs a debouncing click listener that runs
 * the target's handler and then reports the click for analytics. The found views are also kept
 * here so unbind() can detach those listeners. After unbind() the target's fields are null, and a
 * second unbind() throws.
 */
package com.lanvano.easycash.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class BillToolBarView_ViewBinding implements Unbinder {
  private BillToolBarView target;

  private View viewBillsRecord;

  private View viewBillsCustomerService;

  @UiThread
  public BillToolBarView_ViewBinding(BillToolBarView target) {
    // With no separate source, the view itself is searched, so both icons must be inside its own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public BillToolBarView_ViewBinding(final BillToolBarView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bills_record, "field 'ivBillsRecord' and method 'onClickBillsRecord'");
    target.ivBillsRecord = Utils.castView(view, R.id.iv_bills_record, "field 'ivBillsRecord'", ImageView.class);
    viewBillsRecord = view;
    // DebouncingOnClickListener drops rapid repeat taps. The target's handler runs before the
    // tracking call, so the click is tracked only if the handler returns normally.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBillsRecord();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bills_customer_service, "field 'ivBillCustomerService' and method 'onClickBillsCustomerService'");
    target.ivBillCustomerService = Utils.castView(view, R.id.iv_bills_customer_service, "field 'ivBillCustomerService'", ImageView.class);
    viewBillsCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBillsCustomerService();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillToolBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBillsRecord = null;
    target.ivBillCustomerService = null;

    viewBillsRecord.setOnClickListener(null);
    viewBillsRecord = null;
    viewBillsCustomerService.setOnClickListener(null);
    viewBillsCustomerService = null;
  }
}
