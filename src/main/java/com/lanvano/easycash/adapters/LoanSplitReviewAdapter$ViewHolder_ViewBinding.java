/*
 * Connects a LoanSplitReviewAdapter.ViewHolder to its row's views. The constructor looks up the
 * loan name, amount, arrow and bottom-line views by id and stores them on the holder. unbind sets
 * them back to null, and may be called only once per binding.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class LoanSplitReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a repeated unbind call throws instead of clearing nothing.
   */
  private LoanSplitReviewAdapter.ViewHolder target;

  @UiThread
  public LoanSplitReviewAdapter$ViewHolder_ViewBinding(LoanSplitReviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvLoanName = Utils.findRequiredViewAsType(source, R.id.tv_loan_name, "field 'tvLoanName'", TextView.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'tvLoanAmount'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // Plain findRequiredView is used because the divider field is typed as View, so no class check
    // is needed.
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanSplitReviewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoanName = null;
    target.tvLoanAmount = null;
    target.ivArrow = null;
    target.viewBottomLine = null;
  }
}
