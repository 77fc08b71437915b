/*
 * Butter Knife view binding for TmpDevelopActivity. The constructor finds the required send-event
 * button, stores it in the activity's btnSendEvent field, and sends its debounced clicks to
 * clickSendEvent. unbind undoes both.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class TmpDevelopActivity_ViewBinding implements Unbinder {
  private TmpDevelopActivity target;

  private View sendEventView;

  @UiThread
  public TmpDevelopActivity_ViewBinding(final TmpDevelopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string is used in that exception's message.
    view = Utils.findRequiredView(source, R.id.btn_send_event, "field 'btnSendEvent' and method 'clickSendEvent'");
    target.btnSendEvent = Utils.castView(view, R.id.btn_send_event, "field 'btnSendEvent'", Button.class);
    sendEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSendEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TmpDevelopActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendEvent = null;

    sendEventView.setOnClickListener(null);
    sendEventView = null;
  }
}
