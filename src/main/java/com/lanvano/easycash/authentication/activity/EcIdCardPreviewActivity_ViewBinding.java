/*
 * Connects EcIdCardPreviewActivity's annotated fields to views in its layout, looked up from the
 * window's decor view or a given root. It routes the two sample links and the photo button through
 * debouncing listeners that call the activity's handler first and then AutoTrackHelper. unbind
 * nulls the fields and detaches those listeners, and it may run only once.
 */
package com.lanvano.easycash.authentication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EcIdCardPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private EcIdCardPreviewActivity target;

  private View viewSampleView;

  private View enhanceViewSampleView;

  private View takePhotoView;

  @UiThread
  public EcIdCardPreviewActivity_ViewBinding(EcIdCardPreviewActivity target) {
    // The whole window decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcIdCardPreviewActivity_ViewBinding(final EcIdCardPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, so each bound id
    // must exist in the layout.
    target.rlAwardContent = Utils.findRequiredViewAsType(source, R.id.rl_award_content, "field 'rlAwardContent'", RelativeLayout.class);
    target.sivAwardContent = Utils.findRequiredViewAsType(source, R.id.siv_award_content, "field 'sivAwardContent'", ShapeableImageView.class);
    target.tvAwardContent = Utils.findRequiredViewAsType(source, R.id.tv_award_content, "field 'tvAwardContent'", TextView.class);
    target.llSafeTip = Utils.findRequiredViewAsType(source, R.id.ll_safe_tip, "field 'llSafeTip'", LinearLayout.class);
    target.tvSafeTip = Utils.findRequiredViewAsType(source, R.id.tv_safe_tip, "field 'tvSafeTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_sample, "field 'tvViewSample' and method 'onViewSampleClick'");
    target.tvViewSample = Utils.castView(view, R.id.tv_view_sample, "field 'tvViewSample'", TextView.class);
    // The view is kept only so unbind can detach its listener later.
    viewSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSampleClick(p0);
        // Tracking runs after the activity handler, so it is recorded even when the handler
        // returns early for a rapid tap.
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    target.llEnhanceSafeTip = Utils.findRequiredViewAsType(source, R.id.ll_enhance_safe_tip, "field 'llEnhanceSafeTip'", LinearLayout.class);
    target.ivEnhanceSafeTip = Utils.findRequiredViewAsType(source, R.id.iv_enhance_safe_tip, "field 'ivEnhanceSafeTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_enhance_view_sample, "field 'tvEnhanceViewSample' and method 'onViewSampleClick'");
    target.tvEnhanceViewSample = Utils.castView(view, R.id.tv_enhance_view_sample, "field 'tvEnhanceViewSample'", TextView.class);
    enhanceViewSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSampleClick(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    target.tvEnhanceSafeTip = Utils.findRequiredViewAsType(source, R.id.tv_enhance_safe_tip, "field 'tvEnhanceSafeTip'", TextView.class);
    // The photo button has no field in the activity; only its listener is bound here.
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onTakePhotoClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClick(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcIdCardPreviewActivity target = this.target;
    // A second call finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAwardContent = null;
    target.sivAwardContent = null;
    target.tvAwardContent = null;
    target.llSafeTip = null;
    target.tvSafeTip = null;
    target.tvViewSample = null;
    target.llEnhanceSafeTip = null;
    target.ivEnhanceSafeTip = null;
    target.tvEnhanceViewSample = null;
    target.tvEnhanceSafeTip = null;

    // Each listener is cleared so the view no longer holds the anonymous listener that references
    // the activity.
    viewSampleView.setOnClickListener(null);
    viewSampleView = null;
    enhanceViewSampleView.setOnClickListener(null);
    enhanceViewSampleView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
