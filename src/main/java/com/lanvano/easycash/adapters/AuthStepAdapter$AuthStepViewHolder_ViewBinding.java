/*
 * Binds the step row holder's four views to their ids in the row: the step name, the left and
 * right connector views and the point image. All four are cleared on unbind. Every step layout the
 * adapter inflates must contain all four ids, or the lookup throws when the holder is built.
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

public class AuthStepAdapter$AuthStepViewHolder_ViewBinding implements Unbinder {
  private AuthStepAdapter.AuthStepViewHolder target;

  @UiThread
  public AuthStepAdapter$AuthStepViewHolder_ViewBinding(AuthStepAdapter.AuthStepViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthStepAdapter.AuthStepViewHolder target = this.target;
    // A repeated unbind throws here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.ivPoint = null;
  }
}
