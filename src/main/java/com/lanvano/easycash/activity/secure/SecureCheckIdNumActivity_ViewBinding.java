/*
 * Assigns the identity-number input and confirm button of the secure-check screen to the
 * activity's fields and routes confirm clicks to onConfirmClicked, with each click also reported
 * to AutoTrackHelper. The one-argument constructor binds against the activity's whole window.
 * unbind clears both fields and detaches the listener, and it may be called only once.
 */
package com.lanvano.easycash.activity.secure;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.KtpEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

public class SecureCheckIdNumActivity_ViewBinding implements Unbinder {
  private SecureCheckIdNumActivity target;

  private View btnConfirmSource;

  @UiThread
  public SecureCheckIdNumActivity_ViewBinding(SecureCheckIdNumActivity target) {
    // The decor view is used as the root, so the content view must already be set, or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecureCheckIdNumActivity_ViewBinding(final SecureCheckIdNumActivity target,
      View source) {
    this.target = target;

    View view;
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_identity_number, "field 'etIdNum'", KtpEditText.class);
    // The same view becomes the button field and receives the click handler, so it is found once
    // and cast.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'button' and method 'onConfirmClicked'");
    target.button = Utils.castView(view, R.id.btn_confirm, "field 'button'", Button.class);
    btnConfirmSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecureCheckIdNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a repeated unbind throws instead of clearing the fields
    // again.
    this.target = null;

    target.etIdNum = null;
    target.button = null;

    // The listener captures the activity, so it is removed before the view reference is dropped.
    btnConfirmSource.setOnClickListener(null);
    btnConfirmSource = null;
  }
}
