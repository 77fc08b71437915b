/*
 * Connects a LoanTaskRewardAdapter.LoanTaskRewardViewHolder to its row's reward image, title and
 * description views by id. unbind clears all three fields, and may be called only once per
 * binding.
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

public class LoanTaskRewardAdapter$LoanTaskRewardViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; nulling it in unbind marks the binding as cleared, so a second unbind
   * throws.
   */
  private LoanTaskRewardAdapter.LoanTaskRewardViewHolder target;

  @UiThread
  public LoanTaskRewardAdapter$LoanTaskRewardViewHolder_ViewBinding(
      LoanTaskRewardAdapter.LoanTaskRewardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has a different
    // class, and names the field in the message.
    target.ivLoanTaskReward = Utils.findRequiredViewAsType(source, R.id.iv_loan_task_reward, "field 'ivLoanTaskReward'", ImageView.class);
    target.tvLoanTaskRewardTitle = Utils.findRequiredViewAsType(source, R.id.tv_loan_task_reward_title, "field 'tvLoanTaskRewardTitle'", TextView.class);
    target.tvLoanTaskRewardContent = Utils.findRequiredViewAsType(source, R.id.tv_loan_task_reward_content, "field 'tvLoanTaskRewardContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanTaskRewardAdapter.LoanTaskRewardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoanTaskReward = null;
    target.tvLoanTaskRewardTitle = null;
    target.tvLoanTaskRewardContent = null;
  }
}
