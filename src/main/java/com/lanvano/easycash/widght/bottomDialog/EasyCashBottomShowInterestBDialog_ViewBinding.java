/*
 * Binds the interest dialog's RecyclerView field and sends taps on cl_dialog and the close icon to
 * dismissInterestDialog, then reports each tap to AutoTrackHelper without a page label. Neither
 * clickable view has a field on the dialog, so both are kept here for unbind. unbind clears the
 * field and both listeners once, and throws on a second call.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomShowInterestBDialog_ViewBinding implements Unbinder {
  private EasyCashBottomShowInterestBDialog target;

  private View viewDialog;

  private View viewClose;

  @UiThread
  public EasyCashBottomShowInterestBDialog_ViewBinding(EasyCashBottomShowInterestBDialog target) {
    // Uses the window's decor view as the root, so the dialog's content must already be in its
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashBottomShowInterestBDialog_ViewBinding(
      final EasyCashBottomShowInterestBDialog target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a RecyclerView, throws here.
    target.rvFeeDetail = Utils.findRequiredViewAsType(source, R.id.rv_fee_detail, "field 'rvFeeDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cl_dialog, "method 'dismissInterestDialog'");
    viewDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissInterestDialog(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismissInterestDialog'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissInterestDialog(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBottomShowInterestBDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFeeDetail = null;

    // Clearing the listeners drops the reference to the dialog that they captured.
    viewDialog.setOnClickListener(null);
    viewDialog = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
