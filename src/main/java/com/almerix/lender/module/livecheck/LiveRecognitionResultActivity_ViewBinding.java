/*
 * Wires LiveRecognitionResultActivity's button and hint text from a view tree and routes debounced
 * button clicks to reUploadIdentityInfo. unbind() clears those references once.
 */
package com.almerix.lender.module.livecheck;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LiveRecognitionResultActivity_ViewBinding implements Unbinder {
  private LiveRecognitionResultActivity target;

  private View reUploadIdentityInfoView;

  @UiThread
  public LiveRecognitionResultActivity_ViewBinding(LiveRecognitionResultActivity target) {
    // Searches the window's decor view, so the activity's whole content is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRecognitionResultActivity_ViewBinding(final LiveRecognitionResultActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_re_upload_identity_info, "field 'btnReUploadIdentityInfo' and method 'reUploadIdentityInfo'");
    target.btnReUploadIdentityInfo = Utils.castView(view, R.id.btn_re_upload_identity_info, "field 'btnReUploadIdentityInfo'", Button.class);
    reUploadIdentityInfoView = view;
    // The debouncing listener calls the activity handler first, then reports the click to
    // AutoTrackHelper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reUploadIdentityInfo(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.tvSuccessHint = Utils.findRequiredViewAsType(source, R.id.tv_success_hint, "field 'tvSuccessHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRecognitionResultActivity target = this.target;
    // A second unbind() throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReUploadIdentityInfo = null;
    target.tvSuccessHint = null;

    // The listener is removed so the button no longer holds a reference to the activity.
    reUploadIdentityInfoView.setOnClickListener(null);
    reUploadIdentityInfoView = null;
  }
}
