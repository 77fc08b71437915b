/*
 * Builds the regular home screen from a HomeBody. It picks which cards to show from the user's
 * display status and keeps checking the backend while that status is still in progress.
 * refreshView updates the shared notice, middle and banner widgets, then calls
 * refreshByDisplayStatus to set card visibility, then refreshByOrderStatus to send one status
 * request. Each response handler either starts a 10-second polling loop or asks a host that
 * implements IHomeContract to reload the home view. Two disposables are shared: requestDisposable
 * allows one request in flight at a time, and pollingDisposable allows one polling timer. onPause
 * cancels both.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.home.widget.HomeAvailableAmountCard;
import com.lanvano.easycash.business.home.widget.HomeOldStatusCard;
import com.lanvano.easycash.business.home.widget.HomeRevolvingCreditCard;
import com.lanvano.easycash.models.enums.OrderStatus;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.CreditsInfoResponse;
import com.lanvano.easycash.models.home.DirectDebitBankListInfo;
import com.lanvano.easycash.models.home.GetLatestOrderResponse;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomePageGuideBubbleInfo;
import com.lanvano.easycash.models.home.HomeRepaymentInfo;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.models.sign.BizCheckResultResponse;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.SetPasswordDialogUtil;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomGuideBubbleDialog;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.easycash.widght.home.HomeQuickRepayCard;
import com.lanvano.easycash.widght.survey.ECSurveyUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;
import com.lanvano.idnbaselib.model.sign.CheckStatus;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.home.HomeFragmentHelper;

/**
 * The views are bound by ButterKnife from easycash_fragment_home_normal. The show methods below
 * keep the repayment, quick-repay, old-status, revolving and available-amount cards mutually
 * consistent by hiding the ones not wanted.
 */
public class EasyCashHomeNormalFragment extends EasyCashHomeBaseFragment {

    @BindView(R.id.tv_guide_tips)
    TextView tvGuideTips;
    @BindView(R.id.hosc_credits_status)
    HomeOldStatusCard hoscCreditsStatus;
    @BindView(R.id.cv_repayment)
    CardView cvRepayment;
    @BindView(R.id.tv_repayment_total_amount)
    TextView tvRepaymentTotalAmount;
    @BindView(R.id.tv_repayment_tip)
    TextView tvRepaymentTip;
    @BindView(R.id.tv_repayment_total_amount_title)
    TextView tvRepaymentTotalAmountTitle;
    @BindView(R.id.tv_repayment_data)
    TextView tvRepaymentData;
    @BindView(R.id.tv_repayment_data_title)
    TextView tvRepaymentDataTitle;
    @BindView(R.id.btn_repayment)
    Button btnRepayment;
    @BindView(R.id.hnv_notice)
    HomeNoticeView hnvNotice;
    @BindView(R.id.hbv_banner)
    HomeBannerView hbvBanner;
    @BindView(R.id.hmc_middle_card)
    HomeMiddleCard hmcMiddleCard;
    @BindView(R.id.hqrc_quick_repay_card)
    HomeQuickRepayCard homeQuickRepayCard;
    @BindView(R.id.haac_available_amount)
    HomeAvailableAmountCard haacAvailableAmount;
    @BindView(R.id.hrcc_revolving_credit_card)
    HomeRevolvingCreditCard hrccRevolvingCreditCard;
    @BindView(R.id.rl_booking_loan_in_repayment)
    RelativeLayout rlBookingLoanInRepayment;
    @BindView(R.id.tv_title_booking_loan_in_repayment)
    TextView tvTitleBookingLoanInRepayment;
    @BindView(R.id.btn_booking_loan_in_repayment)
    Button btnBookingLoanInRepayment;
    /**
     * Holds the single in-flight status request. Each request method disposes it before
     * subscribing and replaces it in onSubscribe, so a newer request cancels an older one of any
     * of the three kinds.
     */
    private Disposable requestDisposable;
    /**
     * A non-null, undisposed value means a polling timer is live. startPolling reads that to avoid
     * stacking timers, and onPause clears it so polling can start again later.
     */
    private Disposable pollingDisposable;

