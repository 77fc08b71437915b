/*
 * Wires a NormalViewHolder's four view fields to the views of its inflated row, and later clears
 * them. The constructor looks each view up by resource id through ButterKnife's Utils, which fails
 * with the quoted field name if the view is missing or has the wrong type. unbind nulls the same
 * four fields.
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

public class AuthStepTipsAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private AuthStepTipsAdapter.NormalViewHolder target;

  @UiThread
  public AuthStepTipsAdapter$NormalViewHolder_ViewBinding(AuthStepTipsAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.vLineTop = Utils.findRequiredView(source, R.id.view_line_top, "field 'vLineTop'");
    target.viewLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'viewLineBottom'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthStepTipsAdapter.NormalViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLineTop = null;
    target.viewLineBottom = null;
    target.ivIcon = null;
    target.tvContent = null;
  }
}
