/*
 * Connects a HomeTermsAdapter.HomePeriodViewHolder to its term text and discount tag views, looked
 * up by id under the source view and stored in the holder. unbind nulls both fields so the holder
 * stops referencing them. It throws IllegalStateException on a second call because target is
 * cleared the first time.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeTermsAdapter$HomePeriodViewHolder_ViewBinding implements Unbinder {
  private HomeTermsAdapter.HomePeriodViewHolder target;

  @UiThread
  public HomeTermsAdapter$HomePeriodViewHolder_ViewBinding(HomeTermsAdapter.HomePeriodViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTermsAdapter.HomePeriodViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvDiscount = null;
  }
}
