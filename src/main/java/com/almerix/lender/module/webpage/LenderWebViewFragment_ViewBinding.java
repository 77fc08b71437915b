/*
 * Binds LenderWebViewFragment's error panel, retry container and retry button from the given
 * source view, and routes retry clicks to onClickRetry; unbind clears these references. The web
 * view field is not bound here, because the fragment looks it up itself.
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

public class LenderWebViewFragment_ViewBinding implements Unbinder {
  private LenderWebViewFragment target;

  private View btnRetryView;

  @UiThread
  public LenderWebViewFragment_ViewBinding(final LenderWebViewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from source, so the layout must contain all three
    // views.
    target.llErrorContent = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'llErrorContent'", LinearLayout.class);
    target.retryableWebViewContainer = Utils.findRequiredViewAsType(source, R.id.stub_web_view, "field 'retryableWebViewContainer'", RetryableWebViewContainer.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClickRetry'");
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetry(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderWebViewFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llErrorContent = null;
    target.retryableWebViewContainer = null;

    // Removing the listener drops the anonymous listener's reference to target.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
