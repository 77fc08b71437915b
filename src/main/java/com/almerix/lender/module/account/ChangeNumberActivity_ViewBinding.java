/*
 * Connects ChangeNumberActivity's mail text view and its two contact rows. The constructor finds
 * each required view by id and wires debounced click listeners; unbind clears the field and
 * listeners once.
 */
package com.almerix.lender.module.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ChangeNumberActivity_ViewBinding implements Unbinder {
  private ChangeNumberActivity target;

  private View viewCommunicateByMail;

  private View viewCommunicateByFacebook;

  @UiThread
  public ChangeNumberActivity_ViewBinding(ChangeNumberActivity target) {
    // Binds against the window's decor view, so the activity layout must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNumberActivity_ViewBinding(final ChangeNumberActivity target, View source) {
    this.target = target;

    View view;
    target.tvCustomServiceMail = Utils.findRequiredViewAsType(source, R.id.custom_service_mail, "field 'tvCustomServiceMail'", TextView.class);
    // The mail row is only a click target with no field, so the view is kept here so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_communicate_by_mail, "method 'communicateByMail'");
    viewCommunicateByMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.communicateByMail();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_communicate_by_facebook, "method 'communicateByFacebook'");
    viewCommunicateByFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.communicateByFacebook();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNumberActivity target = this.target;
    // Throws on a second call. The target is cleared first, so every later unbind fails the same
    // way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomServiceMail = null;

    viewCommunicateByMail.setOnClickListener(null);
    viewCommunicateByMail = null;
    viewCommunicateByFacebook.setOnClickListener(null);
    viewCommunicateByFacebook = null;
  }
}
