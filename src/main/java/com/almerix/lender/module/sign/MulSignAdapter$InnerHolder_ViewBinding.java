/*
 * Binds the item holder's text view from the inflated row and releases it on unbind, so the
 * holder's tvContent field is set only between construction and unbind.
 */
package com.almerix.lender.module.sign;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class MulSignAdapter$InnerHolder_ViewBinding implements Unbinder {
  private MulSignAdapter.InnerHolder target;

  @UiThread
  public MulSignAdapter$InnerHolder_ViewBinding(MulSignAdapter.InnerHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the row has no tv_content view or that view is
    // not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MulSignAdapter.InnerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
