/*
 * Binds LenderKtpGuideActivity's views for ButterKnife. It stores the foreigner TextView in the
 * activity and wires click listeners on that view and on the photo button to the activity's
 * handlers. Each click runs the handler first and then reports the view to AutoTrackHelper. unbind
 * may run only once; it clears the field and both listeners so the views no longer point back to
 * the activity.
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

public class LenderKtpGuideActivity_ViewBinding implements Unbinder {
  private LenderKtpGuideActivity target;

  private View foreignerView;

  private View takePhotoView;

  @UiThread
  public LenderKtpGuideActivity_ViewBinding(LenderKtpGuideActivity target) {
    // When no source view is given, the window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderKtpGuideActivity_ViewBinding(LenderKtpGuideActivity target, View source) {
    this.target = target;
    // findRequiredView throws if the layout lacks the id, and castView throws if the view is not a
    // TextView, so a mismatched layout fails at bind time.
    View view = Utils.findRequiredView(source, R.id.tv_foreigner, "field 'tvForeigner' and method 'onClickForeigner'");
    target.tvForeigner = Utils.castView(view, R.id.tv_foreigner, "field 'tvForeigner'", TextView.class);
    foreignerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForeigner();
        // Tracking runs after the handler, even when the handler returned early on a rapid click.
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    takePhotoView = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onClickTakePhoto'");
    takePhotoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTakePhoto();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderKtpGuideActivity target = this.target;
    if (target == null) {
      // A second unbind is treated as an error rather than ignored.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvForeigner = null;

    foreignerView.setOnClickListener(null);
    foreignerView = null;

    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
