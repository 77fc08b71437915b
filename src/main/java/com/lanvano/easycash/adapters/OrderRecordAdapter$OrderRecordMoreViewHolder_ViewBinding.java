/*
 * Binds the footer view holder's tvMore field to the R.id.tv_more view found in the row, and
 * unbind releases that reference again so the holder no longer points at the view.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class OrderRecordAdapter$OrderRecordMoreViewHolder_ViewBinding implements Unbinder {
  private OrderRecordAdapter.OrderRecordMoreViewHolder target;

  @UiThread
  public OrderRecordAdapter$OrderRecordMoreViewHolder_ViewBinding(
      OrderRecordAdapter.OrderRecordMoreViewHolder target, View source) {
    this.target = target;

    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRecordAdapter.OrderRecordMoreViewHolder target = this.target;
    // unbind works once per binding: the target is cleared before the field is, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
  }
}
