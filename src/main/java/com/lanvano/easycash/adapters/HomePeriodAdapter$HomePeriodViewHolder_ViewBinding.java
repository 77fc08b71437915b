/*
 * Connects a HomePeriodViewHolder to its row views: the constructor looks up the text and icon
 * views under the source view by id, and a missing or wrongly typed view makes the lookup fail.
 * unbind releases the holder and nulls both fields, and calling it twice throws
 * IllegalStateException.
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

public class HomePeriodAdapter$HomePeriodViewHolder_ViewBinding implements Unbinder {
  private HomePeriodAdapter.HomePeriodViewHolder target;

  @UiThread
  public HomePeriodAdapter$HomePeriodViewHolder_ViewBinding(HomePeriodAdapter.HomePeriodViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePeriodAdapter.HomePeriodViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivIcon = null;
  }
}
