/*
 * Binds the one RecyclerView of a HomeMiddleCard from a root view and clears it on unbind. A
 * second unbind throws IllegalStateException because the first nulls target.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeMiddleCard_ViewBinding implements Unbinder {
  private HomeMiddleCard target;

  @UiThread
  public HomeMiddleCard_ViewBinding(HomeMiddleCard target, View source) {
    this.target = target;

    // Throws if rv_middle is missing below the source or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_middle, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMiddleCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
