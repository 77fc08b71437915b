/*
 * Binds the in-review fragment's view fields by id from the inflated source view, wires the
 * add-bank-card button to the fragment's click method, and undoes all of it in unbind. The
 * constructor assigns every field, and unbind nulls each one and removes the click listener.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.business.subhome.inreview.InReviewCard;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.idnbaselib.widget.CircleProgressBar;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashHomeInReviewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private EasyCashHomeInReviewFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewAddBankCard;

  @UiThread
  public EasyCashHomeInReviewFragment_ViewBinding(final EasyCashHomeInReviewFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.hnvNotice = Utils.findRequiredViewAsType(source, R.id.hnv_notice, "field 'hnvNotice'", HomeNoticeView.class);
    target.cpbInReview = Utils.findRequiredViewAsType(source, R.id.cpb_in_review, "field 'cpbInReview'", CircleProgressBar.class);
    target.lavRunCycle = Utils.findRequiredViewAsType(source, R.id.lav_run_cycle, "field 'lavRunCycle'", LottieAnimationView.class);
    target.tvCalcCreditsTitle = Utils.findRequiredViewAsType(source, R.id.tv_calc_credits_title, "field 'tvCalcCreditsTitle'", TextView.class);
    target.tvCalcCreditsSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_calc_credits_subtitle, "field 'tvCalcCreditsSubtitle'", TextView.class);
    target.groupAddBankCard = Utils.findRequiredViewAsType(source, R.id.group_add_bank_card, "field 'groupAddBankCard'", Group.class);
    // Looked up as a plain View first because the same view serves both the field and the click
    // method, then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_add_bank_card, "field 'btnAddBankCard' and method 'clickAddBankCardBtn'");
    target.btnAddBankCard = Utils.castView(view, R.id.btn_add_bank_card, "field 'btnAddBankCard'", Button.class);
    viewAddBankCard = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs; the
    // fragment handles the click, then the click is logged for auto-tracking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddBankCardBtn(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.hbvBanner = Utils.findRequiredViewAsType(source, R.id.hbv_banner, "field 'hbvBanner'", HomeBannerView.class);
    target.hmcMiddleCard = Utils.findRequiredViewAsType(source, R.id.hmc_middle_card, "field 'hmcMiddleCard'", HomeMiddleCard.class);
    // Bound as plain View with no type check, matching the field's declared type.
    target.cvInReview = Utils.findRequiredView(source, R.id.cv_in_review, "field 'cvInReview'");
    target.inReviewCard = Utils.findRequiredViewAsType(source, R.id.in_review_card_new, "field 'inReviewCard'", InReviewCard.class);
    target.content = Utils.findRequiredView(source, R.id.ll_content, "field 'content'");
    target.llFraudWarning = Utils.findRequiredViewAsType(source, R.id.ll_fraud_warning, "field 'llFraudWarning'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashHomeInReviewFragment target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hnvNotice = null;
    target.cpbInReview = null;
    target.lavRunCycle = null;
    target.tvCalcCreditsTitle = null;
    target.tvCalcCreditsSubtitle = null;
    target.groupAddBankCard = null;
    target.btnAddBankCard = null;
    target.hbvBanner = null;
    target.hmcMiddleCard = null;
    target.cvInReview = null;
    target.inReviewCard = null;
    target.content = null;
    target.llFraudWarning = null;

    // Removing the listener ends the button's reference to the fragment through the click handler.
    viewAddBankCard.setOnClickListener(null);
    viewAddBankCard = null;
  }
}
