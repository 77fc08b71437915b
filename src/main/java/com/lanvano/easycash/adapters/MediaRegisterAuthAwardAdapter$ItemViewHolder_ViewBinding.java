/*
 * Binds the award row holder's icon and text views by id from the row view, and nulls them on
 * unbind; the holder's constructor creates this binding through ButterKnife.bind.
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

public class MediaRegisterAuthAwardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MediaRegisterAuthAwardAdapter.ItemViewHolder target;

  @UiThread
  public MediaRegisterAuthAwardAdapter$ItemViewHolder_ViewBinding(MediaRegisterAuthAwardAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivAwardIcon = Utils.findRequiredViewAsType(source, R.id.iv_award_icon, "field 'ivAwardIcon'", ImageView.class);
    // Both views are required, so a missing id or a wrong view type throws before the holder can
    // be used.
    target.tvAwardContent = Utils.findRequiredViewAsType(source, R.id.tv_award_content, "field 'tvAwardContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaRegisterAuthAwardAdapter.ItemViewHolder target = this.target;
    // Stops a second unbind, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAwardIcon = null;
    target.tvAwardContent = null;
  }
}
