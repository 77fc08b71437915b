/*
 * ButterKnife binding for OtherVerificationDlgForOrder. It looks up the close icon and the
 * verification list by id, stores them in the dialog's fields and wires close clicks to the
 * dialog's onClick followed by click tracking. unbind nulls both fields, detaches the click
 * listener, and throws if it is called again.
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

public class OtherVerificationDlgForOrder_ViewBinding implements Unbinder {
  private OtherVerificationDlgForOrder target;

  private View closeView;

  @UiThread
  public OtherVerificationDlgForOrder_ViewBinding(OtherVerificationDlgForOrder target) {
    // The decor view of the dialog's window serves as the search root when no source is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherVerificationDlgForOrder_ViewBinding(final OtherVerificationDlgForOrder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // Taps pass through ButterKnife's debouncing listener before the dialog's own rapid-click
    // check in onClick.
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
    OtherVerificationDlgForOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rvVerification = null;

    // Clearing the listener before dropping the reference leaves the close view with no link back
    // to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
