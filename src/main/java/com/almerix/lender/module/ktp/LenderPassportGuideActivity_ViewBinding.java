/*
 * Binds LenderPassportGuideActivity's two TextViews and the photo button's click handler for
 * ButterKnife. Each lookup throws at bind time if an id is missing or the view has the wrong type.
 * A click calls onClickTakePhoto and then reports the view to AutoTrackHelper. unbind clears both
 * fields and the listener, and throws if it runs a second time.
 */
package com.almerix.lender.module.ktp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LenderPassportGuideActivity_ViewBinding implements Unbinder {
  private LenderPassportGuideActivity target;

  private View takePhotoView;

  @UiThread
  public LenderPassportGuideActivity_ViewBinding(LenderPassportGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderPassportGuideActivity_ViewBinding(LenderPassportGuideActivity target, View source) {
    this.target = target;
    target.tvContactInfo = Utils.findRequiredViewAsType(source, R.id.tv_contact_info, "field 'tvContactInfo'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    takePhotoView = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onClickTakePhoto'");
    // DebouncingOnClickListener applies ButterKnife's own repeat-click filter before the
    // rapid-click check inside onClickTakePhoto runs.
    takePhotoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTakePhoto();
        // Tracking runs after the handler, even when the handler returned early on a rapid click.
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderPassportGuideActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a later call fails the null check above instead of touching
    // views that are already released.
    this.target = null;

    target.tvContactInfo = null;
    target.tvDetail = null;

    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
