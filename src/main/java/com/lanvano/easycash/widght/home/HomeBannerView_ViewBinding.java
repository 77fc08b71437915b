/*
 * Finds the banner and the placeholder image inside a given root view and stores them on a
 * HomeBannerView, then clears both references again on unbind. The constructor must run before the
 * target reads either field, and unbind may run only once.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.RoundImageView;
import com.lanvano.idnbaselib.widget.banner.BannerView;

public class HomeBannerView_ViewBinding implements Unbinder {
  private HomeBannerView target;

  @UiThread
  public HomeBannerView_ViewBinding(HomeBannerView target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bannerView'", BannerView.class);
    target.fakeBannerImage = Utils.findRequiredViewAsType(source, R.id.iv_fake_banner, "field 'fakeBannerImage'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBannerView target = this.target;
    // A second unbind call lands here, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.fakeBannerImage = null;
  }
}
