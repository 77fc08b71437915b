/*
 * Binds a BottomLoanBankCardDialog to its layout. It stores the required card list view in the
 * dialog's rvBankCard field and attaches debounced click listeners to the close icon and the
 * add-card button. Each listener calls the dialog's handler and then AutoTrackHelper. unbind nulls
 * the field, removes both listeners and marks the binding cleared, and a second call throws
 * IllegalStateException.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class BottomLoanBankCardDialog_ViewBinding implements Unbinder {
  private BottomLoanBankCardDialog target;

  private View addBankCardView;

  private View closeView;

  @UiThread
  public BottomLoanBankCardDialog_ViewBinding(BottomLoanBankCardDialog target) {
    // Views are found under the window's decor view, so the dialog's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomLoanBankCardDialog_ViewBinding(final BottomLoanBankCardDialog target, View source) {
    this.target = target;

    target.rvBankCard = Utils.findRequiredViewAsType(source, R.id.rv_bank_card, "field 'rvBankCard'", RecyclerView.class);
    // These two views have no dialog fields; they are held here only so unbind can detach their
    // listeners.
    closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'clickCloseDialog'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseDialog(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    addBankCardView = Utils.findRequiredView(source, R.id.btn_add_bank_card, "method 'clickAddBankCard'");
    addBankCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddBankCard(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomLoanBankCardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBankCard = null;

    closeView.setOnClickListener(null);
    closeView = null;
    addBankCardView.setOnClickListener(null);
    addBankCardView = null;
  }
}
