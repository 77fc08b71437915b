/*
 * Binds ECProductiveLoanActivity's annotated fields to views found under a source view. It also
 * wires the safety-tip and retry views to the activity's handlers, and each click is reported to
 * AutoTrackHelper. unbind reverses this: it clears the fields and listeners, and a second call
 * throws.
 */
package com.lanvano.easycash.activity.productiveloan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECProductiveLoanActivity_ViewBinding implements Unbinder {
  private ECProductiveLoanActivity target;

  private View rightSafeView;

  private View retryView;

  @UiThread
  public ECProductiveLoanActivity_ViewBinding(ECProductiveLoanActivity target) {
    // Uses the window's decor view as the search root, so the views must already be in the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECProductiveLoanActivity_ViewBinding(final ECProductiveLoanActivity target, View source) {
    this.target = target;

    View view;
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.llErrorContent = Utils.findRequiredViewAsType(source, R.id.ll_error_content, "field 'llErrorContent'", LinearLayout.class);
    // If the id is missing, the description string names the field and method in the thrown error.
    view = Utils.findRequiredView(source, R.id.ll_right_safe, "field 'llRightSafe' and method 'onClickSafeTip'");
    target.llRightSafe = Utils.castView(view, R.id.ll_right_safe, "field 'llRightSafe'", LinearLayout.class);
    // Kept only so unbind can remove the listener.
    rightSafeView = view;
    // ButterKnife's debouncing listener filters repeated clicks before calling the handler, which
    // applies its own rapid-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSafeTip();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvSafeTitle = Utils.findRequiredViewAsType(source, R.id.tv_safe_title, "field 'tvSafeTitle'", TextView.class);
    // btn_retry has no field, only a click method, so only the view reference is kept.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetryClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClicked();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECProductiveLoanActivity target = this.target;
    // Clearing target right after the check is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.llErrorContent = null;
    target.llRightSafe = null;
    target.tvSafeTitle = null;

    // Removing the listeners stops the views from holding references to the activity.
    rightSafeView.setOnClickListener(null);
    rightSafeView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
