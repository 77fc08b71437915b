/*
 * Links ECLiveCheckPreviewSimpleActivity's five tip views and two buttons to views found in its
 * layout. The sample and next-step buttons each get a debouncing listener that calls the matching
 * activity method and then tracks the click. unbind nulls every field set here and removes both
 * listeners. It may run only once, because it clears the activity reference that it checks first.
 */
package com.lanvano.easycash.authentication.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECLiveCheckPreviewSimpleActivity_ViewBinding implements Unbinder {
  private ECLiveCheckPreviewSimpleActivity activity;

  private View viewSampleView;

  private View nextStepView;

  @UiThread
  public ECLiveCheckPreviewSimpleActivity_ViewBinding(ECLiveCheckPreviewSimpleActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECLiveCheckPreviewSimpleActivity_ViewBinding(final ECLiveCheckPreviewSimpleActivity activity,
      View source) {
    this.activity = activity;

    View view;
    // Each lookup fails with a message naming the field when the view is missing or has another
    // type, so a layout change shows up at bind time.
    activity.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    activity.llSafeTip = Utils.findRequiredViewAsType(source, R.id.ll_safe_tip, "field 'llSafeTip'", LinearLayout.class);
    activity.tvSafeTip = Utils.findRequiredViewAsType(source, R.id.tv_safe_tip, "field 'tvSafeTip'", TextView.class);
    activity.llVolumeTip = Utils.findRequiredViewAsType(source, R.id.ll_volume_tip, "field 'llVolumeTip'", LinearLayout.class);
    activity.tvVolumeTip = Utils.findRequiredViewAsType(source, R.id.tv_volume_tip, "field 'tvVolumeTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_sample, "method 'onViewSampleClick'");
    viewSampleView = view;
    // The click reaches the activity first and tracking runs after it returns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewSampleClick(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onNextStepClick'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onNextStepClick(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECLiveCheckPreviewSimpleActivity activity = this.activity;
    // A null activity means unbind already ran, so a second call throws instead of clearing twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tvTopTip = null;
    activity.llSafeTip = null;
    activity.tvSafeTip = null;
    activity.llVolumeTip = null;
    activity.tvVolumeTip = null;

    // Listeners are removed before the fields are cleared, so the views no longer call back into
    // the activity.
    viewSampleView.setOnClickListener(null);
    viewSampleView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
