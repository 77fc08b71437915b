/*
 * Looks up the label and value text views of a detail row by resource id and assigns them to the
 * inner view holder, failing if either is missing or not a TextView. unbind nulls both fields and
 * the target, and throws if it is called a second time.
 */
package com.almerix.lender.module.orders.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class GeneralDetailAdapter$InnerViewHolder_ViewBinding implements Unbinder {
  private GeneralDetailAdapter.InnerViewHolder target;

  @UiThread
  public GeneralDetailAdapter$InnerViewHolder_ViewBinding(
      GeneralDetailAdapter.InnerViewHolder target, View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralDetailAdapter.InnerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvValue = null;
  }
}
