/*
 * Looks up the title and content TextViews for a RightNormalYellowHolder by id under the source
 * view and stores them in the holder. unbind undoes this once and throws if called again.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class DynamicTextAdapter$RightNormalYellowHolder_ViewBinding implements Unbinder {
  private DynamicTextAdapter.RightNormalYellowHolder holder;

  @UiThread
  public DynamicTextAdapter$RightNormalYellowHolder_ViewBinding(
      DynamicTextAdapter.RightNormalYellowHolder holder, View source) {
    this.holder = holder;

    // A required lookup: a layout without this id, or with a non-TextView under it, fails during
    // construction.
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicTextAdapter.RightNormalYellowHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference first makes a second unbind throw at the check above.
    this.holder = null;

    holder.tvTitle = null;
    holder.tvContent = null;
  }
}
