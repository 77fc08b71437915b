/*
 * Fills the four view fields of an AuthStepTipsAdapter.NormalViewHolder from its item view.
 * unbind() nulls them and throws if it is called a second time.
 */
package com.almerix.lender.module.livecheck.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class AuthStepTipsAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private AuthStepTipsAdapter.NormalViewHolder target;

  @UiThread
  public AuthStepTipsAdapter$NormalViewHolder_ViewBinding(AuthStepTipsAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails fast when the id is missing from the inflated layout, instead of
    // leaving a null field.
    target.vLineTop = Utils.findRequiredView(source, R.id.view_line_top, "field 'vLineTop'");
    target.viewLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'viewLineBottom'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthStepTipsAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLineTop = null;
    target.viewLineBottom = null;
    target.ivIcon = null;
    target.tvContent = null;
  }
}
