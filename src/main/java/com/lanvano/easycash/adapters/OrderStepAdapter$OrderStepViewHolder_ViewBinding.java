/*
 * Looks up the six views of an order step row by id and stores them in OrderStepViewHolder's
 * fields; unbind clears them again and works only once.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class OrderStepAdapter$OrderStepViewHolder_ViewBinding implements Unbinder {
  private OrderStepAdapter.OrderStepViewHolder target;

  @UiThread
  public OrderStepAdapter$OrderStepViewHolder_ViewBinding(
      OrderStepAdapter.OrderStepViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The two connector lines are plain View fields, so they are found without the type check used
    // for the TextView and ImageView fields.
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    // All three point images are bound here; bindStep then shows one of them for each of DONE,
    // DOING and UNDONE.
    target.ivPointFinish = Utils.findRequiredViewAsType(source, R.id.iv_point_finish, "field 'ivPointFinish'", ImageView.class);
    target.ivPointUnDone = Utils.findRequiredViewAsType(source, R.id.iv_point_un_done, "field 'ivPointUnDone'", ImageView.class);
    target.ivPointDoing = Utils.findRequiredViewAsType(source, R.id.iv_point_doing, "field 'ivPointDoing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStepAdapter.OrderStepViewHolder target = this.target;
    // Throws on a second call, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.ivPointFinish = null;
    target.ivPointUnDone = null;
    target.ivPointDoing = null;
  }
}
