/*
 * Connects a LoanPurposeImageViewHolder to the child views of one inflated item row. The
 * constructor looks up five children of the source view by id, checks each one's class and stores
 * it in the matching holder field. unbind later drops those references. The binding has to exist
 * before the holder's fields are read, and each binding can be unbound only once.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.RoundImageView;

public class LoanPurposeImageAdapter$LoanPurposeImageViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private LoanPurposeImageAdapter.LoanPurposeImageViewHolder target;

  @UiThread
  public LoanPurposeImageAdapter$LoanPurposeImageViewHolder_ViewBinding(
      LoanPurposeImageAdapter.LoanPurposeImageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, and the quoted field description goes into that error message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.flExample = Utils.findRequiredViewAsType(source, R.id.fl_example, "field 'flExample'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanPurposeImageAdapter.LoanPurposeImageViewHolder target = this.target;
    // Clearing twice is an error rather than a no-op, so callers must keep track of whether they
    // already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivStatus = null;
    target.tvLabel = null;
    target.tvStatus = null;
    target.flExample = null;
  }
}
