/*
 * Puts the three child views of a review-progress row into a ReviewProgressViewHolder's fields
 * when constructed, and sets them back to null in unbind. The holder reference is kept until
 * unbind runs, so a second unbind call throws instead of clearing again.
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

public class ReviewProgressAdapter$ReviewProgressViewHolder_ViewBinding implements Unbinder {
  private ReviewProgressAdapter.ReviewProgressViewHolder target;

  @UiThread
  public ReviewProgressAdapter$ReviewProgressViewHolder_ViewBinding(
      ReviewProgressAdapter.ReviewProgressViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view has a
    // different type.
    target.ivStep = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'ivStep'", ImageView.class);
    target.ivStepBg = Utils.findRequiredViewAsType(source, R.id.iv_step_bg, "field 'ivStepBg'", ImageView.class);
    target.tvStepName = Utils.findRequiredViewAsType(source, R.id.tv_step_name, "field 'tvStepName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewProgressAdapter.ReviewProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.ivStep = null;
    target.ivStepBg = null;
    target.tvStepName = null;
  }
}
