/*
 * Assigns EasyCashBillsOrderDetailActivity's three text views and routes clicks on the protocol
 * view to onClickProtocol. unbind undoes all of this, and the clicked view is kept in a field so
 * its listener can be removed there.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBillsOrderDetailActivity_ViewBinding implements Unbinder {
  private EasyCashBillsOrderDetailActivity target;

  /**
   * Kept only so that unbind can clear this view's click listener.
   */
  private View viewShowProtocol;

  @UiThread
  public EasyCashBillsOrderDetailActivity_ViewBinding(EasyCashBillsOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashBillsOrderDetailActivity_ViewBinding(final EasyCashBillsOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvPastOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_past_order_tip, "field 'tvPastOrderTip'", TextView.class);
    target.tvOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_detail, "field 'tvOrderDetail'", TextView.class);
    // Looked up as a plain View first because it serves both the tvShowProtocol field and the
    // click binding. castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_show_protocol, "field 'tvShowProtocol' and method 'onClickProtocol'");
    target.tvShowProtocol = Utils.castView(view, R.id.tv_show_protocol, "field 'tvShowProtocol'", TextView.class);
    viewShowProtocol = view;
    // DebouncingOnClickListener ignores clicks that come too soon after the previous one. The
    // handler runs first, and the click is tracked afterwards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickProtocol();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBillsOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPastOrderTip = null;
    target.tvOrderDetail = null;
    target.tvShowProtocol = null;

    // Removing the listener stops the view from holding the activity through the anonymous
    // listener after unbind.
    viewShowProtocol.setOnClickListener(null);
    viewShowProtocol = null;
  }
}
