/*
 * Fills HomeCardTitleHolder's tvCardTitle from R.id.tv_card_title, throwing if the view is absent
 * or is not a TextView, and clears it on unbind.
 */
package com.almerix.lender.module.maintab.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class HomeCardTitleHolder_ViewBinding implements Unbinder {
  private HomeCardTitleHolder target;

  @UiThread
  public HomeCardTitleHolder_ViewBinding(HomeCardTitleHolder target, View source) {
    this.target = target;

    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCardTitleHolder target = this.target;
    // A null target marks an instance that is already unbound, so a repeat call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardTitle = null;
  }
}
