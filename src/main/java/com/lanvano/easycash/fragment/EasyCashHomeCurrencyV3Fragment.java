/*
 * Builds the version-3 home screen from a HomeBody: refreshView picks a branch from the page
 * version and the user's repayment state, and each refresh method then shows or hides one card,
 * fills it from the body and logs an exposure or error event. All methods share the homeBody
 * field, the host activity and the API helper, and several read the field rather than their
 * argument. ButterKnife binds the views, and EventBus is registered in init and unregistered in
 * onDestroy so credit-change events can animate the main card. When the body calls for it,
 * handleAutoJump reloads the sub home page to open the loan input screen or moves the host to its
 * bill tab, reporting each jump.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.home.widget.HomeAlertCard;
import com.lanvano.easycash.business.home.widget.HomeLoanMarketCard;
import com.lanvano.easycash.business.home.widget.HomeMainCard;
import com.lanvano.easycash.business.home.widget.HomePartnerCardView;
import com.lanvano.easycash.business.home.widget.HomeRegulatorCardView;
import com.lanvano.easycash.business.home.widget.HomeTkbView;
import com.lanvano.easycash.business.home.widget.HomeToolBarViewV3;
import com.lanvano.easycash.business.subhome.loan.ECLoanInputActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.enums.ButtonColorType;
import com.lanvano.easycash.models.enums.LoanMarketCardElementId;
import com.lanvano.easycash.models.enums.MitraCardElementId;
import com.lanvano.easycash.models.enums.PageVersion;
import com.lanvano.easycash.models.enums.RegulatorCardElementId;
import com.lanvano.easycash.models.enums.TkbCardElementId;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.DirectDebitBankListInfo;
import com.lanvano.easycash.models.home.HomeAlertInfo;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.models.home.HomePageUserInfoV3;
import com.lanvano.easycash.models.home.HomeRepayTaskInfo;
import com.lanvano.easycash.models.home.HomeRepaymentInfo;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.models.loanmarket.LoanMarketInfo;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.utils.AutoJumpPageUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.TrackUtils;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeQuickRepayCard;
import com.lanvano.easycash.widght.home.HomeRepayCardV2;
import com.lanvano.easycash.widght.home.HomeRepayTaskCardView;
import com.lanvano.easycash.widght.home.HomeRepaymentCard;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.events.RefreshCreditAmount;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import app.home.HomeFragmentHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class EasyCashHomeCurrencyV3Fragment extends EasyCashHomeBaseFragment {
    /**
     * Main card. It is hidden and its resources released whenever its element map is empty, and
     * its resources are also released on every pause.
     */
    @BindView(R.id.hmc_home_main_card)
    HomeMainCard hmcHomeMainCard;
    @BindView(R.id.htnv_home_toolbar)
    HomeToolBarViewV3 htnvHomeToolbar;
    @BindView(R.id.hbv_banner)
    HomeBannerView hbvBanner;
    @BindView(R.id.hmc_middle_card)
    HomeMiddleCard hmcMiddleCard;
    @BindView(R.id.htv_home_tkb)
    HomeTkbView htvHomeTkb;
    @BindView(R.id.htcv_repay_task_card)
    HomeRepayTaskCardView htcvRepayTaskCard;
    @BindView(R.id.hlmc_loan_market_card)
    HomeLoanMarketCard hlmcLoanMarketCard;
    @BindView(R.id.hrcv_regulator_card)
    HomeRegulatorCardView hrcvRegulatorCard;

    /**
     * Direct-debit card. It is shown only when the V3 user info carries a non-empty supported bank
     * list.
     */
    @BindView(R.id.hqrc_quick_repay_card)
    HomeQuickRepayCard homeQuickRepayCard;

    /**
     * Alternate banner slot. Exactly one of the two banners is passed to the base visibility logic
     * per refresh; the other is forced to GONE.
     */
    @BindView(R.id.hbv_banner_2)
    HomeBannerView hbvBanner2;
    @BindView(R.id.hmcv_mitra_card)
    HomePartnerCardView hmcvMitraCard;
    /**
     * Older repayment card, used when the repayment strategy is neither B nor C. It is never
     * visible at the same time as hrcRepaymentCardV2.
     */
    @BindView(R.id.hrc_repayment_card)
    HomeRepaymentCard hrcRepaymentCard;
    /**
     * Element-map driven repayment card, used for strategies B and C and for the seriously overdue
     * V2 path.
     */
    @BindView(R.id.hmc_repayment_card_v2)
    HomeRepayCardV2 hrcRepaymentCardV2;
    /**
     * Page background. It is switched between a red and a green drawable according to the
     * repayment color type or the overdue state.
     */
    @BindView(R.id.iv_home_background)
    ImageView ivHomeBackground;
    @BindView(R.id.hav_alert_card)
    HomeAlertCard havAlertCard;

    @Nullable
    @Override
    public IHomeContract getHomeContract() {
        // Lookup is delegated to HomeFragmentHelper, and the result may be null as the annotation
        // allows.
        return HomeFragmentHelper.findHomeContract(this);
    }

    @Override
    protected int getLayoutResId() {
        // Every @BindView id declared above must exist in this layout, because ButterKnife
        // requires non-nullable bound views to be present when it binds.
        return R.layout.easycash_fragment_home_currency_v3;
    }

    @Override
    protected void init() {
        super.init();
        // Registration must stay paired with the unregister in onDestroy, or EventBus would keep a
        // reference to a destroyed fragment and deliver events to it.
        EventBus.getDefault().register(this);
    }

    /**
     * Relies on the homeBody field being set, because the card receives the whole body and its biz
     * check info alongside the element map. An empty or null map hides the card and releases its
     * resources, and in that case no exposure event is logged.
     */
    public void refreshMainCard(Map<String, HomeMainCardElement> mainCardElementMap) {
        if (CollectionUtils.isEmpty(mainCardElementMap)) {
            hmcHomeMainCard.setVisibility(View.GONE);
            hmcHomeMainCard.releaseResources();
            return;
        }
        hmcHomeMainCard.setCurrentHomeBody(homeBody);
        hmcHomeMainCard.updateContent(activity, mainCardElementMap, homeBody.getBizCheckInfoFromV3());
        hmcHomeMainCard.setVisibility(View.VISIBLE);
        SensorTrackEvent v3PageMainCardShow = SensorTrackEvent.EC_HOME_V3_PAGE_MAIN_CARD_SHOW;
        logSensorEvent(v3PageMainCardShow.getEventName(), v3PageMainCardShow.getTrackEventObj());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Done after super.onDestroy so the subscription lives until the fragment is fully torn
        // down.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resources are released on every pause; refreshMainCard sets the card content again when
        // the view refreshes.
        hmcHomeMainCard.releaseResources();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCreditAmountEvent(RefreshCreditAmount refreshCreditAmount) {
        // The event is dropped when BaseUtils.isRapidClick500() reports true, or when the fragment
        // is not attached to a live activity, so no animation runs on a detached view.
        if (!BaseUtils.isRapidClick500() && this.isAdded() && getActivity() != null && !this.isDetached()) {
            // Animates only a visible card that has before and current product amounts;
            // remainingCredit is checked here but is not passed to the animation.
            if (hmcHomeMainCard.getVisibility() == View.VISIBLE && homeBody != null && homeBody.product != null
                    && homeBody.userInfo != null && homeBody.product.beforeMaxAmount != null
                    && homeBody.userInfo.remainingCredit != null) {
                hmcHomeMainCard.animateCreditAmountChange(homeBody.product.beforeMaxAmount, homeBody.product.maxAmount);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only on the first show, so returning from another screen
        // counts as another page show.
        trackPageShow();
    }

    /**
     * Works only when both pageUserInfoV3 and pageConfig are present; otherwise the background
     * resets to green and both repayment cards are hidden. The repay task card is left untouched
     * in that case.
     */
    public void refreshRepaymentCard(HomeBody homeBody) {
        if (homeBody.pageUserInfoV3 != null && homeBody.pageConfig != null) {
            // Runs before the repayment cards are chosen because it also sets their top margins
            // through showRepayTaskCard.
            refreshRepayTaskCard(homeBody);

            // The background is red only when the repayment's mainCardBackgroundColorType maps to
            // RED; a missing repayment or any other color gives the green background.
            boolean repaymentBgColorIsRed = homeBody.pageUserInfoV3.repaymentInfo != null
                    && homeBody.pageUserInfoV3.repaymentInfo.repayment != null
                    && (ButtonColorType.fromName(homeBody.pageUserInfoV3.repaymentInfo.repayment.mainCardBackgroundColorType) == ButtonColorType.RED);
            ivHomeBackground.setImageResource(repaymentBgColorIsRed ? R.drawable.easycash_bg_home_red : R.drawable.easycash_bg_home_green_new);


            // Strategies B and C use the element-map card; every other strategy, including one
            // that does not map, uses the older card fed from the repayment object.
            if (TestDisplayStrategy.fromName(homeBody.pageConfig.repaymentEnhancementStrategy) == TestDisplayStrategy.B
                    || TestDisplayStrategy.fromName(homeBody.pageConfig.repaymentEnhancementStrategy) == TestDisplayStrategy.C) {
                if (CollectionUtils.isEmpty(homeBody.getRepaymentCardElementMap())) {
                    hrcRepaymentCardV2.setVisibility(View.GONE);
                    hrcRepaymentCard.setVisibility(View.GONE);
                } else {
                    hrcRepaymentCard.setVisibility(View.GONE);
                    hrcRepaymentCardV2.setVisibility(View.VISIBLE);
                    hrcRepaymentCardV2.bindCardData(activity, this, homeBody.getRepaymentCardElementMap(), this::refreshHomeViewFromCard);
                }
            } else {
                if (homeBody.pageUserInfoV3.repaymentInfo == null || homeBody.pageUserInfoV3.repaymentInfo.repayment == null) {
                    hrcRepaymentCardV2.setVisibility(View.GONE);
                    hrcRepaymentCard.setVisibility(View.GONE);
                } else {
                    hrcRepaymentCardV2.setVisibility(View.GONE);
                    hrcRepaymentCard.setVisibility(View.VISIBLE);
                    // The guide bubble info is optional and passed as null when the V3 user info
                    // has no userInfo.
                    hrcRepaymentCard.refreshData(activity, this, homeBody.pageUserInfoV3.repaymentInfo.repayment,
                            homeBody.pageUserInfoV3 != null && homeBody.pageUserInfoV3.userInfo != null ? homeBody.pageUserInfoV3.userInfo.homePageGuideBubbleInfo : null);
                }
            }
        } else {
            ivHomeBackground.setImageResource(R.drawable.easycash_bg_home_green_new);
            hrcRepaymentCardV2.setVisibility(View.GONE);
            hrcRepaymentCard.setVisibility(View.GONE);
        }
    }

    /**
     * Reached only from the seriously overdue V2 branch of refreshView, so the background is
     * always red here. The repay task card is refreshed from the homeBody field, not from the
     * argument.
     */
    public void refreshOverdueRepaymentCard(HomeRepaymentInfo homeRepayment) {
        ivHomeBackground.setImageResource(R.drawable.easycash_bg_home_red);
        // With no repaymentCard elements, all three repayment-related cards are hidden and nothing
        // is tracked.
        if (CollectionUtils.isEmpty(homeRepayment.repaymentCard)) {
            hrcRepaymentCard.setVisibility(View.GONE);
            hrcRepaymentCardV2.setVisibility(View.GONE);
            htcvRepayTaskCard.setVisibility(View.GONE);
        } else {
            hrcRepaymentCard.setVisibility(View.GONE);
            refreshRepayTaskCard(homeBody);
            hrcRepaymentCardV2.setVisibility(View.VISIBLE);
            hrcRepaymentCardV2.bindCardData(activity, this, homeRepayment.repaymentCard, this::refreshHomeViewFromRepayCard);
        }
    }

    /**
     * Callback for the element-map repayment card. It asks the host to reload the home view and
     * does nothing when the host is any other activity.
     */
    private void refreshHomeViewFromCard() {
        if (activity instanceof EasyCashMainActivity) {
            ((EasyCashMainActivity) activity).refreshHomeView();
        }
    }

    /**
     * Same behavior as refreshHomeViewFromCard, but it is the callback handed to the card on the
     * overdue path.
     */
    private void refreshHomeViewFromRepayCard() {
        if (activity instanceof EasyCashMainActivity) {
            ((EasyCashMainActivity) activity).refreshHomeView();
        }
    }

    /**
     * Precondition: homeBody.pageConfig is non-null, since its version is read without a check. A
     * V2 body that is not in the seriously overdue B/C repayment state skips both branches, so
     * only the shared cards below are refreshed.
     */
    @Override
    protected void refreshView(HomeBody homeBody) {
        super.refreshView(homeBody);
        // The toolbar is set up on every refresh, before any branch is chosen.
        refreshToolbar();
        if (PageVersion.fromName(homeBody.pageConfig.version) == PageVersion.V3) {
            refreshMainCard(homeBody.getMainCardElementMap());
            refreshRepaymentCard(homeBody);
            updateBannerVisibility(homeBody.isShowBannerDownV3());
            refreshLoanMarketCardV3(homeBody);
            refreshRegulatorCard(homeBody);
            refreshMitraCard(homeBody);
        } else if (PageVersion.fromName(homeBody.pageConfig.version) == PageVersion.V2
                && UserDisplayStatus.fromName(homeBody.userInfo.displayStatus) == UserDisplayStatus.REPAYMENT
                && homeBody.userInfo.repayment != null
                && (TestDisplayStrategy.B == TestDisplayStrategy.fromName(homeBody.userInfo.repayment.repaymentEnhancementStrategy)
                || TestDisplayStrategy.C == TestDisplayStrategy.fromName(homeBody.userInfo.repayment.repaymentEnhancementStrategy))
                && homeBody.userInfo.repayment.seriouslyOverdue) {
            refreshMainCard(homeBody.userInfo.repayment.mainCard);
            refreshOverdueRepaymentCard(homeBody.userInfo.repayment);
            updateBannerVisibility(homeBody.isShowBannerDownV2());
            refreshLoanMarketCardV2(homeBody);
        }
        // The shared cards below run for every page version, including bodies that matched neither
        // branch.
        refreshQuickRepayCard(homeBody.pageUserInfoV3);
        updateMiddleCard(hmcMiddleCard);
        showAlertCard();
        refreshTkbCard(homeBody);
        // Runs last so the cards are already drawn before a possible navigation away from the
        // page.
        handleAutoJump(homeBody);
    }

    public static EasyCashHomeCurrencyV3Fragment newInstance(HomeBody homeBody) {
        EasyCashHomeCurrencyV3Fragment easyCashHomeAdvancedBalanceFragment = new EasyCashHomeCurrencyV3Fragment();

        Bundle bundle = new Bundle();
        // The body is stored under the key "homeBody" and must stay Serializable for the Bundle.
        bundle.putSerializable("homeBody", homeBody);
        easyCashHomeAdvancedBalanceFragment.setArguments(bundle);
        return easyCashHomeAdvancedBalanceFragment;
    }

    private void showRepayTaskCard(HomeRepayTaskInfo repayTaskInfo) {
        // Margins are updated first, so the repayment cards move even when the task card ends up
        // hidden.
        updateCardTopMargins(repayTaskInfo != null);
        if (repayTaskInfo == null) {
            htcvRepayTaskCard.setVisibility(View.GONE);
            return;
        }
        // Content is bound before the card becomes visible, and an exposure event is logged each
        // time a task is shown.
        htcvRepayTaskCard.bindTaskInfo(repayTaskInfo);
        htcvRepayTaskCard.setVisibility(View.VISIBLE);
        SensorTrackEvent repayTaskCardTrackEvent = SensorTrackEvent.EC_REPAY_TASK_CARD_EXPOSURE;
        logSensorEvent(repayTaskCardTrackEvent.getEventName(), repayTaskCardTrackEvent.getTrackEventObj());
    }

    private void showAlertCard() {
        // Reads the homeBody field; a null alert or showAlert false hides the card.
        HomeAlertInfo alert = homeBody.alert;
        if (alert == null || !alert.showAlert) {
            havAlertCard.setVisibility(View.GONE);
        } else {
            havAlertCard.refreshView(activity, alert);
            havAlertCard.setVisibility(View.VISIBLE);
            SensorTrackEvent e = SensorTrackEvent.EC_ALERT_CARD_EXPOSURE;
            logSensorEvent(e.getEventName(), e.getTrackEventObj());
        }

    }

    /**
     * The request always uses the INIT trigger source; triggerSource is only copied into the
     * tracking parameters. A loading indicator is shown until the response decides whether to
     * leave the page.
     */
    public void loadHomePage(boolean isAutoJump, String triggerSource) {
        showLoading();
        apiHelper.getApi().subHomePage(ResourceLimitTriggerSource.INIT.name())
                .subscribe(new IdnObserver<HomeResponse>(this) {

                    @Override
                    protected void onError(Throwable e, HomeResponse response) {
                        super.onError(e, response);
                        // Only auto jumps record the failure, using the formatted error message
                        // from the response status.
                        if (isAutoJump) {
                            LoanTrack.trackAutoJumpLoanPage(response.status.formatErrorMessageString(),
                                    EasyCashHomeCurrencyV3Fragment.this.activity, EasyCashHomeCurrencyV3Fragment.this);
                        }
                    }

                    @Override
                    public void onSuccess(HomeResponse response) {
                        // The fresh body is compared with the one currently shown before any
                        // navigation, so a display-status mismatch is reported even when no jump
                        // follows.
                        HomeCore.getInstance().reportDisplayStatusMismatch(response.body, EasyCashHomeCurrencyV3Fragment.this.homeBody);
                        UserDisplayStatus status = UserDisplayStatus.fromName(response.body.userInfo.displayStatus);
                        // Only ENABLE_CREATE_ORDER opens the loan input screen, and it gets the
                        // freshly loaded body rather than the stored one.
                        if (status == UserDisplayStatus.ENABLE_CREATE_ORDER) {
                            ECLoanInputActivity.startECLoanInputActivity(EasyCashHomeCurrencyV3Fragment.this.activity, response.body);
                            if (isAutoJump) {
                                reportAutoJump("order");
                                LoanTrack.trackAutoJumpLoanPage("success", EasyCashHomeCurrencyV3Fragment.this.activity,
                                        EasyCashHomeCurrencyV3Fragment.this);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("triggerSource", triggerSource);
                                params.put("displayStatus", status.name());
                                params.put("page", "order");
                                LoanTrack.trackAutoJumpPage(params, EasyCashHomeCurrencyV3Fragment.this.activity,
                                        EasyCashHomeCurrencyV3Fragment.this);
                            }
                            // 页面停止后再关闭加载框
                            EasyCashHomeCurrencyV3Fragment.this.runOnEvent(LifecycleEvent.STOPPED,
                                    () -> EasyCashHomeCurrencyV3Fragment.this.hideLoading());
                            // Returns early so the immediate hideLoading below does not run for
                            // the navigation case.
                            return;
                        }
                        // Any other status hides the loading at once and records the reason. This
                        // tracking call also runs when isAutoJump is false.
                        EasyCashHomeCurrencyV3Fragment.this.hideLoading();
                        LoanTrack.trackAutoJumpLoanPage("userDisplayStatus != UserDisplayStatus.ENABLE_CREATE_ORDER",
                                EasyCashHomeCurrencyV3Fragment.this.activity, EasyCashHomeCurrencyV3Fragment.this);
                    }
                });
    }


    /**
     * The two checks are independent, so a body that satisfies both starts the loan-page request
     * and also switches to the bill tab.
     */
    private void handleAutoJump(HomeBody homeBody){
        if(AutoJumpPageUtil.shouldAutoJumpToLoanPage(homeBody)){
            loadHomePage(true,"refreshV3");
        }
        // The bill jump needs the host to be EasyCashMainActivity, because gotoBillTab and the tab
        // lock exist only there.
        if(activity instanceof EasyCashMainActivity
                && AutoJumpPageUtil.shouldJumpToBillPage(homeBody)){
            ((EasyCashMainActivity) activity).gotoBillTab();
            // The home tabs are locked right after moving to the bill tab, and the jump is then
            // reported under the page name from AutoJumpPageUtil.
            HomeCore.getInstance().lockHomeTabs();
            reportAutoJump(AutoJumpPageUtil.getAutoJumpPage(homeBody));

            HashMap<String, String> params = new HashMap<>();
            params.put("triggerSource", "refreshV3");
            params.put("displayStatus", homeBody!=null ? homeBody.getUserDisplayStatus() : "");
            params.put("page", "bill");
            LoanTrack.trackAutoJumpPage(params,activity,this);
        }
    }
    /**
     * Fire-and-forget report of an auto jump: the error toast is suppressed and a successful
     * response is ignored.
     */
    private void reportAutoJump(String type) {
        apiHelper.getApi().reportAutoJumpLevel2(type).subscribe(new IdnObserver<BooleanResponse>(new EmptyCallBack<>(activity)) {

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(BooleanResponse response) {

            }
        });

    }
    /**
     * Exactly one banner goes through the base visibility logic and the other is hidden. For
     * example, when isShowBannerDownV3 returns true, hbvBanner becomes GONE and hbvBanner2 is
     * evaluated.
     */
    private void updateBannerVisibility(boolean shouldUseBanner2) {
        if (shouldUseBanner2) {
            hbvBanner.setVisibility(View.GONE);
            updateBannerVisibility(hbvBanner2);
        } else {
            updateBannerVisibility(hbvBanner);
            hbvBanner2.setVisibility(View.GONE);
        }
    }

    /**
     * Data from the home page takes priority over cashLoanTkbConfig, with no fallback between
     * them. A map that is present but lacks a TKB element with a non-empty tkb90 hides the card,
     * even if the session config is set.
     */
    private void refreshTkbCard(HomeBody homeBody) {

        Map<String, HomeMainCardElement> tkbCardElementMap = homeBody.getTkbCardElementMap();

        // 优先使用 homePage 返回的 TKB 数据，否则使用用户的 cashLoanTkbConfig，都没有则不展示。
        if (tkbCardElementMap != null) {

            HomeMainCardElement homeMainCardElement = tkbCardElementMap.get(TkbCardElementId.TKB.name());

            if (homeMainCardElement == null || homeMainCardElement.elementParam == null || TextUtils.isEmpty(homeMainCardElement.elementParam.tkb90)) {
                htvHomeTkb.setVisibility(View.GONE);
                // A monitor event tells this case apart from a missing config.
                ThirdPartEventUtils.sendMonitorEvent("home_tkb_v3_data_empty");
                return;
            }

            htvHomeTkb.setValue(homeMainCardElement.elementParam.tkb90);
            htvHomeTkb.setVisibility(View.VISIBLE);

        } else if (userSession.getEcConfig().cashLoanTkbConfig != null) {
            htvHomeTkb.bindData(userSession.getEcConfig().cashLoanTkbConfig);
            htvHomeTkb.setVisibility(View.VISIBLE);
        } else {
            htvHomeTkb.setVisibility(View.GONE);
            ThirdPartEventUtils.sendMonitorEvent("home_tkb_config_missing");
        }
    }

    /**
     * Called on every refresh; the status bar padding is applied to the toolbar each time it is
     * set up.
     */
    private void refreshToolbar() {
        htnvHomeToolbar.setup(activity);
        ScreenUtils.applyStatusBarPadding(htnvHomeToolbar);
    }

    /**
     * Reads from the V2 userInfo response. A missing container hides the card silently, while an
     * empty map or a main-area element without loanListJsonStr hides it and logs a tech error.
     */
    private void refreshLoanMarketCardV2(HomeBody homeBody) {
        if (homeBody.userInfo == null || homeBody.userInfo.loanMarketCardForV2Response == null) {
            hlmcLoanMarketCard.setVisibility(View.GONE);
        } else if (CollectionUtils.isEmpty(homeBody.userInfo.loanMarketCardForV2Response.loanMarketListCard)) {
            hlmcLoanMarketCard.setVisibility(View.GONE);
            trackLoanMarketCardError("v2 loanMarketListCard is empty");
        } else {
            HomeMainCardElement element = homeBody.userInfo.loanMarketCardForV2Response.loanMarketListCard.get(LoanMarketCardElementId.LOAN_MARKET_DISPLAY_MAIN_AREA.name());
            if (element == null || element.elementParam == null || TextUtils.isEmpty(element.elementParam.loanListJsonStr)) {
                hlmcLoanMarketCard.setVisibility(View.GONE);
                trackLoanMarketCardError("v2 loanListJsonStr is empty");
            } else {
                hlmcLoanMarketCard.setVisibility(View.VISIBLE);
                // The whole element map is passed, not just the main-area element, together with
                // the H5 display settings of the same response.
                hlmcLoanMarketCard.refreshData(activity, this,
                        homeBody.userInfo.loanMarketCardForV2Response.displayInH5,
                        homeBody.userInfo.loanMarketCardForV2Response.loanListH5Url,
                        homeBody.userInfo.loanMarketCardForV2Response.h5Height,
                        homeBody.userInfo.loanMarketCardForV2Response.loanMarketListCard);
            }
        }
    }

    /**
     * V3 counterpart of refreshLoanMarketCardV2. The H5 settings come from
     * pageUserInfoV3.loanMarketInfo, while the elements come from getLoanMarketCardElementMap.
     */
    private void refreshLoanMarketCardV3(HomeBody homeBody) {
        if (homeBody.pageUserInfoV3 == null || homeBody.pageUserInfoV3.loanMarketInfo == null) {
            hlmcLoanMarketCard.setVisibility(View.GONE);
        } else if (CollectionUtils.isEmpty(homeBody.getLoanMarketCardElementMap())) {
            hlmcLoanMarketCard.setVisibility(View.GONE);
            trackLoanMarketCardError("v3 loanMarketListCard is empty");
        } else {
            HomeMainCardElement element = homeBody.getLoanMarketCardElementMap().get(LoanMarketCardElementId.LOAN_MARKET_DISPLAY_MAIN_AREA.name());
            if (element == null || element.elementParam == null || TextUtils.isEmpty(element.elementParam.loanListJsonStr)) {
                hlmcLoanMarketCard.setVisibility(View.GONE);
                trackLoanMarketCardError("v3 loanListJsonStr is empty");
            } else {
                // The card is made visible before refreshData, as in the V2 path.
                hlmcLoanMarketCard.setVisibility(View.VISIBLE);
                LoanMarketInfo loanMarketInfo = homeBody.pageUserInfoV3.loanMarketInfo;
                hlmcLoanMarketCard.refreshData(activity, this,
                        loanMarketInfo.displayInH5,
                        loanMarketInfo.loanListH5Url,
                        loanMarketInfo.h5Height,
                        homeBody.getLoanMarketCardElementMap());
            }
        }
    }

    /**
     * The message strings passed in tell the V2 and V3 cases and the empty-map and empty-JSON
     * cases apart in the tech event.
     */
    private void trackLoanMarketCardError(String errorMessage) {
        HashMap<String, String> errorParam = new HashMap<>();
        errorParam.put("error_message", errorMessage);
        ThirdPartEventUtils.onSensorEvent(activity, this, TechSensorTrackEvent.TECH_LOAN_MARKET_CARD_ERROR, errorParam);
    }

    /**
     * A null map hides the card without tracking. The card is shown only when the MITRA_LIST
     * element has a non-empty items collection, and an exposure event is then logged.
     */
    private void refreshMitraCard(HomeBody homeBody) {
        Map<String, HomeMainCardElement> elementMap = homeBody.getMitraCardElementMap();

        if (elementMap == null) {
            hmcvMitraCard.setVisibility(View.GONE);
            return;
        }

        HomeMainCardElement element = elementMap.get(MitraCardElementId.MITRA_LIST.name());

        if (element == null || element.elementParam == null || CollectionUtils.isEmpty(element.elementParam.items)) {
            hmcvMitraCard.setVisibility(View.GONE);
        } else {
            hmcvMitraCard.refreshData(element);
            hmcvMitraCard.setVisibility(View.VISIBLE);
            trackMitraCardExposure(homeBody);
        }
    }

    /**
     * Same rules as refreshMitraCard, but keyed on REGULATOR_LIST and logging the regulator
     * exposure event.
     */
    private void refreshRegulatorCard(HomeBody homeBody) {
        Map<String, HomeMainCardElement> elementMap = homeBody.getRegulatorCardElementMap();

        if (elementMap == null) {
            hrcvRegulatorCard.setVisibility(View.GONE);
            return;
        }

        HomeMainCardElement element = elementMap.get(RegulatorCardElementId.REGULATOR_LIST.name());

        if (element == null || element.elementParam == null || CollectionUtils.isEmpty(element.elementParam.items)) {
            hrcvRegulatorCard.setVisibility(View.GONE);
        } else {
            hrcvRegulatorCard.refreshData(element);
            hrcvRegulatorCard.setVisibility(View.VISIBLE);
            trackRegulatorCardExposure(homeBody);
        }
    }

    /**
     * Any exception from building or logging the event is caught here and handed to
     * DevUtil.throwIfDebug instead of leaving the refresh. user_type is built from
     * homeBody.userInfo.
     */
    private void trackMitraCardExposure(HomeBody homeBody) {
        try {
            SensorTrackEvent trackEvent = SensorTrackEvent.EC_HOME_MITRA_CARD_EXPOSURE;
            JSONObject jsonObject = trackEvent.getTrackEventObj();
            jsonObject.put("user_type", TrackUtils.buildHomeSafetyModuleUserType(homeBody.userInfo));
            logSensorEvent(trackEvent.getEventName(), jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Same pattern as trackMitraCardExposure, but for the regulator event.
     */
    private void trackRegulatorCardExposure(HomeBody homeBody) {
        try {
            SensorTrackEvent trackEvent = SensorTrackEvent.EC_HOME_REGULATOR_CARD_EXPOSURE;
            JSONObject jsonObject = trackEvent.getTrackEventObj();
            jsonObject.put("user_type", TrackUtils.buildHomeSafetyModuleUserType(homeBody.userInfo));
            logSensorEvent(trackEvent.getEventName(), jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Attaches the current trigger source name so each page show records what led to it.
     */
    private void trackPageShow() {
        try {
            SensorTrackEvent trackEvent = SensorTrackEvent.EC_HOME_V3_PAGE_SHOW;
            JSONObject jsonObject = trackEvent.getTrackEventObj();
            jsonObject.put("tech_trigger_source", getTriggerSourceName());
            logSensorEvent(trackEvent.getEventName(), jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }


    /**
     * The returned Disposable may be ignored by callers, which is why the CheckResult lint warning
     * is suppressed on these delegates.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable action) {
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event,
                                 @Nullable Runnable action) {
        // loadHomePage uses this with STOPPED to delay hiding the loading until the fragment
        // stops.
        return LifecycleUtils.runWhenReached(this, event, action);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable action) {
        // Delegates to LifecycleUtils, which takes a list of lifecycle events.
        return LifecycleUtils.runWhenAnyEvent(this, events, action);
    }

    @Override
    public void onLoanStateUpdated() {
        super.onLoanStateUpdated();
        // A loan state change sets up the whole toolbar again.
        htnvHomeToolbar.setup(activity);
    }

    @Override
    public void onCounterUpdated() {
        super.onCounterUpdated();
        // A counter change refreshes only the message icon, not the full toolbar.
        htnvHomeToolbar.refreshMessageIcon();
    }

    private void refreshQuickRepayCard(HomePageUserInfoV3 pageUserInfoV3) {
        // The card is hidden unless the bank list is non-empty. Every level down to the list is
        // checked on the argument.
        if (pageUserInfoV3 == null || pageUserInfoV3.userInfo == null || pageUserInfoV3.userInfo.directDebitBankListInfo == null || CollectionUtils.isEmpty(pageUserInfoV3.userInfo.directDebitBankListInfo.supportBankList)) {
            homeQuickRepayCard.setVisibility(View.GONE);
            return;
        }

        // Read from the homeBody field after checking the argument, so the field must hold the
        // body whose pageUserInfoV3 was passed in, as it is from refreshView.
        DirectDebitBankListInfo bankListInfo = homeBody.pageUserInfoV3.userInfo.directDebitBankListInfo;

        homeQuickRepayCard.bindBankList(activity, bankListInfo);
        homeQuickRepayCard.setVisibility(View.VISIBLE);
        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.quickPayCardHomeV2Show);
        trackDirectDebitBanks(bankListInfo);
    }

    /**
     * Prefers the task from the V3 repayment info and falls back to userInfo.repayment only when
     * that one is null. A null body gives a null task, which hides the card and sets the 10dp
     * margin.
     */
    private void refreshRepayTaskCard(HomeBody homeBody) {
        HomeRepayTaskInfo repayTaskInfo = null;
        if (homeBody != null
                && homeBody.pageUserInfoV3 != null
                && homeBody.pageUserInfoV3.repaymentInfo != null
                && homeBody.pageUserInfoV3.repaymentInfo.repayment != null) {
            repayTaskInfo = homeBody.pageUserInfoV3.repaymentInfo.repayment.repayTaskInfo;
        }

        if (repayTaskInfo == null && homeBody != null && homeBody.userInfo != null && homeBody.userInfo.repayment != null) {
            repayTaskInfo = homeBody.userInfo.repayment.repayTaskInfo;
        }

        showRepayTaskCard(repayTaskInfo);
    }

    private void updateCardTopMargins(boolean hasRepayTask) {
        // With a task, the repayment cards get a -13dp top margin that pulls them up toward the
        // task card; without one they sit 10dp below.
        int repayMarginDp = hasRepayTask ? -13 : 10;
        setViewTopMargin(hrcRepaymentCardV2, repayMarginDp);
        setViewTopMargin(hrcRepaymentCard, repayMarginDp);
    }

    /**
     * Views that are null, that have no context, or whose layout params carry no margins are left
     * unchanged. For example, on a screen with density 2.0, -13dp is about -26px.
     */
    private void setViewTopMargin(View targetView, int topDp) {
        if (targetView == null || targetView.getContext() == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        int topMargin = ScreenUtils.dpToPxWithContext(targetView.getContext(), topDp);
        // setLayoutParams is skipped when the margin already matches, which avoids an extra layout
        // request on repeated refreshes.
        if (marginLayoutParams.topMargin == topMargin) {
            return;
        }

        marginLayoutParams.topMargin = topMargin;
        targetView.setLayoutParams(marginLayoutParams);
    }

}
