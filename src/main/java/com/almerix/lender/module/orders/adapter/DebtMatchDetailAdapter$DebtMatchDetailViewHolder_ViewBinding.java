/*
 * Binds the title and amount text views of a debt match detail row to the view holder's fields by
 * resource id, and clears them again on unbind. The constructor fails if either view is missing or
 * is not a TextView.
 */
package com.almerix.lender.module.orders.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class DebtMatchDetailAdapter$DebtMatchDetailViewHolder_ViewBinding implements Unbinder {
  private DebtMatchDetailAdapter.DebtMatchDetailViewHolder target;

  @UiThread
  public DebtMatchDetailAdapter$DebtMatchDetailViewHolder_ViewBinding(
      DebtMatchDetailAdapter.DebtMatchDetailViewHolder target, View source) {
    this.target = target;

    target.tvDebtMatchDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_debt_match_details_title, "field 'tvDebtMatchDetailsTitle'", TextView.class);
    target.tvDebtMatchDetailsAmount = Utils.findRequiredViewAsType(source, R.id.tv_debt_match_details_amount, "field 'tvDebtMatchDetailsAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebtMatchDetailAdapter.DebtMatchDetailViewHolder target = this.target;
    // target is null only after an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDebtMatchDetailsTitle = null;
    target.tvDebtMatchDetailsAmount = null;
  }
}
