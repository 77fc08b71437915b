/*
 * Binds the views of the accept-simple home layout to the fragment's fields, routes clicks on the
 * apply button to onApplyNowClick, and clears those references on unbind. The constructor looks
 * every view up by id in the given root and fails with the field description if a view is missing
 * or has the wrong type. Only the apply button gets a listener, so it is the only view the binding
 * keeps a private reference to.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class EasyCashHomeAcceptSimpleFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private EasyCashHomeAcceptSimpleFragment fragment;
    private View btnApplyNowView;

    @UiThread
    public EasyCashHomeAcceptSimpleFragment_ViewBinding(EasyCashHomeAcceptSimpleFragment fragment, View source) {
        this.fragment = fragment;
        fragment.hnvNotice = Utils.findRequiredViewAsType(source, R.id.hnv_notice, "field 'hnvNotice'", HomeNoticeView.class);
        fragment.ivAcceptBg = Utils.findRequiredViewAsType(source, R.id.iv_accept_bg, "field 'ivAcceptBg'", ImageView.class);
        fragment.tvInfoContent = Utils.findRequiredViewAsType(source, R.id.tv_info_content, "field 'tvInfoContent'", TextView.class);
        fragment.tvInfoSubContent = Utils.findRequiredViewAsType(source, R.id.tv_info_sub_content, "field 'tvInfoSubContent'", TextView.class);
        fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        fragment.tvTempCreditsContent = Utils.findRequiredViewAsType(source, R.id.tv_temp_credits_content, "field 'tvTempCreditsContent'", TextView.class);
        fragment.tvRemainingAmount = Utils.findRequiredViewAsType(source, R.id.tv_remaining_amount, "field 'tvRemainingAmount'", TextView.class);
        fragment.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // Fetched untyped first so the same view can be cast into the field and also given the
        // listener.
        View view = Utils.findRequiredView(source, R.id.btn_apply_now, "field 'btnApplyNow' and method 'onApplyNowClick'");
        fragment.btnApplyNow = Utils.castView(view, R.id.btn_apply_now, "field 'btnApplyNow'", Button.class);
        btnApplyNowView = view;
        // The debouncing listener drops a click that comes while an earlier one is still pending;
        // the fragment's own rapid-click check inside onApplyNowClick acts as a second guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                fragment.onApplyNowClick();
                AutoTrackHelper.trackViewOnClick(view);
            }
        });
        fragment.ivCouponDiscountFlag = Utils.findRequiredViewAsType(source, R.id.iv_coupon_discount_flag, "field 'ivCouponDiscountFlag'", ImageView.class);
        // viewLine is declared as a plain View, so no type check or cast is needed.
        fragment.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        fragment.llIncreaseCredits = Utils.findRequiredViewAsType(source, R.id.ll_increase_credits, "field 'llIncreaseCredits'", LinearLayout.class);
        fragment.ivlIncreaseCredits = Utils.findRequiredViewAsType(source, R.id.iv_increase_credits, "field 'ivlIncreaseCredits'", ImageView.class);
        fragment.tvIncreaseCreditsTip = Utils.findRequiredViewAsType(source, R.id.tv_increase_credits_tip, "field 'tvIncreaseCreditsTip'", TextView.class);
        fragment.tvIncreaseCreditsAmount = Utils.findRequiredViewAsType(source, R.id.tv_increase_credits_amount, "field 'tvIncreaseCreditsAmount'", TextView.class);
        fragment.hmcMiddleCard = Utils.findRequiredViewAsType(source, R.id.hmc_middle_card, "field 'hmcMiddleCard'", HomeMiddleCard.class);
        fragment.hbvBanner = Utils.findRequiredViewAsType(source, R.id.hbv_banner, "field 'hbvBanner'", HomeBannerView.class);
    }

    @CallSuper
    public void unbind() {
        EasyCashHomeAcceptSimpleFragment fragment = this.fragment;
        // Throws when called again after a successful unbind.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            // Every field set in the constructor is nulled, so the fragment holds no views from
            // the released layout.
            fragment.hnvNotice = null;
            fragment.ivAcceptBg = null;
            fragment.tvInfoContent = null;
            fragment.tvInfoSubContent = null;
            fragment.tvTitle = null;
            fragment.tvTempCreditsContent = null;
            fragment.tvRemainingAmount = null;
            fragment.tvContent = null;
            fragment.btnApplyNow = null;
            fragment.ivCouponDiscountFlag = null;
            fragment.viewLine = null;
            fragment.llIncreaseCredits = null;
            fragment.ivlIncreaseCredits = null;
            fragment.tvIncreaseCreditsTip = null;
            fragment.tvIncreaseCreditsAmount = null;
            fragment.hmcMiddleCard = null;
            fragment.hbvBanner = null;
            // Detaching the listener removes the anonymous class, which captures the fragment,
            // from the button.
            btnApplyNowView.setOnClickListener(null);
            btnApplyNowView = null;
        }
    }
}
