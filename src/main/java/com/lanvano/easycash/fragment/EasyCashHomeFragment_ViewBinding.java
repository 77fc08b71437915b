/*
 * Binds EasyCashHomeFragment's error panel, refresh layout, root container and floating icon, and
 * routes two clicks to the fragment. The floating icon and the retry button keep their views in
 * this binding, so unbind can detach their listeners. unbind must run once; a second call throws.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.ECSwipeRefreshLayout;
import com.lanvano.supertoolkit.widgets.DragImageView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashHomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind nulls it so a repeat call is detected.
   */
  private EasyCashHomeFragment target;

  private View divFloatingIconView;

  private View btnRepayView;

  @UiThread
  public EasyCashHomeFragment_ViewBinding(final EasyCashHomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or the view has another class.
    target.clNetworkError = Utils.findRequiredViewAsType(source, R.id.cl_network_error, "field 'clNetworkError'", ConstraintLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", ECSwipeRefreshLayout.class);
    target.flRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'flRootContainer'", FrameLayout.class);
    // The view is needed untyped for the listener, so the lookup and cast happen in two steps.
    view = Utils.findRequiredView(source, R.id.div_floating_icon, "field 'divFloatingIcon' and method 'clickDivFloatingIcon'");
    target.divFloatingIcon = Utils.castView(view, R.id.div_floating_icon, "field 'divFloatingIcon'", DragImageView.class);
    divFloatingIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDivFloatingIcon(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    // btn_repay is bound only to the retry method, with no field, so this binding's own
    // btnRepayView is its only holder.
    view = Utils.findRequiredView(source, R.id.btn_repay, "method 'retry'");
    btnRepayView = view;
    // retry gets the clicked view, then tracking runs; rapid repeat clicks are dropped by the
    // debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clNetworkError = null;
    target.srlRefresh = null;
    target.flRootContainer = null;
    target.divFloatingIcon = null;

    // Clearing the listeners releases the anonymous listeners' references to the fragment.
    divFloatingIconView.setOnClickListener(null);
    divFloatingIconView = null;
    btnRepayView.setOnClickListener(null);
    btnRepayView = null;
  }
}
