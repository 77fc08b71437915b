/*
 * Connects the single tvTipLink field of TipLinkViewHolder to the tv_tip_link view, and releases
 * it on unbind. The lookup is required, so a link layout without that id fails while the holder is
 * being constructed.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class DynamicTextNewAdapter$TipLinkViewHolder_ViewBinding implements Unbinder {
  private DynamicTextNewAdapter.TipLinkViewHolder target;

  @UiThread
  public DynamicTextNewAdapter$TipLinkViewHolder_ViewBinding(
      DynamicTextNewAdapter.TipLinkViewHolder target, View source) {
    this.target = target;

    target.tvTipLink = Utils.findRequiredViewAsType(source, R.id.tv_tip_link, "field 'tvTipLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicTextNewAdapter.TipLinkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so any later call to unbind reaches the IllegalStateException
    // above.
    this.target = null;

    target.tvTipLink = null;
  }
}
