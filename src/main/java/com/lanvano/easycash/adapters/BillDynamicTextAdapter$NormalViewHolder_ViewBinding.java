/*
 * Attaches a BillDynamicTextAdapter row's container, logo image, text column and divider line to
 * the holder's fields by resource id, and detaches them on unbind. Each lookup goes through
 * ButterKnife's Utils and fails with the field's name when the view is missing or has another
 * type. unbind clears the holder reference first, so a second call throws IllegalStateException.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class BillDynamicTextAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private BillDynamicTextAdapter.NormalViewHolder target;

  @UiThread
  public BillDynamicTextAdapter$NormalViewHolder_ViewBinding(BillDynamicTextAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.clDynamicText = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_text, "field 'clDynamicText'", ConstraintLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'linearLayout'", LinearLayout.class);
    // line is looked up as a plain View, with no type cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDynamicTextAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clDynamicText = null;
    target.ivLogo = null;
    target.linearLayout = null;
    target.line = null;
  }
}
