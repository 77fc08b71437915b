/*
 * Binds a HomeFragment to its layout. The constructor fills the swipe-refresh, network-error, list
 * and floating-icon fields from the root view. It gives the floating icon a debounced click
 * listener that calls clickDivFloatingIcon with the view and then tracks the click. unbind
 * reverses this once by clearing the fields and the listener, and throws if called again.
 */
package com.almerix.lender.module.maintab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.NetErrorView;
import com.lanvano.supertoolkit.widgets.DragImageView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment fragment;

  private View divFloatingIconView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.netErrorViewHome = Utils.findRequiredViewAsType(source, R.id.net_error_view_home, "field 'netErrorViewHome'", NetErrorView.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    // The floating icon is found once as a View so the same object can be cast into the field and
    // kept in divFloatingIconView for unbind.
    view = Utils.findRequiredView(source, R.id.div_floating_icon, "field 'divFloatingIcon' and method 'clickDivFloatingIcon'");
    fragment.divFloatingIcon = Utils.castView(view, R.id.div_floating_icon, "field 'divFloatingIcon'", DragImageView.class);
    divFloatingIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickDivFloatingIcon(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.swipeRefreshLayout = null;
    fragment.netErrorViewHome = null;
    fragment.recyclerView = null;
    fragment.divFloatingIcon = null;

    // The listener captures the fragment, so it is removed before the view reference is dropped.
    divFloatingIconView.setOnClickListener(null);
    divFloatingIconView = null;
  }
}
