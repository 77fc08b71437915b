/*
 * Fills a HomeAuthReviewProgress's progressBar and progressList from the source view by id in the
 * constructor. unbind clears both fields and the kept target, and a second unbind throws.
 */
package com.lanvano.easycash.business.home.widget;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeAuthReviewProgress_ViewBinding implements Unbinder {
  private HomeAuthReviewProgress target;

  @UiThread
  public HomeAuthReviewProgress_ViewBinding(HomeAuthReviewProgress target, View source) {
    this.target = target;

    // Throws an exception naming the field if source has no pb_progress view, or if that view is
    // not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
    target.progressList = Utils.findRequiredViewAsType(source, R.id.rv_review_progress, "field 'progressList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAuthReviewProgress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.progressList = null;
  }
}
