/*
 * Ties the relation row holder's tvContent field to the tv_content view of the row, and clears it
 * again on unbind. ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class RelationAdapter$HomeDaysViewHolder_ViewBinding implements Unbinder {
  private RelationAdapter.HomeDaysViewHolder target;

  @UiThread
  public RelationAdapter$HomeDaysViewHolder_ViewBinding(RelationAdapter.HomeDaysViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view has another class; the quoted field name appears in
    // the error.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationAdapter.HomeDaysViewHolder target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
