/*
 * Looks up the title and content text views of RightNormalYellowHolder in its row, and clears them
 * on unbind. The ids tv_title and tv_content are also used by the normal row's binding, but each
 * binding searches only the view it is given, so the two layouts stay independent.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class DynamicTextNewAdapter$RightNormalYellowHolder_ViewBinding implements Unbinder {
  private DynamicTextNewAdapter.RightNormalYellowHolder target;

  @UiThread
  public DynamicTextNewAdapter$RightNormalYellowHolder_ViewBinding(
      DynamicTextNewAdapter.RightNormalYellowHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicTextNewAdapter.RightNormalYellowHolder target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }
}
