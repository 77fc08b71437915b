/*
 * Wires the two text views of a HomeDaysAdapter row holder to views found by id in the row's
 * layout, and clears them again in unbind; the constructor must run first, and unbind may run only
 * once per binding.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeDaysAdapter$HomeDaysViewHolder_ViewBinding implements Unbinder {
  private HomeDaysAdapter.HomeDaysViewHolder target;

  @UiThread
  public HomeDaysAdapter$HomeDaysViewHolder_ViewBinding(HomeDaysAdapter.HomeDaysViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout lacks the id or the view there is not a
    // TextView, so the period item layout must provide both ids as text views.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDaysAdapter.HomeDaysViewHolder target = this.target;
    // A second unbind call throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvDiscount = null;
  }
}
