/*
 * Binds the activity's errorCard and swipeRefreshLayout fields to views found by id under a source
 * view. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type. unbind
 * clears both fields and forgets the target.
 */
package com.lanvano.easycash.business.subhome;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.home.HomeErrorCard;

public class EasyCashSubHomeContainerActivity_ViewBinding implements Unbinder {
  private EasyCashSubHomeContainerActivity target;

  @UiThread
  public EasyCashSubHomeContainerActivity_ViewBinding(EasyCashSubHomeContainerActivity target) {
    // The one-argument constructor searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashSubHomeContainerActivity_ViewBinding(EasyCashSubHomeContainerActivity target,
      View source) {
    this.target = target;

    target.errorCard = Utils.findRequiredViewAsType(source, R.id.error_content, "field 'errorCard'", HomeErrorCard.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashSubHomeContainerActivity target = this.target;
    // A second call to unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorCard = null;
    target.swipeRefreshLayout = null;
  }
}
