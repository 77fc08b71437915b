/*
 * Assigns ECBillRecordActivity's two view fields from its layout, and clears them again in unbind.
 */
package com.lanvano.easycash.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.UnSlidingConflictViewPager;

public class ECBillRecordActivity_ViewBinding implements Unbinder {
  private ECBillRecordActivity target;

  @UiThread
  public ECBillRecordActivity_ViewBinding(ECBillRecordActivity target) {
    // With no source view given, lookups search the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECBillRecordActivity_ViewBinding(ECBillRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name appears in the error message.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpBillsRecords = Utils.findRequiredViewAsType(source, R.id.vp_bills_records, "field 'vpBillsRecords'", UnSlidingConflictViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECBillRecordActivity target = this.target;
    // A second unbind throws instead of passing quietly, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpBillsRecords = null;
  }
}
