/*
 * ButterKnife binding for LoadingMoreHolder. The constructor looks up the two required views in
 * the item view and assigns them to the holder's package-visible fields, and unbind later clears
 * those fields again.
 */
package com.almerix.lender.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class LoadingMoreHolder_ViewBinding implements Unbinder {
  private LoadingMoreHolder target;

  @UiThread
  public LoadingMoreHolder_ViewBinding(LoadingMoreHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.v_process_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.tvNoMoreData = Utils.findRequiredViewAsType(source, R.id.tv_no_more_data, "field 'tvNoMoreData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingMoreHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvNoMoreData = null;
  }
}
