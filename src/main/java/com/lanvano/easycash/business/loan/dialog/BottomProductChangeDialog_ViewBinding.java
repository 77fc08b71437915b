/*
 * Assigns each of the twelve @BindView fields of a BottomProductChangeDialog from its layout and
 * clears them again on unbind. It attaches no listeners, so unbind only nulls the target's fields.
 * The confirm button's listener is set by the dialog itself in initView.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class BottomProductChangeDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null to mark the binding as spent.
   */
  private BottomProductChangeDialog target;

  @UiThread
  public BottomProductChangeDialog_ViewBinding(BottomProductChangeDialog target) {
    // Used when the dialog binds itself; the decor view holds the content set in onCreate, so
    // binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomProductChangeDialog_ViewBinding(BottomProductChangeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, naming the field in
    // the message. A layout change that drops or retypes any of these ids therefore fails at bind
    // time, before initView uses the fields.
    target.ivLoanCycleTop = Utils.findRequiredViewAsType(source, R.id.iv_loan_cycle_top, "field 'ivLoanCycleTop'", ImageView.class);
    target.tvLoanCycleTopText = Utils.findRequiredViewAsType(source, R.id.tv_loan_cycle_top_text, "field 'tvLoanCycleTopText'", TextView.class);
    target.tvLoanCycleSubtext = Utils.findRequiredViewAsType(source, R.id.tv_loan_cycle_sub_text, "field 'tvLoanCycleSubtext'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_loan_cycle_confirm, "field 'btnConfirm'", Button.class);
    target.tvOriginTerm = Utils.findRequiredViewAsType(source, R.id.tv_origin_term, "field 'tvOriginTerm'", TextView.class);
    target.tvOriginPerPeriode = Utils.findRequiredViewAsType(source, R.id.tv_origin_per_periode, "field 'tvOriginPerPeriode'", TextView.class);
    target.tvOriginTips = Utils.findRequiredViewAsType(source, R.id.tv_origin_tips, "field 'tvOriginTips'", TextView.class);
    target.ivOriginGapLine = Utils.findRequiredViewAsType(source, R.id.iv_origin_gap_line, "field 'ivOriginGapLine'", ImageView.class);
    target.tvNewTerm = Utils.findRequiredViewAsType(source, R.id.tv_new_term, "field 'tvNewTerm'", TextView.class);
    target.tvNewPerPeriode = Utils.findRequiredViewAsType(source, R.id.tv_new_per_periode, "field 'tvNewPerPeriode'", TextView.class);
    target.tvNewTips = Utils.findRequiredViewAsType(source, R.id.tv_new_tips, "field 'tvNewTips'", TextView.class);
    target.ivNewGapLine = Utils.findRequiredViewAsType(source, R.id.iv_new_gap_line, "field 'ivNewGapLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomProductChangeDialog target = this.target;
    // Calling unbind twice throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any dialog code that touches the fields, initView included, would hit a
    // NullPointerException.
    target.ivLoanCycleTop = null;
    target.tvLoanCycleTopText = null;
    target.tvLoanCycleSubtext = null;
    target.btnConfirm = null;
    target.tvOriginTerm = null;
    target.tvOriginPerPeriode = null;
    target.tvOriginTips = null;
    target.ivOriginGapLine = null;
    target.tvNewTerm = null;
    target.tvNewPerPeriode = null;
    target.tvNewTips = null;
    target.ivNewGapLine = null;
  }
}
