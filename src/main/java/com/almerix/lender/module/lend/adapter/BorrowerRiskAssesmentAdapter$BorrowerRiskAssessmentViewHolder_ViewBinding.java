/*
 * Binds the label and value views of a risk assessment row onto its holder in
 * BorrowerRiskAssesmentAdapter and nulls them on unbind.
 */
package com.almerix.lender.module.lend.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class BorrowerRiskAssesmentAdapter$BorrowerRiskAssessmentViewHolder_ViewBinding implements Unbinder {
  private BorrowerRiskAssesmentAdapter.BorrowerRiskAssessmentViewHolder target;

  @UiThread
  public BorrowerRiskAssesmentAdapter$BorrowerRiskAssessmentViewHolder_ViewBinding(
      BorrowerRiskAssesmentAdapter.BorrowerRiskAssessmentViewHolder target, View source) {
    this.target = target;

    // Both ids are required; a missing view, or one that is not a TextView, makes the constructor
    // throw IllegalStateException.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowerRiskAssesmentAdapter.BorrowerRiskAssessmentViewHolder target = this.target;
    // Repeated unbind throws because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvValue = null;
  }
}
