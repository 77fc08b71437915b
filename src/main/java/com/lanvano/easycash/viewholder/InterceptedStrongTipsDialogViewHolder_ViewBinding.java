/*
 * ButterKnife binding that fills the dialog view holder's four view fields from a source view and
 * clears them again on unbind.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class InterceptedStrongTipsDialogViewHolder_ViewBinding implements Unbinder {
  private InterceptedStrongTipsDialogViewHolder target;

  @UiThread
  public InterceptedStrongTipsDialogViewHolder_ViewBinding(
      InterceptedStrongTipsDialogViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with the id exists or the view is of another type,
    // and names the field in its message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvLearnMore = Utils.findRequiredViewAsType(source, R.id.tv_learn_more, "field 'tvLearnMore'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind call hits the null check and
    // throws IllegalStateException.
    InterceptedStrongTipsDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.tvLearnMore = null;
    target.ivClose = null;
  }
}
