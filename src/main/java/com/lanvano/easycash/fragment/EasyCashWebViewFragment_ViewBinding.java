/*
 * Binds the web view fragment's error container to its field and sends clicks on the retry button
 * to onViewClicked, followed by a tracking call. unbind, allowed once, clears the field and the
 * listener.
 */
package com.lanvano.easycash.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashWebViewFragment_ViewBinding implements Unbinder {
  private EasyCashWebViewFragment target;

  private View btnRetryView;

  @UiThread
  public EasyCashWebViewFragment_ViewBinding(final EasyCashWebViewFragment target, View source) {
    this.target = target;

    View view;
    target.llErrorContent = Utils.findRequiredView(source, R.id.ll_error_content, "field 'llErrorContent'");
    // The retry button isn't stored on the fragment; btnRetryView keeps it only so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashWebViewFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llErrorContent = null;

    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
