/*
 * Looks up one payment-mode row's views inside the inflated source view and stores them in the
 * holder's fields, so the adapter can fill and toggle the row. The name, container and arrow
 * lookups must succeed; the markdown view may be absent. unbind clears every field and can run
 * only once per binding.
 */
package com.almerix.lender.module.lend.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.tiagohm.markdownview.MarkdownView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class BankChannelAdapter$BankChannelDetailModeViewHolder_ViewBinding implements Unbinder {
  private BankChannelAdapter.BankChannelDetailModeViewHolder target;

  @UiThread
  public BankChannelAdapter$BankChannelDetailModeViewHolder_ViewBinding(
      BankChannelAdapter.BankChannelDetailModeViewHolder target, View source) {
    this.target = target;

    target.flChannelModeName = Utils.findRequiredViewAsType(source, R.id.fl_bank_channel_mode_name, "field 'flChannelModeName'", FrameLayout.class);
    target.tvChannelModeName = Utils.findRequiredViewAsType(source, R.id.tv_bank_channel_mode_name, "field 'tvChannelModeName'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    // Optional lookup: a layout without this id leaves mkdvContent null instead of failing, and
    // the adapter treats such a row as having nothing to expand.
    target.mkdvContent = Utils.findOptionalViewAsType(source, R.id.mkdv_content, "field 'mkdvContent'", MarkdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankChannelAdapter.BankChannelDetailModeViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference before clearing its fields lets this binding object stop
    // pointing at the row.
    this.target = null;

    target.flChannelModeName = null;
    target.tvChannelModeName = null;
    target.ivArrowRight = null;
    target.mkdvContent = null;
  }
}
