/*
 * Connects the six widgets of a NormalViewHolder to views found by id under a source view, then
 * releases them on unbind. The constructor must run first. unbind can succeed only once: it nulls
 * the stored holder, so a second call finds null and throws.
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

public class DynamicTextAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private DynamicTextAdapter.NormalViewHolder holder;

  @UiThread
  public DynamicTextAdapter$NormalViewHolder_ViewBinding(DynamicTextAdapter.NormalViewHolder holder,
      View source) {
    // The stored holder lets unbind reach the same object later. While it is non-null, the binding
    // counts as live.
    this.holder = holder;

    // Each lookup is required, so a missing id or a view of the wrong class fails here at
    // construction instead of leaving a null field for bind code to hit later.
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.tvBubbleContent = Utils.findRequiredViewAsType(source, R.id.tv_bubble_content, "field 'tvBubbleContent'", TextView.class);
    holder.tvBubbleContentRight = Utils.findRequiredViewAsType(source, R.id.tv_bubble_content_right, "field 'tvBubbleContentRight'", TextView.class);
    holder.tvContentStrikeThrough = Utils.findRequiredViewAsType(source, R.id.tv_content_strike_through, "field 'tvContentStrikeThrough'", TextView.class);
    holder.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicTextAdapter.NormalViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields so that a repeated unbind trips the null check
    // above rather than silently nulling twice.
    this.holder = null;

    holder.tvTitle = null;
    holder.tvContent = null;
    holder.tvBubbleContent = null;
    holder.tvBubbleContentRight = null;
    holder.tvContentStrikeThrough = null;
    holder.ivTips = null;
  }
}
