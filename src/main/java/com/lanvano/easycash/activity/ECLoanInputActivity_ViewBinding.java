/*
 * Binds the activity's four views from the layout into its fields and routes clicks on the
 * floating icon to clickDivFloatingIcon through a debouncing listener. unbind reverses this by
 * clearing the fields and the click listener, and a second call throws IllegalStateException.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.ECSwipeRefreshLayout;
import com.lanvano.easycash.widght.home.HomeErrorCard;
import com.lanvano.supertoolkit.widgets.DragImageView;

public class ECLoanInputActivity_ViewBinding implements Unbinder {
  private ECLoanInputActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View divFloatingIconView;

  @UiThread
  public ECLoanInputActivity_ViewBinding(final ECLoanInputActivity target, View source) {
    this.target = target;

    View view;
    target.hecNetworkError = Utils.findRequiredViewAsType(source, R.id.hec_network_error, "field 'hecNetworkError'", HomeErrorCard.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", ECSwipeRefreshLayout.class);
    target.flRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'flRootContainer'", FrameLayout.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.div_floating_icon, "field 'divFloatingIcon' and method 'clickDivFloatingIcon'");
    target.divFloatingIcon = Utils.castView(view, R.id.div_floating_icon, "field 'divFloatingIcon'", DragImageView.class);
    divFloatingIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDivFloatingIcon(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECLoanInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target is what makes a repeat call fail the check above.
    this.target = null;

    target.hecNetworkError = null;
    target.srlRefresh = null;
    target.flRootContainer = null;
    target.divFloatingIcon = null;

    divFloatingIconView.setOnClickListener(null);
    divFloatingIconView = null;
  }
}
