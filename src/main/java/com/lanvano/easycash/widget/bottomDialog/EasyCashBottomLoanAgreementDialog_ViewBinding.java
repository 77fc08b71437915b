/*
 * Binds EasyCashBottomLoanAgreementDialog's annotated views and its close-button handler, and
 * undoes both in unbind. The one-argument constructor searches under the dialog window's decor
 * view, and ButterKnife throws for any required view that is missing or of the wrong type. A close
 * click passes through ButterKnife's DebouncingOnClickListener, then onClickClose with its own
 * rapid-click check, then the click tracker.
 */
package com.lanvano.easycash.widget.bottomDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomLoanAgreementDialog_ViewBinding implements Unbinder {
  private EasyCashBottomLoanAgreementDialog target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View closeView;

  @UiThread
  public EasyCashBottomLoanAgreementDialog_ViewBinding(
      EasyCashBottomLoanAgreementDialog target) {
    // target.getWindow() must be non-null and its layout already set, since every view is looked
    // up under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashBottomLoanAgreementDialog_ViewBinding(
      final EasyCashBottomLoanAgreementDialog target, View source) {
    this.target = target;

    View view;
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.rvLoanAgreement = Utils.findRequiredViewAsType(source, R.id.rv_loan_agreement, "field 'rvLoanAgreement'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Tracking runs after onClickClose, so the tap is recorded even when onClickClose ignores
        // it as a rapid repeat.
        target.onClickClose();
        AutoTrackHelper.trackViewOnClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBottomLoanAgreementDialog target = this.target;
    // Because target is cleared first, a second unbind throws here instead of running against
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.rvLoanAgreement = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
