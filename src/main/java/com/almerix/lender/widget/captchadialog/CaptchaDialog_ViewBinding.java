/*
 * Binds the captcha dialog's three view fields from a source view and attaches click listeners to
 * the refresh and close buttons. Each click goes through a DebouncingOnClickListener, which calls
 * the dialog method first and then reports the click to auto-tracking. unbind clears the fields
 * and listeners and may succeed only once.
 */
package com.almerix.lender.widget.captchadialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.pincodeInput.CodeInputView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class CaptchaDialog_ViewBinding implements Unbinder {
  private CaptchaDialog target;

  private View graphCaptchaRefreshView;

  private View closeView;

  @UiThread
  public CaptchaDialog_ViewBinding(CaptchaDialog target) {
    // The single-argument form binds against the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptchaDialog_ViewBinding(final CaptchaDialog target, View source) {
    this.target = target;

    View view;
    target.ivGraphCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_graph_captcha, "field 'ivGraphCaptcha'", ImageView.class);
    // The refresh button is both a field and a click target, so it is found once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_graph_captcha_refresh, "field 'ivGraphCaptchaRefresh' and method 'onClick'");
    target.ivGraphCaptchaRefresh = Utils.castView(view, R.id.iv_graph_captcha_refresh, "field 'ivGraphCaptchaRefresh'", ImageView.class);
    graphCaptchaRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();

        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.captchaInput = Utils.findRequiredViewAsType(source, R.id.v_code_input_view, "field 'captchaInput'", CodeInputView.class);
    // The close button has only a click handler and no field; the view is kept only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeDialog'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();

        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaDialog target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGraphCaptcha = null;
    target.ivGraphCaptchaRefresh = null;
    target.captchaInput = null;

    graphCaptchaRefreshView.setOnClickListener(null);
    graphCaptchaRefreshView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
