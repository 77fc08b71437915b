/*
 * Binds the content text and divider line of TipViewHolder from the shared tip layout, which
 * serves both tip rows and divider rows, and clears them on unbind. Every lookup is required, so a
 * missing id fails as soon as the holder is constructed.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class DynamicTextNewAdapter$TipViewHolder_ViewBinding implements Unbinder {
  private DynamicTextNewAdapter.TipViewHolder target;

  @UiThread
  public DynamicTextNewAdapter$TipViewHolder_ViewBinding(DynamicTextNewAdapter.TipViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The field is a plain View, so findRequiredView is used without a cast; any view carrying
    // this id fits.
    target.viewDividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'viewDividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicTextNewAdapter.TipViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.viewDividerLine = null;
  }
}
