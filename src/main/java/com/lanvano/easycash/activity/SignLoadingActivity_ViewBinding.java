/*
 * Looks up the title text and the animation view by id and stores them in SignLoadingActivity's
 * fields, then clears those fields again in unbind. Without an explicit root, the lookup searches
 * the window's decor view. A missing view or a view of the wrong type makes findRequiredViewAsType
 * fail while the binding is being built.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;

public class SignLoadingActivity_ViewBinding implements Unbinder {
  private SignLoadingActivity target;

  @UiThread
  public SignLoadingActivity_ViewBinding(SignLoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignLoadingActivity_ViewBinding(SignLoadingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lavRunCycle = Utils.findRequiredViewAsType(source, R.id.lav_run_cycle, "field 'lavRunCycle'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignLoadingActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lavRunCycle = null;
  }
}
