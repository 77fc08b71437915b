/*
 * Assigns OrderTermDetailView's six package-private view fields from a source view's children and
 * clears them on unbind. Typed lookups fail at bind time if a view is missing or of the wrong
 * class, so the layout must contain all six ids. unbind may run once per binding instance.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class OrderTermDetailView_ViewBinding implements Unbinder {
  private OrderTermDetailView target;

  @UiThread
  public OrderTermDetailView_ViewBinding(OrderTermDetailView target) {
    // Uses the target view itself as the search root.
    this(target, target);
  }

  @UiThread
  public OrderTermDetailView_ViewBinding(OrderTermDetailView target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ConstraintLayout; the quoted field name is for the
    // error text.
    target.clOrderTermDetail = Utils.findRequiredViewAsType(source, R.id.cl_order_term_detail, "field 'clOrderTermDetail'", ConstraintLayout.class);
    target.tvLendingTermsTitle = Utils.findRequiredViewAsType(source, R.id.tv_lending_terms_title, "field 'tvLendingTermsTitle'", TextView.class);
    target.tvLendingTerms = Utils.findRequiredViewAsType(source, R.id.tv_lending_terms, "field 'tvLendingTerms'", TextView.class);
    target.ivLendingTermsArrow = Utils.findRequiredViewAsType(source, R.id.iv_lending_terms_arrow, "field 'ivLendingTermsArrow'", ImageView.class);
    target.rvDebtMatchDetails = Utils.findRequiredViewAsType(source, R.id.rv_debt_match_details, "field 'rvDebtMatchDetails'", RecyclerView.class);
    // The divider is bound as plain View, so only its presence is required.
    target.viewLendingTermsDividerLine = Utils.findRequiredView(source, R.id.view_lending_terms_divider_line, "field 'viewLendingTermsDividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTermDetailView target = this.target;
    // Calling unbind again throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks this binding as spent.
    this.target = null;

    target.clOrderTermDetail = null;
    target.tvLendingTermsTitle = null;
    target.tvLendingTerms = null;
    target.ivLendingTermsArrow = null;
    target.rvDebtMatchDetails = null;
    target.viewLendingTermsDividerLine = null;
  }
}
