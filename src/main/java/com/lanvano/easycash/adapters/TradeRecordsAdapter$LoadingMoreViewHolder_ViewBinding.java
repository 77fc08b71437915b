/*
 * Binds the loading-footer view of a TradeRecordsAdapter.LoadingMoreViewHolder and releases it.
 * The constructor looks up the required LinearLayout in the item view and stores it in the holder.
 * unbind clears that reference and works only once.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class TradeRecordsAdapter$LoadingMoreViewHolder_ViewBinding implements Unbinder {
  private TradeRecordsAdapter.LoadingMoreViewHolder target;

  @UiThread
  public TradeRecordsAdapter$LoadingMoreViewHolder_ViewBinding(
      TradeRecordsAdapter.LoadingMoreViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not a LinearLayout; the
    // description string names the field in that error.
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecordsAdapter.LoadingMoreViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llLoading = null;
  }
}
