/*
 * Binds HomePendingOrderHolder's two views from the item layout: cvPendingOrder as a plain View,
 * so any view type with that id is accepted, and tvPendingOrderNum, which must be a TextView. A
 * missing id throws during binding, before the holder's constructor sets the click listener.
 */
package com.almerix.lender.module.maintab.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class HomePendingOrderHolder_ViewBinding implements Unbinder {
  private HomePendingOrderHolder target;

  @UiThread
  public HomePendingOrderHolder_ViewBinding(HomePendingOrderHolder target, View source) {
    this.target = target;

    target.cvPendingOrder = Utils.findRequiredView(source, R.id.cv_pending_order, "field 'cvPendingOrder'");
    target.tvPendingOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_pending_order_num, "field 'tvPendingOrderNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePendingOrderHolder target = this.target;
    // Throws on a second unbind, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvPendingOrder = null;
    target.tvPendingOrderNum = null;
  }
}
