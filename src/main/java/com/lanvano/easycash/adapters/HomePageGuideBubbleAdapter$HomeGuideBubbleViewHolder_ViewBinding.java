/*
 * Connects a HomeGuideBubbleViewHolder to its row views. The constructor finds the icon and text
 * views under the source view by id and stores them in the holder's fields, and unbind later
 * clears them.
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

public class HomePageGuideBubbleAdapter$HomeGuideBubbleViewHolder_ViewBinding implements Unbinder {
  private HomePageGuideBubbleAdapter.HomeGuideBubbleViewHolder target;

  @UiThread
  public HomePageGuideBubbleAdapter$HomeGuideBubbleViewHolder_ViewBinding(
      HomePageGuideBubbleAdapter.HomeGuideBubbleViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageGuideBubbleAdapter.HomeGuideBubbleViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once. Target is cleared before the fields so that this rule holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvContent = null;
  }
}
