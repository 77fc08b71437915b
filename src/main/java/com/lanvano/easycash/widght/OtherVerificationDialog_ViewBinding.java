/*
 * ButterKnife binding for OtherVerificationDialog, created through ButterKnife.bind. The
 * constructor finds the close icon and the list in the source view and assigns them to the
 * dialog's fields. It routes close clicks through a debouncing listener to the dialog's onClick
 * and then to click tracking. unbind reverses all of this and may run only once.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class OtherVerificationDialog_ViewBinding implements Unbinder {
  private OtherVerificationDialog target;

  private View closeView;

  @UiThread
  public OtherVerificationDialog_ViewBinding(OtherVerificationDialog target) {
    // Without an explicit source, views are searched in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherVerificationDialog_ViewBinding(final OtherVerificationDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    target.rvVerification = Utils.findRequiredViewAsType(source, R.id.rv_verification, "field 'rvVerification'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherVerificationDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rvVerification = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
