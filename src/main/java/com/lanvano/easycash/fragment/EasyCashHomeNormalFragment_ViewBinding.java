/*
 * Connects the views of an inflated layout to a fragment's fields, and later clears those links.
 * The constructor looks up each required view by resource id and stores it, cast to the field's
 * type, on the target. Two repayment views, a card and a button, also get debounced click
 * listeners. Both listeners call the same fragment handler and then report the click for tracking.
 * Those two views are also kept here, so that unbind can remove their listeners after it has set
 * the fragment's fields to null.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.home.widget.HomeAvailableAmountCard;
import com.lanvano.easycash.business.home.widget.HomeOldStatusCard;
import com.lanvano.easycash.business.home.widget.HomeRevolvingCreditCard;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.easycash.widght.home.HomeQuickRepayCard;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashHomeNormalFragment_ViewBinding implements Unbinder {

    /**
     * Holds the bound fragment until unbind runs. A null value means the bindings are already
     * cleared.
     */
    private EasyCashHomeNormalFragment target;

    /**
     * Kept separately from the fragment field because unbind nulls that field but still needs this
     * view to detach its click listener.
     */
    private View cvRepaymentView;

    private View btnRepaymentView;

    @UiThread
    public EasyCashHomeNormalFragment_ViewBinding(final EasyCashHomeNormalFragment target,
                                                  View source) {
        this.target = target;

        View view;
        // The required-view lookup throws an exception if the id is missing or the view has the
        // wrong type. The quoted description names the field in that error message.
        target.hnvNotice = Utils.findRequiredViewAsType(source, R.id.hnv_notice, "field 'hnvNotice'", HomeNoticeView.class);
        target.haacAvailableAmount = Utils.findRequiredViewAsType(source, R.id.haac_available_amount, "field 'haacAvailableAmount'", HomeAvailableAmountCard.class);
        target.hrccRevolvingCreditCard = Utils.findRequiredViewAsType(source, R.id.hrcc_revolving_credit_card, "field 'hrccRevolvingCreditCard'", HomeRevolvingCreditCard.class);
        // The view is fetched as a plain View so that the same reference can be cast into the
        // field, saved for unbind and given a listener. The description names both the field and
        // the method so that a failure points at both.
        view = Utils.findRequiredView(source, R.id.cv_repayment, "field 'cvRepayment' and method 'clickRepayment'");
        target.cvRepayment = Utils.castView(view, R.id.cv_repayment, "field 'cvRepayment'", CardView.class);
        cvRepaymentView = view;
        // The listener is debounced, and it runs the fragment's handler before the tracking call.
        // A click the handler throws on is therefore never tracked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickRepayment(clicked);
                AutoTrackHelper.trackViewOnClick(clicked);
            }
        });
        target.tvRepaymentTotalAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_repayment_total_amount_title, "field 'tvRepaymentTotalAmountTitle'", TextView.class);
        target.tvRepaymentTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_total_amount, "field 'tvRepaymentTotalAmount'", TextView.class);
        target.tvRepaymentTip = Utils.findRequiredViewAsType(source, R.id.tv_repayment_tip, "field 'tvRepaymentTip'", TextView.class);
        target.tvRepaymentDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_repayment_data_title, "field 'tvRepaymentDataTitle'", TextView.class);
        target.tvRepaymentData = Utils.findRequiredViewAsType(source, R.id.tv_repayment_data, "field 'tvRepaymentData'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_repayment, "field 'btnRepayment' and method 'clickRepayment'");
        target.btnRepayment = Utils.castView(view, R.id.btn_repayment, "field 'btnRepayment'", Button.class);
        btnRepaymentView = view;
        // Routes to the same handler as the repayment card, so any change to clickRepayment
        // affects both views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickRepayment(clicked);
                AutoTrackHelper.trackViewOnClick(clicked);
            }
        });
        target.rlBookingLoanInRepayment = Utils.findRequiredViewAsType(source, R.id.rl_booking_loan_in_repayment, "field 'rlBookingLoanInRepayment'", RelativeLayout.class);
        target.tvTitleBookingLoanInRepayment = Utils.findRequiredViewAsType(source, R.id.tv_title_booking_loan_in_repayment, "field 'tvTitleBookingLoanInRepayment'", TextView.class);
        target.btnBookingLoanInRepayment = Utils.findRequiredViewAsType(source, R.id.btn_booking_loan_in_repayment, "field 'btnBookingLoanInRepayment'", Button.class);
        target.hoscCreditsStatus = Utils.findRequiredViewAsType(source, R.id.hosc_credits_status, "field 'hoscCreditsStatus'", HomeOldStatusCard.class);
        target.hmcMiddleCard = Utils.findRequiredViewAsType(source, R.id.hmc_middle_card, "field 'hmcMiddleCard'", HomeMiddleCard.class);
        target.homeQuickRepayCard = Utils.findRequiredViewAsType(source, R.id.hqrc_quick_repay_card, "field 'homeQuickRepayCard'", HomeQuickRepayCard.class);
        target.hbvBanner = Utils.findRequiredViewAsType(source, R.id.hbv_banner, "field 'hbvBanner'", HomeBannerView.class);
        target.tvGuideTips = Utils.findRequiredViewAsType(source, R.id.tv_guide_tips, "field 'tvGuideTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyCashHomeNormalFragment target = this.target;
        // A second call to unbind, or a call after a failed bind, fails here instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the instance counts as unbound even if a
        // later step throws.
        this.target = null;

        target.hnvNotice = null;
        target.haacAvailableAmount = null;
        target.hrccRevolvingCreditCard = null;
        target.cvRepayment = null;
        target.tvRepaymentTotalAmountTitle = null;
        target.tvRepaymentTotalAmount = null;
        target.tvRepaymentTip = null;
        target.tvRepaymentDataTitle = null;
        target.tvRepaymentData = null;
        target.btnRepayment = null;
        target.rlBookingLoanInRepayment = null;
        target.tvTitleBookingLoanInRepayment = null;
        target.btnBookingLoanInRepayment = null;
        target.hoscCreditsStatus = null;
        target.hmcMiddleCard = null;
        target.homeQuickRepayCard = null;
        target.hbvBanner = null;
        target.tvGuideTips = null;

        // The anonymous listeners capture the final target, so each view would keep the fragment
        // reachable until its listener is removed.
        cvRepaymentView.setOnClickListener(null);
        cvRepaymentView = null;
        btnRepaymentView.setOnClickListener(null);
        btnRepaymentView = null;
    }
}
