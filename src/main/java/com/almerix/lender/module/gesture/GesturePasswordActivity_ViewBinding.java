/*
 * Connects GesturePasswordActivity's views to its fields and handlers: two checkboxes with
 * checked-change listeners, the lock-time text, and two clickable views. Each handler calls the
 * activity method first and then reports the event to AutoTrackHelper, and checkbox changes are
 * also reported to SensorsDataAutoTrackHelper. unbind clears the fields, detaches every listener
 * it set, and throws if called a second time.
 */
package com.almerix.lender.module.gesture;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class GesturePasswordActivity_ViewBinding implements Unbinder {
  private GesturePasswordActivity target;

  /**
   * Each view that gets a listener is kept so unbind can detach it; tvLockScreenTime gets no
   * listener and is not kept.
   */
  private View viewSignInWithGesture;

  private View viewShowGestureTrack;

  private View viewModifyGesturePassword;

  private View viewLockScreenTime;

  @UiThread
  public GesturePasswordActivity_ViewBinding(GesturePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GesturePasswordActivity_ViewBinding(final GesturePasswordActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the handler, so the description names both for Butter
    // Knife's error message.
    view = Utils.findRequiredView(source, R.id.cb_sign_in_with_gesture, "field 'cbSignInWithGesture' and method 'onSignInWithGesturePassword'");
    // castView throws if the view found under this id is not a CheckBox.
    target.cbSignInWithGesture = Utils.castView(view, R.id.cb_sign_in_with_gesture, "field 'cbSignInWithGesture'", CheckBox.class);
    viewSignInWithGesture = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSignInWithGesturePassword(buttonView, isChecked);

        AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
        // A checked change is also reported to Sensors as a click on the button.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_show_gesture_track, "field 'cbShowGestureTrack' and method 'showGestureTrack'");
    target.cbShowGestureTrack = Utils.castView(view, R.id.cb_show_gesture_track, "field 'cbShowGestureTrack'", CheckBox.class);
    viewShowGestureTrack = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.showGestureTrack(buttonView, isChecked);

        AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      }
    });
    // This text view is only assigned to the field; it gets no listener.
    target.tvLockScreenTime = Utils.findRequiredViewAsType(source, R.id.tv_lock_screen_time, "field 'tvLockScreenTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_gesture_password, "method 'modifyGesturePassword'");
    viewModifyGesturePassword = view;
    // Butter Knife's DebouncingOnClickListener drops another click that arrives before a re-enable
    // posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.modifyGesturePassword();

        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lock_screen_time, "method 'changeLockScreenTime'");
    viewLockScreenTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through because changeLockScreenTime takes a View argument.
        target.changeLockScreenTime(clickedView);

        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GesturePasswordActivity target = this.target;
    // The second unbind throws because target is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.cbSignInWithGesture = null;
    target.cbShowGestureTrack = null;
    target.tvLockScreenTime = null;

    ((CompoundButton) viewSignInWithGesture).setOnCheckedChangeListener(null);
    viewSignInWithGesture = null;
    ((CompoundButton) viewShowGestureTrack).setOnCheckedChangeListener(null);
    viewShowGestureTrack = null;
    // Removing each listener before dropping the reference means the views no longer reach the
    // activity through the anonymous handlers.
    viewModifyGesturePassword.setOnClickListener(null);
    viewModifyGesturePassword = null;
    viewLockScreenTime.setOnClickListener(null);
    viewLockScreenTime = null;
  }
}