    /**
     * Passes the literal 7, the session user's mobile number and a null third argument as they
     * stand into LiveDetectionArgs, then opens the liveness preview screen.
     */
    private void startLivenessCheck() {
        LiveDetectionArgs args = new LiveDetectionArgs(
                7,
                userSession.getUserInfo().mobileNumber,
                null
        );
        ECLiveCheckPreviewSimpleActivity.startECLiveCheckPreviewSimpleActivity(activity, args);
    }

    /**
     * Puts user_status (the home user's exactStatus) into the event's JSON object before sending
     * it. A JSON failure goes to DevUtil.throwIfDebug instead of propagating out of the caller.
     */
    private void trackEventWithUserStatus(SensorTrackEvent event) {
        try {
            JSONObject jsonObject = event.getTrackEventObj();
            jsonObject.put("user_status", userSession.getUserInfo().exactStatus);
            trackSensorEvent(event, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void trackRejectedDisplayStrategy(String eventId) {

        // Leaves at once for every display status except REJECTED, so callers need not check the
        // status first.
        if (UserDisplayStatus.fromName(homeBody.userInfo.displayStatus) != UserDisplayStatus.REJECTED) {
            return;
        }
        String param = new JsonParamsBuilder()
                .forKey("rejectedUserDisplayStrategy").withValue(homeBody.userInfo.rejectedUserDisplayStrategy)
                .toJsonString();
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, eventId, param);
    }

    /**
     * The HomeBody must be Serializable, because it is stored in the fragment arguments under the
     * key "homeBody".
     */
    public static EasyCashHomeNormalFragment newInstance(HomeBody homeBody) {
        EasyCashHomeNormalFragment easyCashHomeNormalFragment = new EasyCashHomeNormalFragment();
        Bundle args = new Bundle();
        args.putSerializable("homeBody", homeBody);
        easyCashHomeNormalFragment.setArguments(args);
        return easyCashHomeNormalFragment;
    }

    private void handleBizCheckResult(BizCheckResultInfo bizCheckResultInfo) {

        // A PENDING check group means the backend is not done yet, so the screen keeps polling.
        // Any other status refreshes the home view, but only if the host activity implements
        // IHomeContract; otherwise nothing happens.
        switch (CheckStatus.fromName(bizCheckResultInfo.checkGroupStatus)) {
            case PENDING:
                startPolling();
                break;
            default:
                // pending之外的都强制刷新首页
                if (activity instanceof IHomeContract) {
                    ((IHomeContract) activity).refreshHomeView();
                }
        }
    }

    private void handleCreditsInfo(CreditsInfoResponse.CreditsInfo creditsInfo) {

        // IN_REVIEW keeps polling. Any finished status first launches the liveness check when
        // jumpToLiving is set, then still asks the host to refresh, so both can happen on one
        // response.
        switch (creditsInfo.creditsStatus) {
            case IN_REVIEW:
                startPolling();
                break;
            default:
                // 审核结束之后的都强制刷新首页
                if (creditsInfo.jumpToLiving) {
                    startLivenessCheck();
                }
                if (activity instanceof IHomeContract) {
                    ((IHomeContract) activity).refreshHomeView();
                }
        }
    }

    // 显示可用额度卡片
    private void showAvailableAmountCard() {
        // The other four cards are hidden before the available-amount card is shown, so this view
        // is exclusive no matter what was visible before.
        homeQuickRepayCard.setVisibility(View.GONE);
        cvRepayment.setVisibility(View.GONE);
        hoscCreditsStatus.setVisibility(View.GONE);
        hrccRevolvingCreditCard.setVisibility(View.GONE);
        haacAvailableAmount.setVisibility(View.VISIBLE);
        haacAvailableAmount.bind(activity, this, homeBody.userInfo, homeBody.reportContent);
    }

    // 显示支付中状态
    private void showPayingStatus() {

        // Strategy B replaces the paying status with the revolving card. Any other strategy value
        // falls to the status image plus the optional quick-repay bank card.
        TestDisplayStrategy displayStrategy =
                TestDisplayStrategy.fromName(homeBody.userInfo.revolvingReviewDisplayStrategy);

        if (TestDisplayStrategy.B == displayStrategy) {
            showRevolvingCreditCard();
        } else {
            refreshStatusView(R.drawable.easycash_ic_paying);
            // 授权状态支付中显示卡片
            showDirectDebitBanks(homeBody.userInfo.directDebitBankListInfo);
        }
    }

    // 显示拒绝状态
    private void showRejectedStatus() {

        TestDisplayStrategy displayStrategy =
                TestDisplayStrategy.fromName(homeBody.userInfo.revolvingReviewDisplayStrategy);

        // The B strategy is checked before the reject experiment, so a user in both sees the
        // revolving card and never the available-amount card.
        if (TestDisplayStrategy.B == displayStrategy) {
            showRevolvingCreditCard();
        } else if (homeBody.userInfo.isInRejectNewExp()) {
            // 实验组显示可用额度卡片
            showAvailableAmountCard();
        } else {
            // 默认显示拒绝状态
            refreshStatusView(R.drawable.easycash_ic_credits_failed);
            // refreshStatusView does not touch the quick-repay card, so it is hidden here
            // explicitly.
            homeQuickRepayCard.setVisibility(View.GONE);
        }
    }

    // 显示还款卡片
    private void showRepaymentCard() {

        // The card's visibility is set before the null check, so even an early return leaves the
        // quick-repay and old-status cards hidden.
        cvRepayment.setVisibility(View.VISIBLE);
        homeQuickRepayCard.setVisibility(View.GONE);
        hoscCreditsStatus.setVisibility(View.GONE);

        HomeRepaymentInfo repayment = homeBody.userInfo.repayment;

        if (repayment == null) {
            // A missing repayment is reported through DevUtil.throwIfDebug and then the text
            // fields are left with whatever they held before.
            DevUtil.throwIfDebug(new IllegalStateException("homeBody.userInfo.repayment is null!"));
            return;
        }

        tvRepaymentTotalAmount.setText(EcFormatUtil.formatRupiah(repayment.recentUnpaidAmount));
        tvRepaymentTotalAmountTitle.setText(homeBody.userInfo.repayment.recentUnpaidAmountDesc);
        tvRepaymentTip.setText(homeBody.userInfo.repayment.tip);
        // Overdue bills show the tip in red, others in green.
        tvRepaymentTip.setTextColor(ContextCompat.getColor(activity, repayment.overdue ?
                R.color.c_base_red : R.color.c_base_green));
        tvRepaymentData.setText(EcFormatUtil.formatDateFromMillis(repayment.recentlyBillingDate));
        tvRepaymentDataTitle.setText(homeBody.userInfo.repayment.recentlyBillingDateDesc);
        btnRepayment.setText(homeBody.userInfo.repayment.repaymentButtonContent);
        // The guide bubble is refreshed only on the repayment path; other display paths leave
        // tvGuideTips as it was.
        showGuideBubble(homeBody.userInfo.homePageGuideBubbleInfo);

        // 还款中预约放款模块
        if (homeBody.userInfo.reserveLoanCardInfo == null) {
            // Without reserveLoanCardInfo the booking module is hidden, and neither a listener nor
            // an exposure event is set.
            rlBookingLoanInRepayment.setVisibility(View.GONE);
        } else {
            rlBookingLoanInRepayment.setVisibility(View.VISIBLE);
            tvTitleBookingLoanInRepayment.setText(homeBody.userInfo.reserveLoanCardInfo.title);
            // The listener is replaced on every refresh. It reads reserveLoanCardInfo from the
            // homeBody field at click time, not at bind time. Every exit path calls both
            // trackViewOnClick helpers, so each click is reported to auto-tracking exactly once.
            btnBookingLoanInRepayment.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // An empty jump URL makes the click do nothing beyond auto-tracking.
                if (TextUtils.isEmpty(homeBody.userInfo.reserveLoanCardInfo.reserveLoanButtonJumpUrl)) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Sends the mobile number as id together with exactStatus as the payload of
                // ec_booking_loan_module, before the web page opens.
                String param = new JsonParamsBuilder()
                        .forKey("id").withValue(userSession.getUserInfo().mobileNumber)
                        .forKey("user_status").withValue(homeBody.userInfo.exactStatus)
                        .toJsonString();
                ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, "ec_booking_loan_module", param);

                activity.jumpToWebPage(homeBody.userInfo.reserveLoanCardInfo.reserveLoanButtonJumpUrl);

                // 神策埋点
                trackEventWithUserStatus(SensorTrackEvent.EC_BOOKING_LOAN_CLICK);

                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 神策埋点
            trackEventWithUserStatus(SensorTrackEvent.EC_BOOKING_LOAN_EXPOSURE);
        }
    }

    // 显示还款中或循环额度
    private void showRepaymentOrRevolving() {
        // Group B shows the revolving card above the repayment card. Otherwise the
        // available-amount card appears only when the user is in the repay experiment.
        if (TestDisplayStrategy.B == TestDisplayStrategy.fromName(homeBody.userInfo.revolvingReviewDisplayStrategy)) {
            // A/B 测试B组展示循环额度卡片和还款卡片
            hrccRevolvingCreditCard.setVisibility(View.VISIBLE);
            haacAvailableAmount.setVisibility(View.GONE);
            hrccRevolvingCreditCard.bindData(activity, this, homeBody.userInfo);
        } else {
            // A/B测试的A组只显示还款卡片
            hrccRevolvingCreditCard.setVisibility(View.GONE);

            // 实验组显示还款中可用额度卡片
            if (homeBody.userInfo.isInRepayNewExp()) {
                haacAvailableAmount.setVisibility(View.VISIBLE);
                haacAvailableAmount.bind(activity, this, homeBody.userInfo, homeBody.reportContent);
            } else {
                haacAvailableAmount.setVisibility(View.GONE);
            }
        }

        // 显示还款卡片
        showRepaymentCard();
    }

    // 显示风控复审卡片
    private void showRevolvingCreditCard() {
        // Hides the other four cards first, so the revolving card stands alone unless a repayment
        // bill follows.
        homeQuickRepayCard.setVisibility(View.GONE);
        cvRepayment.setVisibility(View.GONE);
        hoscCreditsStatus.setVisibility(View.GONE);
        haacAvailableAmount.setVisibility(View.GONE);
        hrccRevolvingCreditCard.setVisibility(View.VISIBLE);
        hrccRevolvingCreditCard.bindData(activity, this, homeBody.userInfo);

        // 有还款账单展示还款卡片
        if (homeBody.userInfo.repayment != null) {
            showRepaymentCard();
        }
    }

    private void refreshByDisplayStatus() {
        UserDisplayStatus userDisplayStatus = UserDisplayStatus.fromName(homeBody.userInfo.displayStatus);
        // A status that matches no case falls to default and leaves every card's visibility
        // untouched from the previous refresh.
        switch (userDisplayStatus) {
            case ENABLE_CALCULATE_CREDITS:
            case NOT_LOGIN:
            case NOT_APPLIED:
            case ENABLE_REAPPLIED:
                // 始终显示额度卡片
                showAvailableAmountCard();
                // Of the four statuses that share the amount card, only ENABLE_REAPPLIED also
                // reports the loan-market exposure.
                if (userDisplayStatus == UserDisplayStatus.ENABLE_REAPPLIED) {
                    trackLoanMarketShow();
                }
                break;
            case REJECTED:
                showRejectedStatus();
                trackRejectedDisplayStrategy(EasycashUmengEvent.rejectedDisplay);
                trackLoanMarketShow();
                break;
            case COMMON_ON_CHECKING:
            case REVIEW:
                showRevolvingCreditCard();
                break;
            case REPAYMENT:
                showRepaymentOrRevolving();
                // 展示设置密码的对话框
                new SetPasswordDialogUtil(activity).maybeShowSetPasswordDialog(homeBody.userInfo.maxPayoutOrderId);
                break;
            case NEED_SUPPLEMENT:
            case IMAGE_REUPLOAD:
                // Both statuses hide the quick-repay card and show the under-review image through
                // the shared status card.
                homeQuickRepayCard.setVisibility(View.GONE);
                refreshStatusView(R.drawable.easycash_ic_under_review);
                break;
            case PAYING:
                showPayingStatus();
                break;
            default:
                break;
        }
    }

    private void showDirectDebitBanks(DirectDebitBankListInfo directBankListInfo) {

        // A null info object or an empty supportBankList hides the quick-repay card, and no events
        // are sent.
        if (directBankListInfo == null || CollectionUtils.isEmpty(directBankListInfo.supportBankList)) {
            homeQuickRepayCard.setVisibility(View.GONE);
            return;
        }

        homeQuickRepayCard.bindBankList(activity, directBankListInfo);
        homeQuickRepayCard.setVisibility(View.VISIBLE);
        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.quickPayCardHomeShow);
        // A shown card is reported twice: once as the quickPayCardHomeShow event and once through
        // trackDirectDebitBanks with the bank info.
        trackDirectDebitBanks(directBankListInfo);
    }

