/*
 * Connects the inner view holder of the banner adapter to its layout. The constructor finds the
 * image view by resource id and stores it in the holder. unbind clears that field and the stored
 * holder, so each binding is released once.
 */
package com.almerix.lender.module.maintab.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.RoundImageView;

public class HomeBuildConfidenceAdapter$InnerViewHolder_ViewBinding implements Unbinder {
  private HomeBuildConfidenceAdapter.InnerViewHolder target;

  @UiThread
  public HomeBuildConfidenceAdapter$InnerViewHolder_ViewBinding(
      HomeBuildConfidenceAdapter.InnerViewHolder target, View source) {
    this.target = target;

    target.ivBuildConfidence = Utils.findRequiredViewAsType(source, R.id.iv_build_confidence, "field 'ivBuildConfidence'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBuildConfidenceAdapter.InnerViewHolder target = this.target;
    // A second call finds target null and throws, so unbind may run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBuildConfidence = null;
  }
}
