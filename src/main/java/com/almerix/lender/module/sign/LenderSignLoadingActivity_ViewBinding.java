/*
 * Finds the title text view and the animation view in the activity's layout and assigns them to
 * its fields, failing if either view is missing or has another type. The one-argument constructor
 * searches the window's decor view. unbind nulls both fields and throws if called again.
 */
package com.almerix.lender.module.sign;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.almerix.lender.R;

public class LenderSignLoadingActivity_ViewBinding implements Unbinder {
  private LenderSignLoadingActivity target;

  @UiThread
  public LenderSignLoadingActivity_ViewBinding(LenderSignLoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderSignLoadingActivity_ViewBinding(LenderSignLoadingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lavRunCycle = Utils.findRequiredViewAsType(source, R.id.lav_run_cycle, "field 'lavRunCycle'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderSignLoadingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a second unbind hits the check above.
    this.target = null;

    target.tvTitle = null;
    target.lavRunCycle = null;
  }
}
