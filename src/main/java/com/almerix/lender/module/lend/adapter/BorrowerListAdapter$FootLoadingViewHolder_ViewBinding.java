/*
 * Binds and clears the single title view of the footer loading holder in BorrowerListAdapter.
 */
package com.almerix.lender.module.lend.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class BorrowerListAdapter$FootLoadingViewHolder_ViewBinding implements Unbinder {
  private BorrowerListAdapter.FootLoadingViewHolder target;

  @UiThread
  public BorrowerListAdapter$FootLoadingViewHolder_ViewBinding(
      BorrowerListAdapter.FootLoadingViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if R.id.tv_title is missing from the inflated layout or is not
    // a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowerListAdapter.FootLoadingViewHolder target = this.target;
    // Guards against a repeated unbind, which would otherwise find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
