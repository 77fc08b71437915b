package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

/**
 * Binds the views and the retry click of EasyCashWebViewActivity (and the pages extending it).
 * unbind() clears them and works only once.
 */
public class EasyCashWebViewActivity_ViewBinding implements Unbinder {
  private EasyCashWebViewActivity target;

  private View retryView;

  @UiThread
  public EasyCashWebViewActivity_ViewBinding(EasyCashWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashWebViewActivity_ViewBinding(EasyCashWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.ivToolbarCustomerServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_customer_service_icon, "field 'ivToolbarCustomerServiceIcon'", ImageView.class);
    target.llErrorContent = Utils.findRequiredViewAsType(source, R.id.ll_error_content, "field 'llErrorContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        com.caldevio.android.statistics.AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarCustomerServiceIcon = null;
    target.llErrorContent = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
