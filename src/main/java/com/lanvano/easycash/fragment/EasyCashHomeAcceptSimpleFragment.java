/*
 * Renders the simplified home page for the accept state from a HomeBody, filling text, amounts, a
 * remote background and an optional credit-increase block, and reporting clicks and display to
 * analytics. newInstance stores the HomeBody in the arguments under "homeBody". refreshView lets
 * the base class run first and then fills the views bound by ButterKnife, so those fields must be
 * bound before it is called. The apply button starts the authorization order flow, and the
 * credit-increase block opens a web page. The runOn methods expose this fragment's lifecycle to
 * callers through LifecycleUtils.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.MinimalistProcessIncreaseCreditsInfo;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.home.HomeFragmentHelper;

import io.reactivex.disposables.Disposable;

public class EasyCashHomeAcceptSimpleFragment extends EasyCashHomeBaseFragment {

    @BindView(R.id.hnv_notice)
    HomeNoticeView hnvNotice;
    @BindView(R.id.iv_accept_bg)
    ImageView ivAcceptBg;
    @BindView(R.id.tv_info_content)
    TextView tvInfoContent;
    @BindView(R.id.tv_info_sub_content)
    TextView tvInfoSubContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_temp_credits_content)
    TextView tvTempCreditsContent;
    @BindView(R.id.tv_remaining_amount)
    TextView tvRemainingAmount;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_apply_now)
    Button btnApplyNow;
    @BindView(R.id.iv_coupon_discount_flag)
    ImageView ivCouponDiscountFlag;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_increase_credits)
    LinearLayout llIncreaseCredits;
    @BindView(R.id.iv_increase_credits)
    ImageView ivlIncreaseCredits;
    @BindView(R.id.tv_increase_credits_tip)
    TextView tvIncreaseCreditsTip;
    @BindView(R.id.tv_increase_credits_amount)
    TextView tvIncreaseCreditsAmount;
    @BindView(R.id.hmc_middle_card)
    HomeMiddleCard hmcMiddleCard;
    @BindView(R.id.hbv_banner)
    HomeBannerView hbvBanner;

    /**
     * The body travels through the Bundle as a Serializable, and fragment arguments are kept by
     * the framework when the fragment is recreated.
     */
    public static EasyCashHomeAcceptSimpleFragment newInstance(HomeBody homeBody) {
        Bundle args = new Bundle();
        EasyCashHomeAcceptSimpleFragment fragment = new EasyCashHomeAcceptSimpleFragment();
        args.putSerializable("homeBody", homeBody);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The contract is resolved through HomeFragmentHelper on each call rather than cached, so
     * callers must handle a null result.
     */
    @Nullable
    @Override
    public IHomeContract getHomeContract() {
        return HomeFragmentHelper.findHomeContract(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_accept_simple;
    }

    /**
     * Two guards apply: ButterKnife's debouncing listener, and the BaseUtils rapid-click check
     * that returns before any tracking or navigation happens.
     */
    @OnClick({R.id.btn_apply_now})
    protected void onApplyNowClick() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // homeBody is an inherited field, not a parameter, so it must already be set when the
        // button is clicked.
        trackLoginClick(homeBody.reportContent);
        // The auth helper is obtained with the fragment's activity, apiHelper and userSession, and
        // its default callback is tied to the same activity.
        AuthUtils.getInstance(activity, apiHelper, userSession).startAuthOrder(activity, new AuthUtils.DefaultAuthCallBack(activity));
        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.homeMinimalistAcceptApplyNowClick);
    }

    @Override
    protected void refreshView(HomeBody homeBody) {
        // The base refresh runs first, before any view declared here is touched.
        super.refreshView(homeBody);
        updateNoticeView(hnvNotice);
        loadBackgroundImage(homeBody.userInfo.backgroundImageUrl);
        tvTitle.setText(homeBody.userInfo.title);
        tvInfoContent.setText(homeBody.userInfo.topInfoContent);
        tvInfoSubContent.setText(homeBody.userInfo.topInfoSubContent);
        tvContent.setText(homeBody.userInfo.content);
        // remainingCredit is formatted as a whole amount by EcFormatUtil before it is shown.
        tvRemainingAmount.setText(EcFormatUtil.formatAmountWhole(homeBody.userInfo.remainingCredit));
        // A null or empty tempCreditsContent hides the row. The text is written in both cases, so
        // the row never keeps text from an earlier body.
        tvTempCreditsContent.setVisibility(TextUtils.isEmpty(homeBody.userInfo.tempCreditsContent) ? View.GONE : View.VISIBLE);
        tvTempCreditsContent.setText(homeBody.userInfo.tempCreditsContent);
        btnApplyNow.setText(homeBody.userInfo.buttonName);
        // The coupon flag is shown only when hasCornerMark is true.
        ivCouponDiscountFlag.setVisibility(!homeBody.userInfo.hasCornerMark ? View.GONE : View.VISIBLE);
        refreshIncreaseCreditsView(homeBody.userInfo.minimalistProcessIncreaseCreditsResponse);
        updateMiddleCard(hmcMiddleCard);
        updateBannerVisibility(hbvBanner);
        trackCreditsInfo(homeBody);
        // Called last, once every view and the credits tracking event have been updated.
        markPageLoadFinish("AcceptSimpleFragment");
    }

    /**
     * The toolbar refresh runs in both callbacks, so it happens whether the remote image loads or
     * fails. Both callbacks cast the activity to EasyCashMainActivity, which throws
     * ClassCastException if the fragment is hosted by any other activity.
     */
    private void loadBackgroundImage(String backgroundImageUrl) {
        Imager.getInstance().loadIntoView(activity, backgroundImageUrl, ivAcceptBg, new IImageLoader.IImageLoaderListener<String>() {
            @Override
            public boolean onException(Exception e, String model) {
                ((EasyCashMainActivity) activity).refreshToolBarViewForHome();
                // fall back to the bundled background when loading fails
                ivAcceptBg.setImageResource(R.drawable.easycash_bg_minimalist);
                return true;
            }

            @Override
            public boolean onResourceReady(String resource) {
                ((EasyCashMainActivity) activity).refreshToolBarViewForHome();
                return false;
            }
        });
    }

    /**
     * A null info hides both the divider line and the block. Otherwise both are shown and filled,
     * and the click listener is replaced on each refresh so it always uses the latest info.
     */
    private void refreshIncreaseCreditsView(MinimalistProcessIncreaseCreditsInfo minimalistProcessIncreaseCreditsInfo) {
        if (minimalistProcessIncreaseCreditsInfo != null) {
            viewLine.setVisibility(View.VISIBLE);
            llIncreaseCredits.setVisibility(View.VISIBLE);
            Imager.getInstance().loadIntoView(activity, minimalistProcessIncreaseCreditsInfo.increaseCreditsIconUrl, ivlIncreaseCredits);
            tvIncreaseCreditsTip.setText(minimalistProcessIncreaseCreditsInfo.frontIncreaseCreditsContent);
            tvIncreaseCreditsAmount.setText(minimalistProcessIncreaseCreditsInfo.backendIncreaseCreditsContent);
            llIncreaseCredits.setOnClickListener(v -> {
                // A click flagged as rapid still reaches both auto-trackers but skips the
                // navigation and the custom event.
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                activity.jumpToWebPage(minimalistProcessIncreaseCreditsInfo.increaseCreditsUrl);
                // The event content carries the two displayed texts under the keys
                // frontIncreaseCreditsContent and backendIncreaseCreditsContent, so each tap
                // reports exactly what the block showed.
                JsonParamsBuilder params = new JsonParamsBuilder().forKey("frontIncreaseCreditsContent").withValue(minimalistProcessIncreaseCreditsInfo.frontIncreaseCreditsContent)
                        .forKey("backendIncreaseCreditsContent").withValue(minimalistProcessIncreaseCreditsInfo.backendIncreaseCreditsContent);
                ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.homeMinimalistAcceptIncreaseCreditsClick, params.toJsonString());
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } else {
            viewLine.setVisibility(View.GONE);
            llIncreaseCredits.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the values shown on this page. remainingCredit is sent in its string form, a null or
     * empty tempCreditsContent is sent as an empty string, and hasCornerMark is sent as the text
     * true or false.
     */
    private void trackCreditsInfo(HomeBody homeBody) {
        JsonParamsBuilder params = new JsonParamsBuilder().forKey("remainingCredit").withValue(homeBody.userInfo.remainingCredit.toString())
                .forKey("tempCreditsContent").withValue(TextUtils.isEmpty(homeBody.userInfo.tempCreditsContent) ? "" : homeBody.userInfo.tempCreditsContent)
                .forKey("hasCornerMark").withValue(String.valueOf(homeBody.userInfo.hasCornerMark));
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.homeMinimalistAcceptShow, params.toJsonString());
    }

    /**
     * Each runOn method hands this fragment to the matching LifecycleUtils call and returns its
     * Disposable, which the caller can dispose.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }
}
