/*
 * Binds the captcha image and code input of CaptchaDialog and wires three click targets. The close
 * icon and the container both call dismissCaptchaDialog, and the image area calls
 * clickRefreshGraphCaptcha. Each click goes through DebouncingOnClickListener, which drops rapid
 * repeat clicks, and is reported to AutoTrackHelper after the handler runs. The clicked views are
 * kept in fields so unbind can detach their listeners.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.pincodeInput.CodeInputView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class CaptchaDialog_ViewBinding implements Unbinder {
  private CaptchaDialog target;

  private View closeView;

  private View containerView;

  private View graphCaptchaView;

  @UiThread
  public CaptchaDialog_ViewBinding(CaptchaDialog target) {
    // Searches the dialog window's decor view; CaptchaDialog itself binds through the two-argument
    // form against its contentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptchaDialog_ViewBinding(final CaptchaDialog target, View source) {
    this.target = target;

    View view;
    target.ivGraphCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_graph_captcha, "field 'ivGraphCaptcha'", ImageView.class);
    target.codeInputView = Utils.findRequiredViewAsType(source, R.id.input, "field 'codeInputView'", CodeInputView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismissCaptchaDialog'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dismissCaptchaDialog();
        AutoTrackHelper.trackViewOnClick(clicked);

      }
    });
    view = Utils.findRequiredView(source, R.id.cl_container, "method 'dismissCaptchaDialog'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dismissCaptchaDialog();
        AutoTrackHelper.trackViewOnClick(clicked);

      }
    });
    view = Utils.findRequiredView(source, R.id.ll_graph_captcha, "method 'clickRefreshGraphCaptcha'");
    graphCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRefreshGraphCaptcha();
        AutoTrackHelper.trackViewOnClick(clicked);

      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaDialog target = this.target;
    // Only one unbind is allowed; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGraphCaptcha = null;
    target.codeInputView = null;

    // Removing the listeners drops the views' references to the dialog that the anonymous click
    // handlers capture.
    closeView.setOnClickListener(null);
    closeView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    graphCaptchaView.setOnClickListener(null);
    graphCaptchaView = null;
  }
}
