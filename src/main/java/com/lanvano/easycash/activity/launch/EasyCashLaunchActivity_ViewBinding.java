/*
 * Binds the launch activity's ViewStub field from the given root view when constructed, and clears
 * that field again on unbind.
 */
package com.lanvano.easycash.activity.launch;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasyCashLaunchActivity_ViewBinding implements Unbinder {
  private EasyCashLaunchActivity target;

  @UiThread
  public EasyCashLaunchActivity_ViewBinding(EasyCashLaunchActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a ViewStub, so the layout
    // must contain it.
    target.vsInstallGuideBanner = Utils.findRequiredViewAsType(source, R.id.vs_install_guide_banner, "field 'vsInstallGuideBanner'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashLaunchActivity target = this.target;
    // A second unbind call fails here because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsInstallGuideBanner = null;
  }
}
