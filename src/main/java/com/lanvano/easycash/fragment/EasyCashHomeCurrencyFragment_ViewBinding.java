/*
 * Binds the views of EasyCashHomeCurrencyFragment's inflated layout into the fragment's fields and
 * wires two text views to one click handler. The constructor resolves each view by resource id
 * under source, checks it against the field's type and assigns it. The two clickable views are
 * also kept in this binding's own fields, so unbind can still detach their listeners after the
 * fragment's fields are cleared. unbind must run once, after construction; a second call throws.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.home.widget.HomeLoanMarketCard;
import com.lanvano.easycash.business.home.widget.HomeNewRevolvingCreditCard;
import com.lanvano.easycash.business.home.widget.HomeToolBarViewV2;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeCreditCard;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeQuickRepayCard;
import com.lanvano.easycash.widght.home.HomeRepayCardV2;
import com.lanvano.easycash.widght.home.HomeRepaymentCard;
import com.lanvano.easycash.widght.home.HomeStatusCard;
import com.lanvano.easycash.widght.home.HomeTopAreaView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashHomeCurrencyFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and a second unbind detects that null.
   */
  private EasyCashHomeCurrencyFragment target;

  /**
   * Held so unbind can remove the click listener even after target.tvTkb has been set to null.
   */
  private View tvTkbView;

  private View tvTkbValueView;

  @UiThread
  public EasyCashHomeCurrencyFragment_ViewBinding(final EasyCashHomeCurrencyFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException if the id is absent from source or
    // the view is not of the given class, and the quoted text names the field in that message.
    target.htnvHomeToolbar = Utils.findRequiredViewAsType(source, R.id.htnv_home_toolbar, "field 'htnvHomeToolbar'", HomeToolBarViewV2.class);
    target.htvTopArea = Utils.findRequiredViewAsType(source, R.id.htv_top_area, "field 'htvTopArea'", HomeTopAreaView.class);
    target.hmcMiddleCard = Utils.findRequiredViewAsType(source, R.id.hmc_middle_card, "field 'hmcMiddleCard'", HomeMiddleCard.class);
    target.hnrccRevolvingCreditCard = Utils.findRequiredViewAsType(source, R.id.hnrcc_revolving_credit_card, "field 'hnrccRevolvingCreditCard'", HomeNewRevolvingCreditCard.class);
    target.hccCreditCard = Utils.findRequiredViewAsType(source, R.id.hcc_credit_card, "field 'hccCreditCard'", HomeCreditCard.class);
    target.hscStatusCard = Utils.findRequiredViewAsType(source, R.id.hsc_status_card, "field 'hscStatusCard'", HomeStatusCard.class);
    target.hrcRepaymentCard = Utils.findRequiredViewAsType(source, R.id.hrc_repayment_card, "field 'hrcRepaymentCard'", HomeRepaymentCard.class);
    // The id prefix (hmc_) differs from the field name (hrc…), so search by id, not by field name,
    // when renaming.
    target.hrcRepaymentCardV2 = Utils.findRequiredViewAsType(source, R.id.hmc_repayment_card_v2, "field 'hrcRepaymentCardV2'", HomeRepayCardV2.class);
    target.hlmcLoanMarketCard = Utils.findRequiredViewAsType(source, R.id.hlmc_loan_market_card, "field 'hlmcLoanMarketCard'", HomeLoanMarketCard.class);
    target.hbvBanner = Utils.findRequiredViewAsType(source, R.id.hbv_banner, "field 'hbvBanner'", HomeBannerView.class);
    // Two separate banner ids fill two fields of the same HomeBannerView type.
    target.hbvBanner2 = Utils.findRequiredViewAsType(source, R.id.hbv_banner_2, "field 'hbvBanner2'", HomeBannerView.class);
    target.homeQuickRepayCard = Utils.findRequiredViewAsType(source, R.id.hqrc_quick_repay_card, "field 'homeQuickRepayCard'", HomeQuickRepayCard.class);
    // The lookup and the cast are split because the untyped view is also needed below to attach
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_tkb, "field 'tvTkb' and method 'onClickTkb'");
    target.tvTkb = Utils.castView(view, R.id.tv_tkb, "field 'tvTkb'", TextView.class);
    tvTkbView = view;
    // The fragment's handler runs first and the tracking call second, both with the clicked view;
    // the debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTkb();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    // The label and its value both call onClickTkb, so a tap on either has the same effect.
    view = Utils.findRequiredView(source, R.id.tv_tkb_value, "field 'tvTkbValue' and method 'onClickTkb'");
    target.tvTkbValue = Utils.castView(view, R.id.tv_tkb_value, "field 'tvTkbValue'", TextView.class);
    tvTkbValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTkb();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashHomeCurrencyFragment target = this.target;
    // Guards against a second unbind, when target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared first, so the guard above trips on any later call.
    this.target = null;

    target.htnvHomeToolbar = null;
    target.htvTopArea = null;
    target.hmcMiddleCard = null;
    target.hnrccRevolvingCreditCard = null;
    target.hccCreditCard = null;
    target.hscStatusCard = null;
    target.hrcRepaymentCard = null;
    target.hrcRepaymentCardV2 = null;
    target.hlmcLoanMarketCard = null;
    target.hbvBanner = null;
    target.hbvBanner2 = null;
    target.homeQuickRepayCard = null;
    target.tvTkb = null;
    target.tvTkbValue = null;

    // Removing the listeners drops each anonymous listener's reference to the fragment; the held
    // views are then released.
    tvTkbView.setOnClickListener(null);
    tvTkbView = null;
    tvTkbValueView.setOnClickListener(null);
    tvTkbValueView = null;
  }
}
