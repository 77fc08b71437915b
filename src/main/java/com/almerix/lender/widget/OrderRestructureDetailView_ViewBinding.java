/*
 * Assigns OrderRestructureDetailView's five package-private view fields from the children of a
 * source view and nulls them on unbind. Every lookup is by id with a type check, so a layout
 * lacking one of these views fails as soon as binding runs. The binding keeps its target until
 * unbind, which may be called only once.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class OrderRestructureDetailView_ViewBinding implements Unbinder {
  private OrderRestructureDetailView target;

  @UiThread
  public OrderRestructureDetailView_ViewBinding(OrderRestructureDetailView target) {
    // The target doubles as the view whose children are searched.
    this(target, target);
  }

  @UiThread
  public OrderRestructureDetailView_ViewBinding(OrderRestructureDetailView target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a ConstraintLayout; the quoted name appears in
    // the error.
    target.clOrderRestructureDetail = Utils.findRequiredViewAsType(source, R.id.cl_order_restructure_detail, "field 'clOrderRestructureDetail'", ConstraintLayout.class);
    target.tvLendingRestructureTitle = Utils.findRequiredViewAsType(source, R.id.tv_lending_restructure_title, "field 'tvLendingRestructureTitle'", TextView.class);
    target.ivLendingRestructureArrow = Utils.findRequiredViewAsType(source, R.id.iv_lending_restructure_arrow, "field 'ivLendingRestructureArrow'", ImageView.class);
    target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rv_details, "field 'rvDetails'", RecyclerView.class);
    // The field name space differs from the id space_lending_restructure; the string names the
    // field.
    target.space = Utils.findRequiredViewAsType(source, R.id.space_lending_restructure, "field 'space'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRestructureDetailView target = this.target;
    // Unbinding a second time raises an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the view that touches these fields would hit null references.
    target.clOrderRestructureDetail = null;
    target.tvLendingRestructureTitle = null;
    target.ivLendingRestructureArrow = null;
    target.rvDetails = null;
    target.space = null;
  }
}
