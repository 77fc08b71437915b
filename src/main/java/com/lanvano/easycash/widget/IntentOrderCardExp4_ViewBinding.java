/*
 * Binds an IntentOrderCardExp4 to the title and product list views found under the card, and
 * clears those fields on unbind, which may be called only once; no click handlers are attached.
 */
package com.lanvano.easycash.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class IntentOrderCardExp4_ViewBinding implements Unbinder {
  private IntentOrderCardExp4 target;

  /**
   * Uses the card as its own lookup root.
   */
  @UiThread
  public IntentOrderCardExp4_ViewBinding(IntentOrderCardExp4 target) {
    this(target, target);
  }

  @UiThread
  public IntentOrderCardExp4_ViewBinding(IntentOrderCardExp4 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.tvTitleExp4 = Utils.findRequiredViewAsType(source, R.id.tv_title_exp4, "field 'tvTitleExp4'", TextView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntentOrderCardExp4 target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleExp4 = null;
    target.rvProduct = null;
  }
}
