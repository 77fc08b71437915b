/*
 * Binds EasyCashBottomLoanSplitReviewDialog's four annotated views and its continue and close
 * handlers, and undoes all of it in unbind. Lookups run under the given source view, which is the
 * dialog window's decor view by default, and ButterKnife throws for any required view that is
 * missing or of the wrong type. Each handler runs through DebouncingOnClickListener, then the
 * dialog's own method, then the click tracker.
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

public class EasyCashBottomLoanSplitReviewDialog_ViewBinding implements Unbinder {
  private EasyCashBottomLoanSplitReviewDialog target;

  /**
   * The button views are held only so unbind can remove their listeners.
   */
  private View continueApplicationView;

  private View closeView;

  @UiThread
  public EasyCashBottomLoanSplitReviewDialog_ViewBinding(
      EasyCashBottomLoanSplitReviewDialog target) {
    // Needs the dialog's window with its content already set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashBottomLoanSplitReviewDialog_ViewBinding(
      final EasyCashBottomLoanSplitReviewDialog target, View source) {
    this.target = target;

    // view is reused for each clickable control and is copied into its matching field before the
    // next lookup overwrites it.
    View view;
    target.tvTopText = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'tvTopText'", TextView.class);
    target.tvBottomText = Utils.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'tvBottomText'", TextView.class);
    target.tvTotalLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_loan_amount, "field 'tvTotalLoanAmount'", TextView.class);
    target.rvLoanSplit = Utils.findRequiredViewAsType(source, R.id.rv_loan_split, "field 'rvLoanSplit'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue_application, "method 'onClickContinueApplication'");
    continueApplicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The dialog method runs first and tracking second, so the tap is tracked even when that
        // method's rapid-click check drops it.
        target.onClickContinueApplication();
        AutoTrackHelper.trackViewOnClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickClose();
        AutoTrackHelper.trackViewOnClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBottomLoanSplitReviewDialog target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopText = null;
    target.tvBottomText = null;
    target.tvTotalLoanAmount = null;
    target.rvLoanSplit = null;

    // Removing the listeners drops the anonymous handlers, which still hold the dialog through the
    // captured target.
    continueApplicationView.setOnClickListener(null);
    continueApplicationView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
