/*
 * Binds and clears the single title view of the header holder in BorrowerListAdapter; the footer
 * uses the same layout and the same id.
 */
package com.almerix.lender.module.lend.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class BorrowerListAdapter$PullTextViewHolder_ViewBinding implements Unbinder {
  private BorrowerListAdapter.PullTextViewHolder target;

  @UiThread
  public BorrowerListAdapter$PullTextViewHolder_ViewBinding(BorrowerListAdapter.PullTextViewHolder target,
      View source) {
    this.target = target;

    // Required lookup: construction fails with IllegalStateException if the view is absent.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowerListAdapter.PullTextViewHolder target = this.target;
    // A second unbind throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
