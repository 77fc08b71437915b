/*
 * Connects EasyCashCouponActivity's @BindView fields and @OnClick methods to the views in its
 * layout. The constructor looks up each required view by id, assigns it to the activity, and
 * attaches debounced listeners to the past-coupons link and the retry button; each listener calls
 * the activity and then records the click. unbind undoes all of this and may be called only once.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.RoundImageView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashCouponActivity_ViewBinding implements Unbinder {
  private EasyCashCouponActivity target;

  private View viewPastView;

  private View retryView;

  @UiThread
  public EasyCashCouponActivity_ViewBinding(EasyCashCouponActivity target) {
    // The window's decor view is used as the root, so the content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashCouponActivity_ViewBinding(EasyCashCouponActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has a different type.
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvCoupon'", RecyclerView.class);
    target.llErrorContent = Utils.findRequiredViewAsType(source, R.id.ll_error_content, "field 'llErrorContent'", LinearLayout.class);
    target.llEmptyContent = Utils.findRequiredViewAsType(source, R.id.ll_empty_content, "field 'llEmptyContent'", LinearLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_past, "field 'tvViewPast' and method 'onViewPastClicked'");
    target.tvViewPast = Utils.castView(view, R.id.tv_view_past, "field 'tvViewPast'", TextView.class);
    // Held so that unbind can still remove the listener after the activity's field has been
    // cleared.
    viewPastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewPastClicked(p0);
        com.caldevio.android.statistics.AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClickRetryBtn'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetryBtn(p0);
        com.caldevio.android.statistics.AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashCouponActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCoupon = null;
    target.llErrorContent = null;
    target.llEmptyContent = null;
    target.ivBanner = null;
    target.tvViewPast = null;

    viewPastView.setOnClickListener(null);
    viewPastView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
