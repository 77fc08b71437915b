/*
 * Fills every InternalPushViewHolder view field from a root view by id, including the two
 * package-private ones, and clears them all on unbind so the holder drops its view references.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class InternalPushViewHolder_ViewBinding implements Unbinder {
  private InternalPushViewHolder target;

  @UiThread
  public InternalPushViewHolder_ViewBinding(InternalPushViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, with the quoted
    // field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvRedirect = Utils.findRequiredViewAsType(source, R.id.tv_redirect, "field 'tvRedirect'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.flBackground = Utils.findRequiredViewAsType(source, R.id.fl_background, "field 'flBackground'", FrameLayout.class);
    target.llInternalPush = Utils.findRequiredViewAsType(source, R.id.ll_internal_push, "field 'llInternalPush'", LinearLayout.class);
    // ivTwinkleEffect and flButton are package-private, and this class can assign them because it
    // is in the same package.
    target.ivTwinkleEffect = Utils.findRequiredViewAsType(source, R.id.iv_twinkle_effect, "field 'ivTwinkleEffect'", ImageView.class);
    target.flButton = Utils.findRequiredViewAsType(source, R.id.fl_button, "field 'flButton'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternalPushViewHolder target = this.target;
    // Unbinding works only once: target is nulled first, so a repeat call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any animation or click code in the holder that touches these fields would find
    // them null.
    target.tvTitle = null;
    target.tvContent = null;
    target.tvRedirect = null;
    target.ivClose = null;
    target.flBackground = null;
    target.llInternalPush = null;
    target.ivTwinkleEffect = null;
    target.flButton = null;
  }
}
