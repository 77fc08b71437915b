/*
 * Connects InputGestureActivity's view fields to the layout by id and routes taps on the
 * forgot-password and more links to the activity's handlers, each followed by a click-tracking
 * call. The constructor does all lookups and listener setup at once; unbind reverses it and may
 * run only once.
 */
package com.almerix.lender.module.gesture;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.lockView.GestureLockView;

public class InputGestureActivity_ViewBinding implements Unbinder {
  private InputGestureActivity target;

  private View viewForgetPassword;

  private View viewMore;

  @UiThread
  public InputGestureActivity_ViewBinding(InputGestureActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputGestureActivity_ViewBinding(final InputGestureActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is absent or the view has the wrong type; the
    // quoted text names the field in that error.
    target.tvGestureTip = Utils.findRequiredViewAsType(source, R.id.tv_gesture_tip, "field 'tvGestureTip'", TextView.class);
    target.glvGesture = Utils.findRequiredViewAsType(source, R.id.glv_gesture, "field 'glvGesture'", GestureLockView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_gesture_password, "field 'tvForgetPassword' and method 'forgetGesturePassword'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_gesture_password, "field 'tvForgetPassword'", TextView.class);
    // Kept so unbind can detach the listener later.
    viewForgetPassword = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick forwards to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forgetGesturePassword(clickedView);
        com.caldevio.android.statistics.AutoTrackHelper.trackViewOnClick(clickedView);

      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'clickMore'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickMore();
        com.caldevio.android.statistics.AutoTrackHelper.trackViewOnClick(clickedView);

      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputGestureActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGestureTip = null;
    target.glvGesture = null;
    target.tvForgetPassword = null;
    target.tvMore = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
