/*
 * Looks up the title text and the animation view by ID and assigns them to the activity's fields;
 * unbind sets both fields back to null. Lookups throw if either ID is missing or has the wrong
 * type. unbind clears the activity reference first, so a second call throws.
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

public class LenderGetPrivyIdActivity_ViewBinding implements Unbinder {
  private LenderGetPrivyIdActivity activity;

  @UiThread
  public LenderGetPrivyIdActivity_ViewBinding(LenderGetPrivyIdActivity activity) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LenderGetPrivyIdActivity_ViewBinding(LenderGetPrivyIdActivity activity, View view) {
    this.activity = activity;

    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.lavRunCycle = Utils.findRequiredViewAsType(view, R.id.lav_run_cycle, "field 'lavRunCycle'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderGetPrivyIdActivity activity = this.activity;
    // Guards against a second unbind after the reference was cleared.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.tvTitle = null;
    activity.lavRunCycle = null;
  }
}
