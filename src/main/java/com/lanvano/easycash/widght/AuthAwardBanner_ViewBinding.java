/*
 * Fills and clears AuthAwardBanner's three bound view fields, looking each one up by id in a
 * source view and checking its type.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.R;

public class AuthAwardBanner_ViewBinding implements Unbinder {
  private AuthAwardBanner target;

  @UiThread
  public AuthAwardBanner_ViewBinding(AuthAwardBanner target) {
    // The banner is its own source, since its children are inflated directly into it.
    this(target, target);
  }

  @UiThread
  public AuthAwardBanner_ViewBinding(AuthAwardBanner target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.rlAwardContent = Utils.findRequiredViewAsType(source, R.id.rl_award_content, "field 'rlAwardContent'", RelativeLayout.class);
    target.tvAwardContent = Utils.findRequiredViewAsType(source, R.id.tv_award_content, "field 'tvAwardContent'", TextView.class);
    target.sivAwardContent = Utils.findRequiredViewAsType(source, R.id.siv_award_content, "field 'sivAwardContent'", ShapeableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthAwardBanner target = this.target;
    // A second unbind call throws instead of clearing twice; target is nulled first so that this
    // check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAwardContent = null;
    target.tvAwardContent = null;
    target.sivAwardContent = null;
  }
}
