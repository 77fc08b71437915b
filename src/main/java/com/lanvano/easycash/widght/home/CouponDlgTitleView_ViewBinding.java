/*
 * Binds and releases the three child views of CouponDlgTitleView by resource id. The one-argument
 * constructor searches the target view itself. unbind clears the fields and can run only once.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class CouponDlgTitleView_ViewBinding implements Unbinder {
  private CouponDlgTitleView target;

  @UiThread
  public CouponDlgTitleView_ViewBinding(CouponDlgTitleView target) {
    this(target, target);
  }

  @UiThread
  public CouponDlgTitleView_ViewBinding(CouponDlgTitleView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong view type; the quoted
    // field name goes into that error message.
    target.ivCloseTop = Utils.findRequiredViewAsType(source, R.id.iv_close_top, "field 'ivCloseTop'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotalDiscount = Utils.findRequiredViewAsType(source, R.id.tv_total_discount, "field 'tvTotalDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDlgTitleView target = this.target;
    // Clearing target marks the binding as used, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloseTop = null;
    target.tvTitle = null;
    target.tvTotalDiscount = null;
  }
}
