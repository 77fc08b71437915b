/*
 * Binds a TipViewHolder's content text and divider from the source view, then releases them on
 * unbind. unbind works once and throws on a repeat.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class DynamicTextAdapter$TipViewHolder_ViewBinding implements Unbinder {
  private DynamicTextAdapter.TipViewHolder holder;

  @UiThread
  public DynamicTextAdapter$TipViewHolder_ViewBinding(DynamicTextAdapter.TipViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The divider is looked up as a plain View with no class check, so any view type with this id
    // is accepted. It is still required, so it must exist.
    holder.viewDividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'viewDividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicTextAdapter.TipViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference before the fields is what makes a second unbind throw.
    this.holder = null;

    holder.tvContent = null;
    holder.viewDividerLine = null;
  }
}
