/*
 * Binds LenderOrdersActivity's annotated fields to views looked up in a root view, and wires the
 * question icon to clickExpectedEarningsTip through a debouncing listener that also reports the
 * click. unbind reverses this by clearing the fields and the icon's listener, and may be called
 * only once.
 */
package com.almerix.lender.module.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.google.android.material.tabs.TabLayout;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LenderOrdersActivity_ViewBinding implements Unbinder {
  private LenderOrdersActivity target;

  private View viewIvQuestion;

  @UiThread
  public LenderOrdersActivity_ViewBinding(LenderOrdersActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderOrdersActivity_ViewBinding(final LenderOrdersActivity target, View source) {
    this.target = target;

    View view;
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvOrderLeftAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_left_amount, "field 'tvOrderLeftAmount'", TextView.class);
    target.tvOrderRightAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_right_amount, "field 'tvOrderRightAmount'", TextView.class);
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpRecords = Utils.findRequiredViewAsType(source, R.id.vp_records, "field 'vpRecords'", ViewPager.class);
    // The icon is fetched as a plain View first because it serves both the ivQuestion field and
    // the click method, then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_question, "field 'ivQuestion' and method 'clickExpectedEarningsTip'");
    target.ivQuestion = Utils.castView(view, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    // The reference is kept so that unbind can remove the click listener after the target's fields
    // are cleared.
    viewIvQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickExpectedEarningsTip();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderOrdersActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvOrderLeftAmount = null;
    target.tvOrderRightAmount = null;
    target.tlTabs = null;
    target.vpRecords = null;
    target.ivQuestion = null;

    viewIvQuestion.setOnClickListener(null);
    viewIvQuestion = null;
  }
}
