/*
 * Connects the error card's retry button to HomeErrorCard.retry and removes that connection on
 * unbind. The button must be in the source view. Taps go through a debouncing listener that calls
 * retry and then reports the click to the auto-track helper.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class HomeErrorCard_ViewBinding implements Unbinder {
  private HomeErrorCard target;

  private View retryView;

  @UiThread
  public HomeErrorCard_ViewBinding(HomeErrorCard target) {
    this(target, target);
  }

  @UiThread
  public HomeErrorCard_ViewBinding(final HomeErrorCard target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_retry is absent, and the error message names the retry method
    // it was meant for.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
