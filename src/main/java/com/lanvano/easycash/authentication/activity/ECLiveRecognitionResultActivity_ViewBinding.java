/*
 * Connects the result page's two text views and re-upload button to the activity's fields by
 * resource id, and sends button clicks through a debouncing listener to reUploadIdentityInfo,
 * followed by a click-tracking call. unbind undoes this: it clears the fields and the listener,
 * and calling it twice throws.
 */
package com.lanvano.easycash.authentication.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECLiveRecognitionResultActivity_ViewBinding implements Unbinder {
  private ECLiveRecognitionResultActivity target;

  /**
   * Holds the button separately so unbind can detach its listener after the activity field has
   * been cleared.
   */
  private View reUploadIdentityInfoView;

  @UiThread
  public ECLiveRecognitionResultActivity_ViewBinding(ECLiveRecognitionResultActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity's
    // content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECLiveRecognitionResultActivity_ViewBinding(final ECLiveRecognitionResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvSuccessHint = Utils.findRequiredViewAsType(source, R.id.tv_success_hint, "field 'tvSuccessHint'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_re_upload_identity_info, "field 'btnReUploadIdentityInfo' and method 'reUploadIdentityInfo'");
    target.btnReUploadIdentityInfo = Utils.castView(view, R.id.btn_re_upload_identity_info, "field 'btnReUploadIdentityInfo'", Button.class);
    reUploadIdentityInfoView = view;
    // Clicks pass two gates, this debouncing listener and the isRapidClick500 check inside
    // reUploadIdentityInfo; only AutoTrackHelper records the click here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reUploadIdentityInfo(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECLiveRecognitionResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind call hit the exception above.
    this.target = null;

    target.tvSuccessHint = null;
    target.tvResult = null;
    target.btnReUploadIdentityInfo = null;

    reUploadIdentityInfoView.setOnClickListener(null);
    reUploadIdentityInfoView = null;
  }
}
