/*
 * Wires the four view fields of HomeCutInterestDiscountViewV2 by looking up their ids under a
 * source view, and clears them again in unbind, which may run once per binding.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeCutInterestDiscountViewV2_ViewBinding implements Unbinder {
  private HomeCutInterestDiscountViewV2 target;

  @UiThread
  public HomeCutInterestDiscountViewV2_ViewBinding(HomeCutInterestDiscountViewV2 target) {
    this(target, target);
  }

  @UiThread
  public HomeCutInterestDiscountViewV2_ViewBinding(HomeCutInterestDiscountViewV2 target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.tvSaveAmount = Utils.findRequiredViewAsType(source, R.id.tv_save_amount, "field 'tvSaveAmount'", TextView.class);
    target.tvDiscountRate = Utils.findRequiredViewAsType(source, R.id.tv_discount_rate, "field 'tvDiscountRate'", TextView.class);
    target.rvEquity = Utils.findRequiredViewAsType(source, R.id.rv_equity, "field 'rvEquity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCutInterestDiscountViewV2 target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimer = null;
    target.tvSaveAmount = null;
    target.tvDiscountRate = null;
    target.rvEquity = null;
  }
}
