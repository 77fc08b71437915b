/*
 * Links ECLiveCheckPreviewActivity's step list and start button to views found in its layout, and
 * undoes those links on unbind. A tap on the start button goes through a debouncing listener to
 * onStartRecognition and is then tracked. unbind clears the fields and the listener, and a second
 * call throws.
 */
package com.lanvano.easycash.authentication.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECLiveCheckPreviewActivity_ViewBinding implements Unbinder {
  private ECLiveCheckPreviewActivity activity;

  private View startRecognitionView;

  @UiThread
  public ECLiveCheckPreviewActivity_ViewBinding(ECLiveCheckPreviewActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECLiveCheckPreviewActivity_ViewBinding(final ECLiveCheckPreviewActivity activity,
      View source) {
    this.activity = activity;

    View view;
    // Fails with a message naming the field when the layout lacks rv_step or it has the wrong
    // type.
    activity.rvStep = Utils.findRequiredViewAsType(source, R.id.rv_step, "field 'rvStep'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_recognition, "method 'onStartRecognition'");
    startRecognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onStartRecognition(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECLiveCheckPreviewActivity activity = this.activity;
    // The activity reference being null means unbind already ran, so clearing twice is treated as
    // an error.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rvStep = null;

    startRecognitionView.setOnClickListener(null);
    startRecognitionView = null;
  }
}
