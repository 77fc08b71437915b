/*
 * Connects the fragment's annotated fields to views in the inflated layout by id, and routes taps
 * on the additional-information button to onAdditionalInformationClick, reporting each tap to
 * AutoTrackHelper afterwards. The constructor must run before the fragment touches its views, and
 * unbind clears every field it set and detaches the listener.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashHomeInReviewSimpleFragment_ViewBinding implements Unbinder {
  private EasyCashHomeInReviewSimpleFragment target;

  /**
   * Keeps the button so that unbind can remove its click listener.
   */
  private View additionalInfoView;

  @UiThread
  public EasyCashHomeInReviewSimpleFragment_ViewBinding(final EasyCashHomeInReviewSimpleFragment target,
      View source) {
    this.target = target;

    target.hnvNotice = Utils.findRequiredViewAsType(source, R.id.hnv_notice, "field 'hnvNotice'", HomeNoticeView.class);
    target.ivInReview = Utils.findRequiredViewAsType(source, R.id.iv_in_review, "field 'ivInReview'", ImageView.class);
    target.tvInReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_in_review_title, "field 'tvInReviewTitle'", TextView.class);
    target.tvInReviewTime = Utils.findRequiredViewAsType(source, R.id.tv_in_review_time, "field 'tvInReviewTime'", TextView.class);
    target.tvInReviewContent = Utils.findRequiredViewAsType(source, R.id.tv_in_review_content, "field 'tvInReviewContent'", TextView.class);
    View view;
    // The description string names both the field and the method, so a missing view fails with a
    // message that points to both.
    view = Utils.findRequiredView(source, R.id.btn_additional_information, "field 'btnAdditionalInformation' and method 'onAdditionalInformationClick'");
    target.btnAdditionalInformation = Utils.castView(view, R.id.btn_additional_information, "field 'btnAdditionalInformation'", Button.class);
    additionalInfoView = view;
    // A DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // and this adds to the fragment's own rapid-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAdditionalInformationClick(clicked);
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });

    target.hbvBanner=Utils.findRequiredViewAsType(source, R.id.hbv_banner, "field 'hbvBanner'", HomeBannerView.class);
    target.hmcMiddleCard=Utils.findRequiredViewAsType(source, R.id.hmc_middle_card, "field 'hmcMiddleCard'", HomeMiddleCard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashHomeInReviewSimpleFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hnvNotice = null;
    target.ivInReview = null;
    target.tvInReviewTitle = null;
    target.tvInReviewTime = null;
    target.tvInReviewContent = null;
    target.btnAdditionalInformation = null;
    target.hbvBanner =null;
    target.hmcMiddleCard=null;

    // Removing the listener breaks the link from the view back to the fragment through the
    // captured target.
    additionalInfoView.setOnClickListener(null);
    additionalInfoView = null;

  }
}
