/*
 * Connects the eight view fields of a HomeLoanInfoAdapter row holder (icon, three text lines,
 * arrow, card container, card text and shine image) to views found by id in the row's layout, and
 * nulls all of them in unbind. Each lookup is required: a missing id, or a view of a different
 * class, makes construction fail. The loan item layout must therefore define every one of these
 * ids with matching types. unbind may be called once, and after it the holder's fields are null
 * and must not be used by bind or the shine animation code.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeLoanInfoAdapter$HomeLoanInfoViewHolder_ViewBinding implements Unbinder {
  private HomeLoanInfoAdapter.HomeLoanInfoViewHolder target;

  @UiThread
  public HomeLoanInfoAdapter$HomeLoanInfoViewHolder_ViewBinding(
      HomeLoanInfoAdapter.HomeLoanInfoViewHolder target, View source) {
    this.target = target;

    target.ivLoanInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_loan_info_icon, "field 'ivLoanInfoIcon'", ImageView.class);
    target.tvLoanInfoLeftText = Utils.findRequiredViewAsType(source, R.id.tv_loan_info_left_text, "field 'tvLoanInfoLeftText'", TextView.class);
    target.tvLoanInfoRightTopText = Utils.findRequiredViewAsType(source, R.id.tv_loan_info_right_top_text, "field 'tvLoanInfoRightTopText'", TextView.class);
    target.tvLoanInfoRightBottomText = Utils.findRequiredViewAsType(source, R.id.tv_loan_info_right_bottom_text, "field 'tvLoanInfoRightBottomText'", TextView.class);
    target.ivLoanInfoRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_loan_info_right_arrow, "field 'ivLoanInfoRightArrow'", ImageView.class);
    // The card container is a ConstraintLayout whose visibility is switched separately from the
    // text view inside it.
    target.clRightBottomCardText = Utils.findRequiredViewAsType(source, R.id.cl_right_bottom_card_text, "field 'clRightBottomCardText'", ConstraintLayout.class);
    target.tvRightBottomCardText = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_card_text, "field 'tvRightBottomCardText'", TextView.class);
    target.ivTwinkleEffect = Utils.findRequiredViewAsType(source, R.id.iv_twinkle_effect, "field 'ivTwinkleEffect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLoanInfoAdapter.HomeLoanInfoViewHolder target = this.target;
    // A second unbind throws IllegalStateException rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoanInfoIcon = null;
    target.tvLoanInfoLeftText = null;
    target.tvLoanInfoRightTopText = null;
    target.tvLoanInfoRightBottomText = null;
    target.ivLoanInfoRightArrow = null;
    target.clRightBottomCardText = null;
    target.tvRightBottomCardText = null;
    target.ivTwinkleEffect = null;
  }
}