    private void requestBizCheckResult(BizCheckResultInfo bizCheckResultInfo) {

        // Cancels any earlier request so a late response cannot act on state that a newer request
        // already replaced.
        RxUtil.dispose(requestDisposable);
        apiHelper.getApi().bizCheckResult(
                bizCheckResultInfo.businessId,
                bizCheckResultInfo.businessType,
                bizCheckResultInfo.checkTypeGroup)
                .subscribe(new IdnObserver<BizCheckResultResponse>(this) {
                    @Override
                    public void onSuccess(BizCheckResultResponse bizCheckResultResponse) {
                        handleBizCheckResult(bizCheckResultResponse.body);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // The disposable is captured here so the next request or onPause can
                        // cancel this one.
                        requestDisposable = disposable;
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        // Each of the three request methods overrides superShowErrorToast the same
                        // way, returning false for these repeated background checks.
                        return false;
                    }
                });
    }

    private void requestCreditsInfo() {

        // Shares requestDisposable with the other two request kinds; see the note on
        // requestBizCheckResult.
        RxUtil.dispose(requestDisposable);
        apiHelper.getApi().creditsInfo().subscribe(new IdnObserver<CreditsInfoResponse>(this) {
            @Override
            public void onSuccess(CreditsInfoResponse creditsInfoResponse) {
                handleCreditsInfo(creditsInfoResponse.body);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                requestDisposable = disposable;
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    private void requestLatestOrder() {

        // Same pattern as the other requests: cancel the previous one, keep the new disposable,
        // return false for the error toast.
        RxUtil.dispose(requestDisposable);
        apiHelper.getApi().getLatestOrder().subscribe(new IdnObserver<GetLatestOrderResponse>(this) {
            @Override
            public void onSuccess(GetLatestOrderResponse getLatestOrderResponse) {
                handleLatestOrder(getLatestOrderResponse.body);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                requestDisposable = disposable;
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    private void startPolling() {

        // Handlers call startPolling after every unfinished response. This guard makes later calls
        // return, so only one timer ticks. For example, a not-READY order at 0 s starts the timer,
        // the tick at 10 s requests again, and a second not-READY reply returns here without
        // adding a timer.
        if (pollingDisposable != null && !pollingDisposable.isDisposed()) {
            return;
        }

        // 每10秒轮询一次
        pollingDisposable = duringActive(Flowable.interval(10, 10, TimeUnit.SECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> refreshByOrderStatus(), DevUtil::throwIfDebug);
    }

    private void showSatisfactionSurvey() {
        // 等待支付页面展示满意度问卷调查
        if (homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.PAYING)) {
            new ECSurveyUtils(activity, UserSatisfactionSurveyScene.SCENE_WAIT_FOR_PAYMENT).loadSurvey();
        }
    }

    /**
     * Hides the revolving and repayment cards. It keeps the available-amount card when the user is
     * in the reject experiment, then shows the old status card with the given image.
     */
    private void refreshStatusView(@DrawableRes int statusImgRes) {
        hrccRevolvingCreditCard.setVisibility(View.GONE);
        cvRepayment.setVisibility(View.GONE);
        if (!homeBody.userInfo.isInRejectNewExp()) {
            haacAvailableAmount.setVisibility(View.GONE);
        }
        hoscCreditsStatus.setVisibility(View.VISIBLE);
        hoscCreditsStatus.refreshStatusView(activity, this, homeBody.userInfo, statusImgRes);
    }

    protected void trackEvent(SensorTrackEvent event) {
        // Sends the event's own JSON object without adding user_status; trackEventWithUserStatus
        // is the variant that adds it.
        trackSensorEvent(event, event.getTrackEventObj());
    }

    protected void trackSensorEvent(SensorTrackEvent event, JSONObject jsonObject) {
        ThirdPartEventUtils.onSensorEvent(activity, this, event, jsonObject);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_home_normal;
    }

    public void handleLatestOrder(GetLatestOrderResponse.GetLatestOrderBody body) {
        // 订单放款成功后刷新首页
        if (OrderStatus.fromName(body.orderStatus) == OrderStatus.READY) {
            if (activity instanceof IHomeContract) {
                ((IHomeContract) activity).refreshHomeView();
            }
        } else {
            startPolling();
        }
    }

    public void showGuideBubble(HomePageGuideBubbleInfo guideBubbleInfo) {
        // A null bubble hides the tip. Otherwise a new click listener replaces the old one on each
        // call.
        if (guideBubbleInfo == null) {
            tvGuideTips.setVisibility(View.GONE);
        } else {
            tvGuideTips.setVisibility(View.VISIBLE);
            tvGuideTips.setText(guideBubbleInfo.bubbleContent);
            tvGuideTips.setOnClickListener((v) -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Without bubblePopInfo the click is auto-tracked but no dialog opens and no
                // bubble-click event is sent.
                if (guideBubbleInfo.bubblePopInfo == null) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                EasyCashBottomGuideBubbleDialog easyCashBottomGuideBubbleDialog = new EasyCashBottomGuideBubbleDialog
                        (activity, guideBubbleInfo.bubblePopInfo);
                easyCashBottomGuideBubbleDialog.show();

                trackEvent(SensorTrackEvent.EC_HOME_PAGE_BUBBLE_CLICK);

                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Nullable
    @Override
    public IHomeContract getHomeContract() {
        // Looks up the home contract through HomeFragmentHelper and may return null, as the
        // annotation allows.
        return HomeFragmentHelper.findHomeContract(this);
    }

    @OnClick({R.id.btn_repayment, R.id.iv_repayment})
    protected void clickRepayment(View v) {
        // Rapid repeat clicks are dropped before the event is logged. The cast after logging
        // requires the host to be EasyCashMainActivity, or it throws ClassCastException.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        logEvent(EasycashUmengEvent.homeRepaymentBtnClick);
        ((EasyCashMainActivity) activity).gotoBillTab();
    }

    public void refreshByOrderStatus() {
        // Only COMMON_ON_CHECKING, REVIEW and PAYING send a request; any other status does
        // nothing. The status comes from the homeBody of the last refresh, because the responses
        // here do not change it, so a poll keeps the same kind of request until the home view is
        // reloaded.
        if (homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.COMMON_ON_CHECKING)) {
            requestBizCheckResult(homeBody.userInfo.bizCheckInfo);
        } else if (homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.REVIEW)) {
            requestCreditsInfo();
        } else if (homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.PAYING)) {
            requestLatestOrder();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both streams stop on pause. Clearing pollingDisposable lets startPolling run again once
        // refreshView or a handler calls it after resuming.
        RxUtil.dispose(requestDisposable);
        RxUtil.dispose(pollingDisposable);
        pollingDisposable = null;
    }

    @Override
    protected void refreshView(HomeBody homeBody) {
        // The base refresh runs first; every step below reads the homeBody field. Display status
        // sets the cards before order status starts a request, so a handler's polling works
        // against an already-drawn screen.
        super.refreshView(homeBody);

        updateNoticeView(hnvNotice);

        updateMiddleCard(hmcMiddleCard);

        updateBannerVisibility(hbvBanner);

        refreshByDisplayStatus();

        refreshByOrderStatus();

        showSatisfactionSurvey();

        markPageLoadFinish("NormalFragment");
    }

    // region LifecycleUtils扩展函数
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        // Delegates to LifecycleUtils with this fragment as the lifecycle owner; the returned
        // Disposable lets the caller cancel the pending runnable.
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    /**
     * Same delegation as runOnCreated, but for the destroyed state.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    /**
     * Runs the runnable when this fragment's lifecycle reaches the given event; the runnable may
     * be null, as the annotation allows.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable onMatchingEventRunnable) {
        return LifecycleUtils.runWhenReached(this, event, onMatchingEventRunnable);
    }

    /**
     * Matches any event in validEvents instead of a single one; the returned Disposable cancels
     * the wait.
     */
    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] validEvents, @Nullable Runnable onMatchingEventRunnable) {
        return LifecycleUtils.runWhenAnyEvent(this, validEvents, onMatchingEventRunnable);
    }
    // endregion

}
