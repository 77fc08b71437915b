/*
 * Fills InterestRateDialog's four package-private view fields from a view tree and nulls them on
 * unbind. ButterKnife.bind(dialog) goes through the one-argument constructor, which searches the
 * dialog window's decor view.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class InterestRateDialog_ViewBinding implements Unbinder {
  private InterestRateDialog target;

  @UiThread
  public InterestRateDialog_ViewBinding(InterestRateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestRateDialog_ViewBinding(InterestRateDialog target, View source) {
    this.target = target;

    // Each typed lookup throws when the id is missing or the view has another class, naming the
    // field in the message.
    target.rvFeeDetail = Utils.findRequiredViewAsType(source, R.id.rv_fee_detail, "field 'rvFeeDetail'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    // The divider is fetched as a plain View, so only its presence is checked, not its type.
    target.viewDividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'viewDividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestRateDialog target = this.target;
    // Guards against unbinding twice; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFeeDetail = null;
    target.tvTotal = null;
    target.tvOk = null;
    target.viewDividerLine = null;
  }
}
