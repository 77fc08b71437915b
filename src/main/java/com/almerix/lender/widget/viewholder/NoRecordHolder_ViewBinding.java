/*
 * ButterKnife binding for NoRecordHolder that fills the holder's image and text fields from the
 * item view and clears them on unbind.
 */
package com.almerix.lender.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class NoRecordHolder_ViewBinding implements Unbinder {
  private NoRecordHolder target;

  @UiThread
  public NoRecordHolder_ViewBinding(NoRecordHolder target, View source) {
    this.target = target;

    // Throws if either id is missing or has the wrong view type.
    target.ivNoRecord = Utils.findRequiredViewAsType(source, R.id.iv_no_record, "field 'ivNoRecord'", ImageView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoRecordHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoRecord = null;
    target.tvNoRecord = null;
  }
}
