/*
 * Connects TakePhotoActivity to its layout. The constructor looks up seven views by id and stores
 * them in the activity's fields. It also attaches click listeners to four buttons; each listener
 * calls the matching activity method and then reports the click to AutoTrackHelper. unbind undoes
 * all of this by nulling the activity fields and detaching the listeners. It may run only once per
 * binding.
 */
package com.almerix.lender.module.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.IdCardIndicator;
import com.caldevio.android.statistics.AutoTrackHelper;

public class TakePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private TakePhotoActivity target;

  private View viewTakePhoto;

  private View viewRescan;

  private View viewOk;

  private View viewBack;

  @UiThread
  public TakePhotoActivity_ViewBinding(TakePhotoActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view is not of the
    // expected type, naming the field in the message.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.clCamera = Utils.findRequiredViewAsType(source, R.id.cl_camera, "field 'clCamera'", ConstraintLayout.class);
    target.clRescanKtp = Utils.findRequiredViewAsType(source, R.id.cl_rescan_ktp, "field 'clRescanKtp'", ConstraintLayout.class);
    target.iiPreviewFrame = Utils.findRequiredViewAsType(source, R.id.ii_preview_frame, "field 'iiPreviewFrame'", IdCardIndicator.class);
    target.iiCameraFrame = Utils.findRequiredViewAsType(source, R.id.ii_camera_frame, "field 'iiCameraFrame'", IdCardIndicator.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    // The clicked views are kept in fields only so that unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "method 'takePhoto'");
    viewTakePhoto = view;
    // A debouncing listener ignores rapid repeat taps, so a quick double tap does not trigger two
    // captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.takePhoto();
        // Tracking runs after the activity handler, even when that handler finishes the activity,
        // as goBack does.
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rescen, "method 'rescanKtp'");
    viewRescan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rescanKtp();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "method 'chooseKtp'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseKtp();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'goBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoActivity target = this.target;
    // A second unbind throws instead of silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.ivPreview = null;
    target.clCamera = null;
    target.clRescanKtp = null;
    target.iiPreviewFrame = null;
    target.iiCameraFrame = null;
    target.tvTopTip = null;

    // Listeners are removed before the view references are dropped, so no handler can call back
    // into the activity afterwards.
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewRescan.setOnClickListener(null);
    viewRescan = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
