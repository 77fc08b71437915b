/*
 * Wires a BottomLoanTaskDialog to its layout with ButterKnife. The constructor looks up each
 * required view by id and stores it in the dialog's fields. It also attaches debounced click
 * listeners that pass confirm and cancel taps to the dialog's handlers and then report each click
 * to AutoTrackHelper. unbind() reverses this by nulling the dialog's view fields and detaching
 * both listeners, and it may be called only once per binding.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class BottomLoanTaskDialog_ViewBinding implements Unbinder {
  private BottomLoanTaskDialog target;

  /**
   * Holds the same View as target.btnLoanTaskConfirm, kept so unbind() can remove the click
   * listener set on it.
   */
  private View viewLoanTaskConfirm;

  private View viewLoanTaskCancel;

  @UiThread
  public BottomLoanTaskDialog_ViewBinding(BottomLoanTaskDialog target) {
    // Binds against the dialog window's decor view, so the dialog's content must already be set or
    // the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomLoanTaskDialog_ViewBinding(final BottomLoanTaskDialog target, View source) {
    this.target = target;

    View view;
    target.ivLoanTaskTop = Utils.findRequiredViewAsType(source, R.id.iv_loan_task_top, "field 'ivLoanTaskTop'", ImageView.class);
    target.tvLoanTaskEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_loan_task_effective_date, "field 'tvLoanTaskEffectiveDate'", TextView.class);
    target.tvLoanTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_loan_task_content, "field 'tvLoanTaskContent'", TextView.class);
    target.rvLoanTaskDiscountOptions = Utils.findRequiredViewAsType(source, R.id.rv_loan_task_discount_options, "field 'rvLoanTaskDiscountOptions'", RecyclerView.class);
    // Fetched first as a plain View so one reference serves both the typed field and the click
    // listener; the description string names the field and method in the exception if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_loan_task_confirm, "field 'btnLoanTaskConfirm' and method 'onClickLoanTaskConfirm'");
    target.btnLoanTaskConfirm = Utils.castView(view, R.id.btn_loan_task_confirm, "field 'btnLoanTaskConfirm'", Button.class);
    viewLoanTaskConfirm = view;
    // DebouncingOnClickListener ignores a further click until the current one has been handled, so
    // a rapid double tap reaches onClickLoanTaskConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoanTaskConfirm(v);
        // Tracking runs after the handler, so a handler that throws leaves the click unrecorded.
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loan_task_cancel, "field 'tvLoanTaskCancel' and method 'onClickLoanTaskCancel'");
    target.tvLoanTaskCancel = Utils.castView(view, R.id.tv_loan_task_cancel, "field 'tvLoanTaskCancel'", TextView.class);
    viewLoanTaskCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoanTaskCancel(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomLoanTaskDialog target = this.target;
    // A second unbind() fails fast here instead of dereferencing the listener views that were
    // already cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoanTaskTop = null;
    target.tvLoanTaskEffectiveDate = null;
    target.tvLoanTaskContent = null;
    target.rvLoanTaskDiscountOptions = null;
    target.btnLoanTaskConfirm = null;
    target.tvLoanTaskCancel = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // anonymous listeners that point back at the dialog.
    viewLoanTaskConfirm.setOnClickListener(null);
    viewLoanTaskConfirm = null;
    viewLoanTaskCancel.setOnClickListener(null);
    viewLoanTaskCancel = null;
  }
}
