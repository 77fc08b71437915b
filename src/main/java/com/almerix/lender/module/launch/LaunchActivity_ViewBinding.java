/*
 * Fills the four view fields LaunchActivity marks with @BindView by looking each up by id under a
 * root view, and clears them again on unbind.
 */
package com.almerix.lender.module.launch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity activity;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity activity) {
    // Without an explicit root, the views are looked up under the window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity activity, View source) {
    this.activity = activity;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    activity.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    activity.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    activity.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    activity.gpSplash = Utils.findRequiredViewAsType(source, R.id.gp_splash, "field 'gpSplash'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity activity = this.activity;
    // A second unbind throws, because the activity reference is cleared on the first one.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.clParent = null;
    activity.ivSplash = null;
    activity.tvSkip = null;
    activity.gpSplash = null;
  }
}
