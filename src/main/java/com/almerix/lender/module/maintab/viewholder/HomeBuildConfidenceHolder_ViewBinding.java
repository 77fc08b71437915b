/*
 * Assigns HomeBuildConfidenceHolder's rvBuildConfidence from the R.id.rv_build_confidence view,
 * failing if the view is missing or is not a RecyclerView. The holder's constructor uses this
 * field right after binding, so it must be set here before setupRecyclerView runs.
 */
package com.almerix.lender.module.maintab.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class HomeBuildConfidenceHolder_ViewBinding implements Unbinder {
  private HomeBuildConfidenceHolder target;

  @UiThread
  public HomeBuildConfidenceHolder_ViewBinding(HomeBuildConfidenceHolder target, View source) {
    this.target = target;

    target.rvBuildConfidence = Utils.findRequiredViewAsType(source, R.id.rv_build_confidence, "field 'rvBuildConfidence'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBuildConfidenceHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBuildConfidence = null;
  }
}
