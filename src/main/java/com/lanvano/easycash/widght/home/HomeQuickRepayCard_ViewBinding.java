/*
 * Binds the root LinearLayout and the bank RecyclerView of a HomeQuickRepayCard from a source
 * view, and nulls both on unbind.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeQuickRepayCard_ViewBinding implements Unbinder {
  private HomeQuickRepayCard target;

  @UiThread
  public HomeQuickRepayCard_ViewBinding(HomeQuickRepayCard target, View source) {
    this.target = target;

    // ll_root may be the source view itself, since the lookup also matches the view it starts
    // from.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rvBank = Utils.findRequiredViewAsType(source, R.id.rv_bank, "field 'rvBank'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeQuickRepayCard target = this.target;
    // Throws on a second call, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rvBank = null;
  }
}
