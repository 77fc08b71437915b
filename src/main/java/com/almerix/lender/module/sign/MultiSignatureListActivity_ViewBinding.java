/*
 * Looks up the activity's RecyclerView by id, stores it in rvSignature, and clears that field on
 * unbind.
 */
package com.almerix.lender.module.sign;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class MultiSignatureListActivity_ViewBinding implements Unbinder {
  private MultiSignatureListActivity target;

  @UiThread
  public MultiSignatureListActivity_ViewBinding(MultiSignatureListActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiSignatureListActivity_ViewBinding(MultiSignatureListActivity target, View source) {
    this.target = target;

    target.rvSignature = Utils.findRequiredViewAsType(source, R.id.rv_signature, "field 'rvSignature'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiSignatureListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls the stored target before clearing the field, which makes a repeated unbind fail the
    // check above with IllegalStateException.
    this.target = null;

    target.rvSignature = null;
  }
}
