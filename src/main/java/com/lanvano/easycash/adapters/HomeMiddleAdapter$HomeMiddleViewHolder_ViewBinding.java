/*
 * Wires the icon and name views of a HomeMiddleAdapter row holder to views found by id, and clears
 * them in unbind. Both lookups are required, so whichever item layout the adapter inflates must
 * contain these ids with these view types; unbind throws if called twice.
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

public class HomeMiddleAdapter$HomeMiddleViewHolder_ViewBinding implements Unbinder {
  private HomeMiddleAdapter.HomeMiddleViewHolder target;

  @UiThread
  public HomeMiddleAdapter$HomeMiddleViewHolder_ViewBinding(
      HomeMiddleAdapter.HomeMiddleViewHolder target, View source) {
    this.target = target;

    target.ivMiddleIcon = Utils.findRequiredViewAsType(source, R.id.iv_middle_icon, "field 'ivMiddleIcon'", ImageView.class);
    target.tvMiddleName = Utils.findRequiredViewAsType(source, R.id.tv_middle_name, "field 'tvMiddleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMiddleAdapter.HomeMiddleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMiddleIcon = null;
    target.tvMiddleName = null;
  }
}
