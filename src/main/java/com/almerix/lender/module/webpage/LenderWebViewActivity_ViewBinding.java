/*
 * Binds LenderWebViewActivity's retry container, empty-state layout and retry button from its view
 * tree, and wires the button to onRetryClick; unbind reverses each binding.
 */
package com.almerix.lender.module.webpage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.RetryableWebViewContainer;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LenderWebViewActivity_ViewBinding implements Unbinder {
  private LenderWebViewActivity target;

  private View btnRetryView;

  @UiThread
  public LenderWebViewActivity_ViewBinding(LenderWebViewActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderWebViewActivity_ViewBinding(final LenderWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.retryableWebViewContainer = Utils.findRequiredViewAsType(source, R.id.stub_web_view, "field 'retryableWebViewContainer'", RetryableWebViewContainer.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetryClick'");
    btnRetryView = view;
    // Debounced, so rapid repeat clicks are dropped; the click is passed to AutoTrackHelper only
    // after onRetryClick returns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClick(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderWebViewActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryableWebViewContainer = null;
    target.llEmpty = null;

    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
