/*
 * Binds GetPrivyIdActivity's title text view and animation view from its layout into the
 * activity's fields, throwing if either id is missing or has the wrong type, and clears both
 * fields on unbind, which throws if called a second time.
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

public class GetPrivyIdActivity_ViewBinding implements Unbinder {
  private GetPrivyIdActivity target;

  @UiThread
  public GetPrivyIdActivity_ViewBinding(GetPrivyIdActivity target) {
    // Searches the activity's window decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPrivyIdActivity_ViewBinding(GetPrivyIdActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lavRunCycle = Utils.findRequiredViewAsType(source, R.id.lav_run_cycle, "field 'lavRunCycle'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPrivyIdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lavRunCycle = null;
  }
}
