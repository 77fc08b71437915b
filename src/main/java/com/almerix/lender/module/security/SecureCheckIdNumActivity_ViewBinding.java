package com.almerix.lender.module.security;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.KtpEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * Connects SecureCheckIdNumActivity to its layout by finding the identity field and the confirm
 * button and storing them in the activity's fields. It wires a click on the confirm button to
 * onConfirmClicked, after which the click is recorded with AutoTrackHelper. The one-argument
 * constructor uses the window's decor view as the root to search. unbind clears the fields and the
 * listener, and a second call throws because target is already null.
 */
public class SecureCheckIdNumActivity_ViewBinding implements Unbinder {
  private SecureCheckIdNumActivity target;

  private View btnConfirmView;

  @UiThread
  public SecureCheckIdNumActivity_ViewBinding(SecureCheckIdNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecureCheckIdNumActivity_ViewBinding(final SecureCheckIdNumActivity target, View source) {
    this.target = target;

    View view;
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_identity_number, "field 'etIdNum'", KtpEditText.class);
    // findRequiredView throws if the layout lacks this id, so a renamed view fails at bind time
    // rather than later.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'button' and method 'onConfirmClicked'");
    target.button = Utils.castView(view, R.id.btn_confirm, "field 'button'", Button.class);
    btnConfirmView = view;
    // The debouncing listener drops repeat clicks in quick succession, on top of the activity's
    // own rapid-click guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirmClicked();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecureCheckIdNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIdNum = null;
    target.button = null;

    // The listener is removed so the view no longer holds the anonymous class that refers to the
    // activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
