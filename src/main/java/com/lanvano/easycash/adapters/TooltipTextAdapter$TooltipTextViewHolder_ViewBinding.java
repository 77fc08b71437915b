/*
 * Assigns the single content text view of a tooltip row to its holder's tvContent field and sets
 * it back to null in unbind. The holder reference is dropped first, so a second unbind throws
 * rather than running again.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class TooltipTextAdapter$TooltipTextViewHolder_ViewBinding implements Unbinder {
  private TooltipTextAdapter.TooltipTextViewHolder target;

  @UiThread
  public TooltipTextAdapter$TooltipTextViewHolder_ViewBinding(
      TooltipTextAdapter.TooltipTextViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if tv_content is missing or not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TooltipTextAdapter.TooltipTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
