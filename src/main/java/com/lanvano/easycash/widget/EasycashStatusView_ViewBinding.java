/*
 * Looks up the icon, countdown text and message views of an EasycashStatusView in a source view,
 * stores them in its fields, and clears them on unbind(). Each lookup is required, so a missing id
 * or a wrong view type fails during binding. Unbinding twice throws.
 */
package com.lanvano.easycash.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasycashStatusView_ViewBinding implements Unbinder {
  private EasycashStatusView target;

  @UiThread
  public EasycashStatusView_ViewBinding(EasycashStatusView target) {
    // The single-argument form searches the view itself, which holds the inflated layout.
    this(target, target);
  }

  @UiThread
  public EasycashStatusView_ViewBinding(EasycashStatusView target, View source) {
    this.target = target;

    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status_icon, "field 'ivStatus'", ImageView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvStatusMessage = Utils.findRequiredViewAsType(source, R.id.tv_status_message, "field 'tvStatusMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasycashStatusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvCountdown = null;
    target.tvStatusMessage = null;
  }
}
