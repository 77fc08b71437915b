/*
 * Binds fifteen views of EasyCashHomeCurrencyV3Fragment's inflated layout into the fragment's
 * fields, resolving each by resource id under source and checking its type. No click listeners are
 * attached, so target is the only state this binding keeps. unbind sets every one of those fields
 * back to null and must be called only once; a second call throws IllegalStateException.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.home.widget.HomeAlertCard;
import com.lanvano.easycash.business.home.widget.HomeLoanMarketCard;
import com.lanvano.easycash.business.home.widget.HomeMainCard;
import com.lanvano.easycash.business.home.widget.HomePartnerCardView;
import com.lanvano.easycash.business.home.widget.HomeRegulatorCardView;
import com.lanvano.easycash.business.home.widget.HomeTkbView;
import com.lanvano.easycash.business.home.widget.HomeToolBarViewV3;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeQuickRepayCard;
import com.lanvano.easycash.widght.home.HomeRepayCardV2;
import com.lanvano.easycash.widght.home.HomeRepayTaskCardView;
import com.lanvano.easycash.widght.home.HomeRepaymentCard;

public class EasyCashHomeCurrencyV3Fragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind nulls it, and the null marks the binding as already cleared.
   */
  private EasyCashHomeCurrencyV3Fragment target;

  @UiThread
  public EasyCashHomeCurrencyV3Fragment_ViewBinding(EasyCashHomeCurrencyV3Fragment target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw IllegalStateException, naming
    // the field from the quoted text.
    target.ivHomeBackground = Utils.findRequiredViewAsType(source, R.id.iv_home_background, "field 'ivHomeBackground'", ImageView.class);
    // The same htnv_home_toolbar id is bound here as HomeToolBarViewV3, so this layout must hold
    // that class at the id or the cast check fails.
    target.htnvHomeToolbar = Utils.findRequiredViewAsType(source, R.id.htnv_home_toolbar, "field 'htnvHomeToolbar'", HomeToolBarViewV3.class);
    target.hmcHomeMainCard = Utils.findRequiredViewAsType(source, R.id.hmc_home_main_card, "field 'hmcHomeMainCard'", HomeMainCard.class);
    target.hrcRepaymentCard = Utils.findRequiredViewAsType(source, R.id.hrc_repayment_card, "field 'hrcRepaymentCard'", HomeRepaymentCard.class);
    // The id hmc_repayment_card_v2 fills hrcRepaymentCardV2; the prefixes differ, so match by id
    // when editing.
    target.hrcRepaymentCardV2 = Utils.findRequiredViewAsType(source, R.id.hmc_repayment_card_v2, "field 'hrcRepaymentCardV2'", HomeRepayCardV2.class);
    target.homeQuickRepayCard = Utils.findRequiredViewAsType(source, R.id.hqrc_quick_repay_card, "field 'homeQuickRepayCard'", HomeQuickRepayCard.class);
    target.havAlertCard = Utils.findRequiredViewAsType(source, R.id.hav_alert_card, "field 'havAlertCard'", HomeAlertCard.class);
    target.hmcMiddleCard = Utils.findRequiredViewAsType(source, R.id.hmc_middle_card, "field 'hmcMiddleCard'", HomeMiddleCard.class);
    target.hlmcLoanMarketCard = Utils.findRequiredViewAsType(source, R.id.hlmc_loan_market_card, "field 'hlmcLoanMarketCard'", HomeLoanMarketCard.class);
    target.hbvBanner = Utils.findRequiredViewAsType(source, R.id.hbv_banner, "field 'hbvBanner'", HomeBannerView.class);
    target.hbvBanner2 = Utils.findRequiredViewAsType(source, R.id.hbv_banner_2, "field 'hbvBanner2'", HomeBannerView.class);
    // The Tkb area here is a single HomeTkbView, with no click binding set up by this class.
    target.htvHomeTkb = Utils.findRequiredViewAsType(source, R.id.htv_home_tkb, "field 'htvHomeTkb'", HomeTkbView.class);
    target.htcvRepayTaskCard = Utils.findRequiredViewAsType(source, R.id.htcv_repay_task_card, "field 'htcvRepayTaskCard'", HomeRepayTaskCardView.class);
    target.hrcvRegulatorCard = Utils.findRequiredViewAsType(source, R.id.hrcv_regulator_card, "field 'hrcvRegulatorCard'", HomeRegulatorCardView.class);
    // The id hmcv_mitra_card maps to a HomePartnerCardView field; the declared class, not the id,
    // decides the type check.
    target.hmcvMitraCard = Utils.findRequiredViewAsType(source, R.id.hmcv_mitra_card, "field 'hmcvMitraCard'", HomePartnerCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashHomeCurrencyV3Fragment target = this.target;
    // Guards against a repeated unbind once target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so a new bound view must be added
    // to both places.
    target.ivHomeBackground = null;
    target.htnvHomeToolbar = null;
    target.hmcHomeMainCard = null;
    target.hrcRepaymentCard = null;
    target.hrcRepaymentCardV2 = null;
    target.homeQuickRepayCard = null;
    target.havAlertCard = null;
    target.hmcMiddleCard = null;
    target.hlmcLoanMarketCard = null;
    target.hbvBanner = null;
    target.hbvBanner2 = null;
    target.htvHomeTkb = null;
    target.htcvRepayTaskCard = null;
    target.hrcvRegulatorCard = null;
    target.hmcvMitraCard = null;
  }
}
