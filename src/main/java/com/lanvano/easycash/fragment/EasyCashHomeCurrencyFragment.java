/*
 * Renders the loan home screen from a HomeBody and routes its card buttons. refreshView binds the
 * toolbar, the top area, one of the credit, revolving-credit or status cards, the repayment,
 * loan-market, banner and TKB views, and then calls refreshStatusData. Each card button goes
 * through handleHomeButtonAction, which acts on the user's display status. A main button first
 * reloads the sub-home page and acts again on the fresh body. For checking, review and paying
 * states, a status request runs and a 10-second timer keeps repeating it until the answer is
 * final. A final answer asks the host to refresh the home view. pendingDisposable holds the
 * in-flight status request and timerDisposable the timer, and onPause cancels both.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.authentication.activity.ReUploadActivity;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.home.widget.HomeLoanMarketCard;
import com.lanvano.easycash.business.home.widget.HomeNewRevolvingCreditCard;
import com.lanvano.easycash.business.home.widget.HomeToolBarViewV2;
import com.lanvano.easycash.business.subhome.EasyCashSubHomeContainerActivity;
import com.lanvano.easycash.business.subhome.SubHomeContainerType;
import com.lanvano.easycash.business.subhome.loan.ECLoanInputActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.AppInfo;
import com.lanvano.easycash.models.LoanReapplyRequest;
import com.lanvano.easycash.models.SubmitCalcCreditsRequest;
import com.lanvano.easycash.models.enums.EasyCashUserStatus;
import com.lanvano.easycash.models.enums.LoanMarketCardElementId;
import com.lanvano.easycash.models.enums.OrderStatus;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.CreditsInfoResponse;
import com.lanvano.easycash.models.home.DirectDebitBankListInfo;
import com.lanvano.easycash.models.home.GetLatestOrderResponse;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.models.home.HomePageGuideBubbleInfo;
import com.lanvano.easycash.models.home.HomeRepaymentInfo;
import com.lanvano.easycash.models.home.HomeTopArea;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.models.sign.BizCheckResultResponse;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.AutoJumpPageUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.LoanMarketsUtils;
import com.lanvano.easycash.utils.RejectedH5DlgUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.SetPasswordDialogUtil;
import com.lanvano.easycash.utils.applist.AppListCallBack;
import com.lanvano.easycash.utils.applist.AppListUtils;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeCreditCard;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeQuickRepayCard;
import com.lanvano.easycash.widght.home.HomeRepayCardV2;
import com.lanvano.easycash.widght.home.HomeRepaymentCard;
import com.lanvano.easycash.widght.home.HomeStatusCard;
import com.lanvano.easycash.widght.home.HomeTopAreaView;
import com.lanvano.easycash.widght.survey.ECSurveyUtils;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;
import com.lanvano.idnbaselib.model.sign.CheckStatus;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.EasyCashTooltip;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.home.HomeFragmentHelper;

/**
 * homeBody, activity, apiHelper and userSession are not declared in this class and are inherited
 * from EasyCashHomeBaseFragment. So are the loading and tracking helpers used below.
 */
public class EasyCashHomeCurrencyFragment extends EasyCashHomeBaseFragment {

    /**
     * ButterKnife injects the views below from the layout returned by getLayoutResId, so they can
     * be used only after the fragment view has been bound.
     */
    @BindView(R.id.htnv_home_toolbar)
    HomeToolBarViewV2 htnvHomeToolbar;

    @BindView(R.id.htv_top_area)
    HomeTopAreaView htvTopArea;

    @BindView(R.id.hcc_credit_card)
    HomeCreditCard hccCreditCard;

    @BindView(R.id.hnrcc_revolving_credit_card)
    HomeNewRevolvingCreditCard hnrccRevolvingCreditCard;

    @BindView(R.id.hsc_status_card)
    HomeStatusCard hscStatusCard;

    /**
     * Only the PAYING branch of updateCardsByStatus can make this card visible, through
     * updateQuickRepayCard. Every other listed status hides it.
     */
    @BindView(R.id.hqrc_quick_repay_card)
    HomeQuickRepayCard homeQuickRepayCard;

    /**
     * updateRepaymentCard keeps at most one of these two repayment cards visible. It picks between
     * them by repaymentEnhancementStrategy.
     */
    @BindView(R.id.hrc_repayment_card)
    HomeRepaymentCard hrcRepaymentCard;
    @BindView(R.id.hmc_repayment_card_v2)
    HomeRepayCardV2 hrcRepaymentCardV2;

    @BindView(R.id.hmc_middle_card)
    HomeMiddleCard hmcMiddleCard;

    @BindView(R.id.hlmc_loan_market_card)
    HomeLoanMarketCard hlmcLoanMarketCard;

    /**
     * Two banner slots share the same data. updateBannerVisibility shows one of them and hides the
     * other, depending on isShowBannerDownV2.
     */
    @BindView(R.id.hbv_banner)
    HomeBannerView hbvBanner;
    @BindView(R.id.hbv_banner_2)
    HomeBannerView hbvBanner2;

    /**
     * Tapping either the label or the value opens the TKB tooltip through onClickTkb.
     */
    @BindView(R.id.tv_tkb)
    TextView tvTkb;

    @BindView(R.id.tv_tkb_value)
    TextView tvTkbValue;

    /**
     * Created in init; onClickTkb needs it.
     */
    private EasyCashTooltip tooltip;
    /**
     * Holds the current status request from requestBizCheckResult, requestCreditsInfo or
     * requestLatestOrder. Each of those methods disposes the previous request before subscribing,
     * so a slow response cannot overlap the next timer tick.
     */
    private Disposable pendingDisposable;
    /**
     * Holds the polling timer. A null or disposed value means no polling is running.
     */
    private Disposable timerDisposable;

    /**
     * Treats the status card button as a main button. It passes the fragment's current homeBody
     * field, read at click time, not the body that was bound to the card.
     */
    private void onStatusCardClick(String buttonName) {
        handleHomeButtonAction(homeBody, true, buttonName);

        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.gotoSubHome);
    }

    /**
     * Does nothing unless the host is EasyCashMainActivity. The reapply, credit calculation and V2
     * repayment card flows use it to reload the whole home view after a change.
     */
    private void refreshMainHomeView() {
        if (activity instanceof EasyCashMainActivity) {
            ((EasyCashMainActivity) activity).refreshHomeView();
        }
    }

    /**
     * Switches to the bill tab only when the host is EasyCashMainActivity and AutoJumpPageUtil
     * approves this body. It then locks the home tabs, reports the jump level and tracks the jump
     * with trigger source refreshV2.
     */
    private void autoJumpToBill(HomeBody homeBody) {
        if (activity instanceof EasyCashMainActivity) {
            if (!AutoJumpPageUtil.shouldJumpToBillPage(homeBody)) return;
            ((EasyCashMainActivity) activity).gotoBillTab();

            HomeCore.getInstance().lockHomeTabs();
            reportAutoJumpLevel(AutoJumpPageUtil.getAutoJumpPage(homeBody));
            HashMap<String, String> params = new HashMap<>();
            params.put("triggerSource", "refreshV2");
            // The null check keeps tracking from failing; an absent body is recorded as an empty
            // display status.
            params.put("displayStatus", homeBody != null ? homeBody.getUserDisplayStatus() : "");
            params.put("page", "bill");
            LoanTrack.trackAutoJumpPage(params, activity, this);
        }
    }

    /**
     * Returns early unless the fragment's own homeBody, not any argument, is REJECTED.
     * Non-rejected branches of updateCardsByStatus also call this method, and they send nothing.
     */
    private void trackRejectedUserDisplay(String eventName) {
        if (UserDisplayStatus.fromName(homeBody.userInfo.displayStatus) != UserDisplayStatus.REJECTED) {
            return;
        }

        // The event content is a JSON object with the single key rejectedUserDisplayStrategy.
        String eventContent = new JsonParamsBuilder()
                .forKey("rejectedUserDisplayStrategy")
                .value(homeBody.userInfo.rejectedUserDisplayStrategy)
                .toJsonString();
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, eventName, eventContent);
    }

    private void reportLoanMarketError(String errorMessage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("error_message", errorMessage);
        ThirdPartEventUtils.onSensorEvent(activity, this, TechSensorTrackEvent.TECH_LOAN_MARKET_CARD_ERROR, params);
    }

    /**
     * Stores the body under the key homeBody in the arguments bundle, which Android restores when
     * it recreates the fragment. HomeBody must therefore be Serializable.
     */
    public static EasyCashHomeCurrencyFragment newInstance(HomeBody homeBody) {
        EasyCashHomeCurrencyFragment homeCredit10DayFragment = new EasyCashHomeCurrencyFragment();

        Bundle args = new Bundle();
        args.putSerializable("homeBody", homeBody);
        homeCredit10DayFragment.setArguments(args);
        return homeCredit10DayFragment;
    }

    /**
     * While the auth order runs, loading is shown and HomeCore's bubble flag is true. onComplete
     * undoes both steps.
     */
    private void startAuthFlow() {
        AuthUtils.getInstance(activity, apiHelper, userSession).startAuthOrder(activity, new AuthUtils.IAuthCallBack() {
            @Override
            public void onComplete() {
                hideLoading();
                HomeCore.getInstance().setBubbleShown(false);
            }

            @Override
            public void onStart() {
                showLoading();
                HomeCore.getInstance().setBubbleShown(true);
            }
        });
    }

    /**
     * PENDING keeps polling. startStatusPolling starts the timer on the first result and ignores
     * later calls while the timer lives. Any other status stops the timer and asks an
     * IHomeContract host to reload the home view, which ends the cycle.
     */
    private void handleBizCheckResult(BizCheckResultInfo info) {
        switch (CheckStatus.fromName(info.checkGroupStatus)) {
            case PENDING:
                startStatusPolling();
                break;
            default:
                RxUtil.dispose(timerDisposable);
                if (activity instanceof IHomeContract) {
                    ((IHomeContract) activity).refreshHomeView();
                }
                break;
        }
    }

    /**
     * IN_REVIEW keeps polling. Any other status stops the timer, then opens the live check if
     * jumpToLiving is set, or else may open loan input. In either case it still asks the host to
     * refresh.
     */
    private void handleCreditsInfo(CreditsInfoResponse.CreditsInfo creditsInfo) {
        switch (creditsInfo.creditsStatus) {
            case IN_REVIEW:
                startStatusPolling();
                break;
            default:
                RxUtil.dispose(timerDisposable);
                if (creditsInfo.jumpToLiving) {
                    startLiveCheck();
                } else if (AutoJumpPageUtil.shouldJumpToCreateOrderPage(homeBody, creditsInfo)) {
                    refreshAndJumpToLoanInput(true, "creditStatusV2");
                }

                if (activity instanceof IHomeContract) {
                    ((IHomeContract) activity).refreshHomeView();
                }
                break;

        }

    }

    /**
     * Shows loading here, and reapplyLoan hides it when the request finishes. The app list is
     * collected under the scene name homePageReapply and passed on unchanged.
     */
    private void fetchAppListAndReapply(boolean submitFromUser) {
        showLoading();
        new AppListUtils(activity).tryGetAppList("homePageReapply", new AppListCallBack<List<AppInfo>>() {
            @Override
            public void onResult(List<AppInfo> data) {
                reapplyLoan(data, submitFromUser);
            }
        });
    }

    /**
     * submitFromUser is sent as given; the one caller passes true. On success, loading is hidden
     * and the main home view is reloaded. On error, the inherited handling runs first and then
     * loading is hidden.
     */
    private void reapplyLoan(List<AppInfo> appInfoList, boolean submitFromUser) {
        LoanReapplyRequest request = new LoanReapplyRequest();
        request.appInfoList = appInfoList;
        request.submitFromUser = submitFromUser;

        apiHelper.getApi().reapply(request)
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    protected void onError(Throwable error, BooleanResponse response) {
                        super.onError(error, response);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        hideLoading();
                        refreshMainHomeView();
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * Reports which page an automatic jump opened. Callers pass either
     * AutoJumpPageUtil.getAutoJumpPage or the literal order. The observer is tied to an
     * EmptyCallBack instead of this fragment, and the success result is ignored.
     */
    private void reportAutoJumpLevel(String jumpAuthOrderLevel) {
        apiHelper.getApi().reportAutoJumpLevel2(jumpAuthOrderLevel)
                .subscribe(new IdnObserver<BooleanResponse>(new EmptyCallBack<>(activity)) {
                    @Override
                    public void onSuccess(BooleanResponse response) {

                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * Follows the same flow as reapplyLoan, but without an app list. Loading stays shown until the
     * request succeeds or fails, and success reloads the main home view.
     */
    private void submitCalcCredits4(boolean submitFromUser) {
        showLoading();
        SubmitCalcCreditsRequest body = new SubmitCalcCreditsRequest();
        body.submitFromUser = submitFromUser;
        apiHelper.getApi()
                .submitCalcCredits(body)
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    protected void onError(Throwable error, BooleanResponse response) {
                        super.onError(error, response);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        hideLoading();
                        refreshMainHomeView();
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * 额度审批状态 短轮训
     */
    private void startStatusPolling() {
        // Only one polling timer may run at a time. A PENDING, IN_REVIEW or unfinished order
        // result calls this again on every tick, and this guard makes those calls no-ops while the
        // timer is alive. Any other result disposes the timer, which ends polling.
        Disposable disposable = timerDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }

        // The interval waits 10 seconds before its first tick and then repeats every 10 seconds.
        // Ticks land at 10s, 20s, 30s and so on. Each tick calls refreshStatusData on the main
        // thread, and errors go to DevUtil.throwIfDebug. refreshView has already made the first,
        // immediate request, so the timer only adds repeats.
        timerDisposable = duringActive(Flowable.interval(10, 10, TimeUnit.SECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> refreshStatusData(), DevUtil::throwIfDebug);
    }

    /**
     * Sends nothing when either value is empty. A JSON failure while filling the event is passed
     * to DevUtil.throwIfDebug and does not propagate.
     */
    private void trackLoanMarketClick(String displayPosition, String loanMarketUser) {
        if (!TextUtils.isEmpty(displayPosition) && !TextUtils.isEmpty(loanMarketUser)) {
            try {
                SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_LOAN_MARKET_CLICK;
                JSONObject obj = sensorTrackEvent.getTrackEventObj();
                obj.put("display_position", displayPosition);
                obj.put("loanmarket_user", loanMarketUser);
                logSensorEvent(sensorTrackEvent.getEventName(), obj);
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
            }
        }
    }

    /**
     * Runs on every refreshView. It loads the waiting-for-payment survey only when the user is
     * PAYING.
     */
    private void maybeShowSurvey() {
        if (homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.PAYING)) {
            ECSurveyUtils surveyUtils = new ECSurveyUtils(activity, UserSatisfactionSurveyScene.SCENE_WAIT_FOR_PAYMENT);
            surveyUtils.loadSurvey();
        }
    }

    /**
     * Used for both REJECTED and REPAYMENT users. It passes the server-supplied loanTipsPopUp map.
     */
    private void showRejectedH5Dialog(Map<String, Object> data) {
        RejectedH5DlgUtils.showRejectPromptWithMap(activity, data);
    }

    /**
     * A main button does not act on the cached body. It first fetches a fresh sub-home page, with
     * loading shown and the bubble flag set.
     */
    private void reloadHomeForStatus(final UserDisplayStatus status, String buttonName) {

        showLoading();

        HomeCore homeCore = HomeCore.getInstance();
        homeCore.setBubbleShown(true);
        apiHelper.getApi().subHomePage(getTriggerSourceName())
                .subscribe(new IdnObserver<HomeResponse>(this) {
                    @Override
                    public void onSuccess(HomeResponse response) {
                        // Compares the fresh body with the cached homeBody so that any drift
                        // between them is reported.
                        HomeCore.getInstance().reportDisplayStatusMismatch(response.body, homeBody);

                        // If the fresh status differs from the one the button was chosen for, and
                        // the user is not in a loan status, it forces a full home refresh and
                        // stops. It returns here without hiding loading or clearing the bubble
                        // flag.
                        if (!TextUtils.equals(status.name(), response.body.userInfo.displayStatus)
                                && !response.body.userInfo.isInLoanStatus()) {
                            if (activity instanceof EasyCashMainActivity) {
                                ((EasyCashMainActivity) activity).refreshHomeView(true);
                            }
                            return;
                        }

                        // Acts again with isMainButton false. That sends the second pass down the
                        // sub-button branches, so it cannot loop back into this method. For
                        // example, a main click on ENABLE_CREATE_ORDER that comes back
                        // ENABLE_CREATE_ORDER opens ECLoanInputActivity with the fresh body.
                        handleHomeButtonAction(response.body, false, buttonName);
                        hideLoading();
                        HomeCore.getInstance().setBubbleShown(false);
                    }

                    @Override
                    protected void onError(Throwable error, HomeResponse response) {
                        super.onError(error, response);
                        hideLoading();
                        HomeCore.getInstance().setBubbleShown(false);
                        // Failures are reported as main-button errors, using the message from the
                        // response status.
                        reportHomeButtonError(true, response.status.formatErrorMessageString(), buttonName);
                    }
                });
    }

    private void startLiveCheck() {
        // The live check receives the logged-in user's mobile number from userSession.
        LiveDetectionArgs args = new LiveDetectionArgs(7, userSession.getUserInfo().mobileNumber, null);
        ECLiveCheckPreviewSimpleActivity.startECLiveCheckPreviewSimpleActivity(activity, args);
    }

    /**
     * 卡片按钮点击后的跳转
     */
    private void handleHomeButtonAction(HomeBody homeBody, boolean isMainButton, String buttonName) {
        // fromName maps the status string to the enum, and the switch below acts on it.
        // Login-click tracking happens only for main buttons. Any status without a case is
        // reported as an unknown-status button error.
        UserDisplayStatus status = UserDisplayStatus.fromName(homeBody.userInfo.displayStatus);
        if (isMainButton) {
            trackLoginClick(homeBody.reportContent);
        }
        switch (status) {
            case NOT_APPLIED:
                startAuthFlow();
                break;

            case NOT_LOGIN:
                activity.jumpToLoginOrRegisterPage();
                break;
            case ENABLE_REAPPLIED:
                // When a jump URL is present, it opens that URL with the loan market rule appended
                // and tracks the click as home_only_button. Otherwise it collects the app list and
                // reapplies, with submitFromUser set to true.
                if (!TextUtils.isEmpty(homeBody.userInfo.buttonJumpUrl)) {
                    RouteCenter.openUrl(activity, LoanMarketsUtils.appendLoanMarketRule(homeBody.userInfo.buttonJumpUrl, homeBody.userInfo.loanMarketRule));
                    trackLoanMarketClick("home_only_button", homeBody.userInfo.loanMarketRule);
                } else {
                    fetchAppListAndReapply(true);
                }

                // Tracks the reapply click with the URL, or an empty string when there is none.
                // This event is sent on both paths.
                String args = new JsonParamsBuilder().forKey("url").value(TextUtils.isEmpty(homeBody.userInfo.buttonJumpUrl) ? "" : homeBody.userInfo.buttonJumpUrl)
                        .toJsonString();

                ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.loanHomeReapplyApplyNowClick, args);
                break;

            case ENABLE_CALCULATE_CREDITS:
                submitCalcCredits4(true);
                break;

            // Both statuses share one path. A main button reloads the page first, and a sub-button
            // opens loan input directly with the given body.
            case CREDITS_DECREASE_QUICK_ORDER:
            case ENABLE_CREATE_ORDER:
                if (isMainButton) {
                    LoanTrack.getInstance().trackHomeLoanBtnClick(activity);

                    reloadHomeForStatus(status, buttonName);
                } else {
                    ECLoanInputActivity.startECLoanInputActivity(activity, homeBody);
                }
                break;

            case REPAYMENT:
                // Shows the popup only when shouldShowRepaymentHome is true. Otherwise it logs the
                // click and switches the host to the bill tab.
                if (shouldShowRepaymentHome(homeBody.userInfo.repaymentHomeDisplayStrategy, homeBody.userInfo.exactStatus)) {
                    showRejectedH5Dialog(homeBody.userInfo.loanTipsPopUp);
                } else {
                    logEvent(EasycashUmengEvent.homeRepaymentBtnClick);
                    ((EasyCashMainActivity) activity).gotoBillTab();
                }
                break;

            // These statuses share one path. A main button reloads the page, and a sub-button
            // opens the sub-home container in its in-review mode.
            case REVIEW:
            case COMMON_ON_CHECKING:
            case PAYING:
                if (isMainButton) {
                    reloadHomeForStatus(status, buttonName);
                } else {
                    activity.startActivity(EasyCashSubHomeContainerActivity.args(activity, homeBody, SubHomeContainerType.inReviewContract));

                }
                break;

            case IMAGE_REUPLOAD:
                logEvent(EasycashUmengEvent.homeImageReUploadClick);
                ReUploadActivity.startReUploadActivity(activity);
                break;

            case NEED_SUPPLEMENT:
                startLiveCheck();
                break;

            // A main button reloads the page first. A sub-button opens the signature page through
            // HomeCore.
            case ORDER_PRE_CHECK:
                if (isMainButton) {
                    reloadHomeForStatus(status, buttonName);
                } else {
                    HomeCore.getInstance().openSignaturePageOnHomePage(activity, this, homeBody);
                }
                break;


            // Tries three options in order. First, the popup, when shouldShowRejectedHome is true
            // and popup data exists. Second, the jump URL with the loan market rule. Third, an
            // error report. The rejected click is tracked whichever option runs.
            case REJECTED:
                if (shouldShowRejectedHome(homeBody.userInfo.rejectHomeDisplayStrategy, homeBody.userInfo.exactStatus) &&
                        homeBody.userInfo.loanTipsPopUp != null) {
                    showRejectedH5Dialog(homeBody.userInfo.loanTipsPopUp);
                } else if (!TextUtils.isEmpty(homeBody.userInfo.buttonJumpUrl)) {

                    RouteCenter.openUrl(activity, LoanMarketsUtils.appendLoanMarketRule(homeBody.userInfo.buttonJumpUrl, homeBody.userInfo.loanMarketRule));
                    trackLoanMarketClick("home_only_button", homeBody.userInfo.loanMarketRule);
                } else {
                    reportHomeButtonError(true, "REJECTED buttonJumpUrl is empty", buttonName);
                }

                trackRejectedUserDisplay(EasycashUmengEvent.rejectedBtnClick);
                break;
            default:
                reportHomeButtonError(true, "userDisplayStatus=" + status + " is unknown", buttonName);
                break;
        }
    }

    /**
     * The click listener captures this homeBody argument, so a click acts on the body bound at
     * render time. Compare showStatusCard, which reads the field.
     */
    private void showCreditCard(HomeBody homeBody) {

        hccCreditCard.setVisibility(View.VISIBLE);
        hccCreditCard.refresh(activity, this, homeBody.userInfo);
        // Assumes canOrderPageResponse is present, because it is dereferenced to pass
        // home366DisplayStrategy.
        hccCreditCard.refreshNotice(activity, this, homeBody.notice, homeBody.userInfo.canOrderPageResponse.home366DisplayStrategy);
        hccCreditCard.setHomeCreditCardListener(text -> onCreditCardClick(homeBody, text));
    }

    /**
     * Only binds data and makes the card visible; no click listener is set on it here.
     */
    private void showRevolvingCreditCard(HomeBody homeBody) {
        hnrccRevolvingCreditCard.setVisibility(View.VISIBLE);

        hnrccRevolvingCreditCard.setCardData(activity,this,homeBody.userInfo);

    }


    /**
     * The card is bound from the display status and homePageMainCardInfo. Its listener calls
     * onStatusCardClick, which uses the fragment's homeBody field.
     */
    private void showStatusCard(HomeBody homeBody) {
        hscStatusCard.setVisibility(View.VISIBLE);
        hscStatusCard.bindCard(activity, this,
                UserDisplayStatus.fromName(homeBody.userInfo.displayStatus), homeBody.userInfo.homePageMainCardInfo);
        hscStatusCard.refreshNotice(activity, this, homeBody.notice);
        hscStatusCard.setHomeStatusCardListener(text -> onStatusCardClick(text));
    }

    /**
     * Each status branch shows one of the credit card, the revolving card or the status card, and
     * hides the others it touches. A revolvingReviewDisplayStrategy of B selects the revolving
     * card for ENABLE_CREATE_ORDER, REPAYMENT, REVIEW, COMMON_ON_CHECKING, PAYING and, without
     * loan-market display, REJECTED. Unlisted statuses fall to default and leave all visibility
     * unchanged.
     */
    private void updateCardsByStatus(HomeBody homeBody) {

        switch (UserDisplayStatus.fromName(homeBody.userInfo.displayStatus)) {
            case NOT_APPLIED:
            case NOT_LOGIN:
            case ENABLE_REAPPLIED:
            case ENABLE_CALCULATE_CREDITS:
            case CREDITS_DECREASE_QUICK_ORDER:
                hscStatusCard.setVisibility(View.GONE);
                homeQuickRepayCard.setVisibility(View.GONE);
                hnrccRevolvingCreditCard.setVisibility(View.GONE);

                showCreditCard(homeBody);
                // Of the five grouped statuses, only ENABLE_REAPPLIED also records a loan market
                // exposure.
                if (UserDisplayStatus.fromName(homeBody.userInfo.displayStatus) == UserDisplayStatus.ENABLE_REAPPLIED) {
                    trackLoanMarketShow();
                }
                break;


            /**
             * 可下单
             */
            case ENABLE_CREATE_ORDER:
                hscStatusCard.setVisibility(View.GONE);
                homeQuickRepayCard.setVisibility(View.GONE);
                if (TestDisplayStrategy.B == TestDisplayStrategy.fromName(homeBody.userInfo.revolvingReviewDisplayStrategy)) {
                    hccCreditCard.setVisibility(View.GONE);
                    showRevolvingCreditCard(homeBody);
                } else {
                    hnrccRevolvingCreditCard.setVisibility(View.GONE);
                    showCreditCard(homeBody);
                }

                break;

            case REPAYMENT:
                hscStatusCard.setVisibility(View.GONE);
                homeQuickRepayCard.setVisibility(View.GONE);

                if (TestDisplayStrategy.B == TestDisplayStrategy.fromName(homeBody.userInfo.revolvingReviewDisplayStrategy)) {
                    hccCreditCard.setVisibility(View.GONE);
                    showRevolvingCreditCard(homeBody);
                } else {
                    hnrccRevolvingCreditCard.setVisibility(View.GONE);
                    showCreditCard(homeBody);
                }

                // Checked on every REPAYMENT render, using maxPayoutOrderId. The utility decides
                // whether the dialog actually appears.
                new SetPasswordDialogUtil(activity).maybeShowSetPasswordDialog(homeBody.userInfo.maxPayoutOrderId);

                break;

            case REVIEW:
            case COMMON_ON_CHECKING:
                hccCreditCard.setVisibility(View.GONE);
                homeQuickRepayCard.setVisibility(View.GONE);

                if (TestDisplayStrategy.B == TestDisplayStrategy.fromName(homeBody.userInfo.revolvingReviewDisplayStrategy)) {
                    hscStatusCard.setVisibility(View.GONE);
                    showRevolvingCreditCard(homeBody);
                } else {
                    hnrccRevolvingCreditCard.setVisibility(View.GONE);
                    showStatusCard(homeBody);
                }

                // In this branch the status is REVIEW or COMMON_ON_CHECKING, so
                // trackRejectedUserDisplay returns early unless the stored homeBody differs.
                trackRejectedUserDisplay(EasycashUmengEvent.rejectedDisplay);
                break;
            case IMAGE_REUPLOAD:
            case NEED_SUPPLEMENT:
            case ORDER_PRE_CHECK:
                hccCreditCard.setVisibility(View.GONE);
                homeQuickRepayCard.setVisibility(View.GONE);
                hnrccRevolvingCreditCard.setVisibility(View.GONE);

                showStatusCard(homeBody);
                trackRejectedUserDisplay(EasycashUmengEvent.rejectedDisplay);
                break;

            /**
             * - 被拒
             */
            case REJECTED:
                // The priority order is: loan-market display first, which shows the status card.
                // Then strategy B, which shows the revolving card. Then shouldShowRejectedHome,
                // which shows the credit card. Anything else shows the status card. For example,
                // with no loan market, strategy A, reject strategy B and exactStatus CANCELLED,
                // the credit card is shown.
                if (homeBody.userInfo.isLoanMarketDisplayStrategy()) {
                    hccCreditCard.setVisibility(View.GONE);
                    hnrccRevolvingCreditCard.setVisibility(View.GONE);
                    showStatusCard(homeBody);
                } else {
                    if (TestDisplayStrategy.B == TestDisplayStrategy.fromName(homeBody.userInfo.revolvingReviewDisplayStrategy)) {
                        hscStatusCard.setVisibility(View.GONE);
                        hccCreditCard.setVisibility(View.GONE);

                        showRevolvingCreditCard(homeBody);
                    } else {
                        if (shouldShowRejectedHome(homeBody.userInfo.rejectHomeDisplayStrategy, homeBody.userInfo.exactStatus)) {
                            showCreditCard(homeBody);
                            hscStatusCard.setVisibility(View.GONE);
                            hnrccRevolvingCreditCard.setVisibility(View.GONE);
                        } else {
                            hccCreditCard.setVisibility(View.GONE);
                            hnrccRevolvingCreditCard.setVisibility(View.GONE);
                            showStatusCard(homeBody);
                        }
                    }
                }
                // Every REJECTED path hides quick repay and records both the rejected display and
                // the loan market exposure.
                homeQuickRepayCard.setVisibility(View.GONE);
                trackRejectedUserDisplay(EasycashUmengEvent.rejectedDisplay);
                trackLoanMarketShow();
                break;

            case PAYING:
                hccCreditCard.setVisibility(View.GONE);
                if (TestDisplayStrategy.B == TestDisplayStrategy.fromName(homeBody.userInfo.revolvingReviewDisplayStrategy)) {
                    hscStatusCard.setVisibility(View.GONE);
                    showRevolvingCreditCard(homeBody);
                } else {
                    hnrccRevolvingCreditCard.setVisibility(View.GONE);
                    showStatusCard(homeBody);
                }
                // Only PAYING leaves the quick repay card to depend on data. It becomes visible
                // when the body holds a non-empty supported bank list.
                updateQuickRepayCard(homeBody.userInfo.directDebitBankListInfo);
                trackRejectedUserDisplay(EasycashUmengEvent.rejectedDisplay);
                break;

            default:
                break;
        }

    }

    /**
     * A missing top area is replaced by a freshly built HomeTopArea. That way the view is always
     * rebound and never keeps content from an earlier body.
     */
    private void updateTopArea(HomeBody homeBody) {
        HomeTopArea topArea = homeBody.topArea;
        if (topArea == null) {
            topArea = new HomeTopArea();
            htvTopArea.bindTopArea(activity, EasyCashHomeCurrencyFragment.this, topArea);
        } else {
            htvTopArea.bindTopArea(activity, EasyCashHomeCurrencyFragment.this, topArea);
        }
    }

    /**
     * The card is hidden when the info is null or has no supported banks. Otherwise it is bound,
     * shown, and its exposure and bank list are tracked again on every render.
     */
    private void updateQuickRepayCard(DirectDebitBankListInfo directDebitBankList) {
        if (directDebitBankList == null || CollectionUtils.isEmpty(directDebitBankList.supportBankList)) {
            homeQuickRepayCard.setVisibility(View.GONE);
        } else {
            homeQuickRepayCard.bindBankList(activity, directDebitBankList);
            homeQuickRepayCard.setVisibility(View.VISIBLE);
            ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.quickPayCardHomeV2Show);
            trackDirectDebitBanks(directDebitBankList);
        }
    }

    /**
     * With no data or an empty repaymentCard, both cards are hidden. Strategy B or C selects the
     * V2 card, which gets refreshMainHomeView as its callback. Any other value, including one that
     * fromName does not recognise, selects the older card with its guide bubble.
     */
    public void updateRepaymentCard(HomeRepaymentInfo homeRepaymentInfo, HomePageGuideBubbleInfo guideBubbleInfo) {

        if (null == homeRepaymentInfo || CollectionUtils.isEmpty(homeRepaymentInfo.repaymentCard)) {
            hrcRepaymentCard.setVisibility(View.GONE);
            hrcRepaymentCardV2.setVisibility(View.GONE);
            return;
        }
        if (TestDisplayStrategy.B == TestDisplayStrategy.fromName(homeRepaymentInfo.repaymentEnhancementStrategy)
                || TestDisplayStrategy.C == TestDisplayStrategy.fromName(homeRepaymentInfo.repaymentEnhancementStrategy)) {
            hrcRepaymentCard.setVisibility(View.GONE);
            hrcRepaymentCardV2.setVisibility(View.VISIBLE);
            hrcRepaymentCardV2.bindCardData(activity, this, homeRepaymentInfo.repaymentCard, this::refreshMainHomeView);
        } else {
            hrcRepaymentCard.setVisibility(View.VISIBLE);
            hrcRepaymentCardV2.setVisibility(View.GONE);
            hrcRepaymentCard.refreshData(activity, this, homeRepaymentInfo, guideBubbleInfo);
        }
    }

    /**
     * Chooses the slot and hands it to the inherited overload that takes a single HomeBannerView.
     */
    private void updateBannerVisibility(HomeBody homeBody) {
        if (homeBody.isShowBannerDownV2()) {
            hbvBanner.setVisibility(View.GONE);
            updateBannerVisibility(hbvBanner2);
        } else {
            updateBannerVisibility(hbvBanner);
            hbvBanner2.setVisibility(View.GONE);
        }
    }

    /**
     * Read from the session's config on every refresh, not from the home body.
     */
    private void bindTkbValue() {
        tvTkbValue.setText(userSession.getEcConfig().cashLoanTkbConfig.externalTKBNumString);
    }


    private void refreshToolbar() {
        htnvHomeToolbar.setup(activity);
    }

    /**
     * Runs once from refreshView and again on each timer tick. It dispatches on the stored
     * homeBody: COMMON_ON_CHECKING checks the business, REVIEW reads credits, and PAYING reads the
     * latest order. Any other status may trigger an automatic jump to loan input.
     */
    public void refreshStatusData() {
        if (homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.COMMON_ON_CHECKING)) {
            requestBizCheckResult(homeBody.userInfo.bizCheckInfo);
        } else if (homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.REVIEW)) {
            requestCreditsInfo();
        } else if (homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.PAYING)) {
            requestLatestOrder();
        } else {
            if (AutoJumpPageUtil.shouldAutoJumpToLoanPage(homeBody)) {
                refreshAndJumpToLoanInput(true, "refreshV2");
            }
        }
    }

    /**
     * Disposes the previous request before subscribing. onSubscribe stores the new disposable, so
     * the next tick or onPause can cancel it. Only a successful response reaches
     * handleBizCheckResult, so only success can start or stop the timer.
     */
    private void requestBizCheckResult(BizCheckResultInfo bizCheckInfo) {
        RxUtil.dispose(pendingDisposable);
        apiHelper.getApi().bizCheckResult(bizCheckInfo.businessId, bizCheckInfo.businessType, bizCheckInfo.checkTypeGroup)
                .subscribe(new IdnObserver<BizCheckResultResponse>(this) {
                    @Override
                    public void onSuccess(BizCheckResultResponse response) {
                        handleBizCheckResult(response.body);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        pendingDisposable = d;
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * Uses the same cancel-then-store pattern as requestBizCheckResult. A successful response goes
     * to handleCreditsInfo.
     */
    private void requestCreditsInfo() {
        RxUtil.dispose(pendingDisposable);
        apiHelper.getApi().creditsInfo()
                .subscribe(new IdnObserver<CreditsInfoResponse>(this) {
                    @Override
                    public void onSuccess(CreditsInfoResponse response) {
                        handleCreditsInfo(response.body);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        pendingDisposable = d;
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * Uses the same cancel-then-store pattern as requestBizCheckResult. A successful response goes
     * to handleLatestOrder.
     */
    private void requestLatestOrder() {
        RxUtil.dispose(pendingDisposable);

        apiHelper.getApi().getLatestOrder()
                .subscribe(new IdnObserver<GetLatestOrderResponse>(this) {
                    @Override
                    public void onSuccess(GetLatestOrderResponse response) {
                        handleLatestOrder(response.body);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        pendingDisposable = d;
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * Only READY counts as final. Every other order status, including one that fromName does not
     * recognise, keeps polling through startStatusPolling.
     */
    public void handleLatestOrder(GetLatestOrderResponse.GetLatestOrderBody body) {
        if (OrderStatus.fromName(body.orderStatus) == OrderStatus.READY) {
            // 触发刷新接口 并且不应该再轮询
            RxUtil.dispose(timerDisposable);
            if (activity instanceof IHomeContract) {
                ((IHomeContract) activity).refreshHomeView();
            }
            return;
        }
        startStatusPolling();
    }

    /**
     * A missing response hides the card without reporting, while a response with an empty list or
     * empty main-area JSON is hidden and reported as a loan market error. The main area is looked
     * up under the name of LOAN_MARKET_DISPLAY_MAIN_AREA. The full element map is still passed to
     * the card.
     */
    private void refreshLoanMarketCard(HomeBody homeBody) {
        if (homeBody.userInfo == null || homeBody.userInfo.loanMarketCardForV2Response == null) {
            hlmcLoanMarketCard.setVisibility(View.GONE);
            return;
        }
        if (CollectionUtils.isEmpty(homeBody.userInfo.loanMarketCardForV2Response.loanMarketListCard)) {
            hlmcLoanMarketCard.setVisibility(View.GONE);
            reportLoanMarketError("v2 loanMarketListCard is empty");
            return;
        }
        HomeMainCardElement element = homeBody.userInfo.loanMarketCardForV2Response.loanMarketListCard.get(LoanMarketCardElementId.LOAN_MARKET_DISPLAY_MAIN_AREA.name());
        if (element == null || element.elementParam == null || TextUtils.isEmpty(element.elementParam.loanListJsonStr)) {
            hlmcLoanMarketCard.setVisibility(View.GONE);
            reportLoanMarketError("v2 loanListJsonStr is empty");
            return;
        }
        hlmcLoanMarketCard.setVisibility(View.VISIBLE);
        hlmcLoanMarketCard.refreshData(activity, this, homeBody.userInfo.loanMarketCardForV2Response.displayInH5,
                homeBody.userInfo.loanMarketCardForV2Response.loanListH5Url,
                homeBody.userInfo.loanMarketCardForV2Response.h5Height,
                homeBody.userInfo.loanMarketCardForV2Response.loanMarketListCard);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
    }

    /**
     * Reapplies the status bar padding before setting up the toolbar again, so the toolbar's top
     * inset follows the current window.
     */
    @Override
    public void onLoanStateUpdated() {
        super.onLoanStateUpdated();

        ScreenUtils.applyStatusBarPadding(htnvHomeToolbar);
        htnvHomeToolbar.setup(activity);
    }

    /**
     * Refreshes only the toolbar's unread marker; nothing else on the page changes.
     */
    @Override
    public void onCounterUpdated() {
        super.onCounterUpdated();
        htnvHomeToolbar.refreshUnreadPoint();
    }

    /**
     * The cards are bound before refreshStatusData, which may start an immediate request or a jump
     * to loan input. autoJumpToBill runs last, after the page is marked loaded, so the switch to
     * the bill tab happens only once every view has been bound.
     */
    @Override
    protected void refreshView(final HomeBody homeBody) {
        super.refreshView(homeBody);

        refreshToolbar();
        updateTopArea(homeBody);
        updateCardsByStatus(homeBody);

        updateRepaymentCard(homeBody.userInfo.repayment, homeBody.userInfo.homePageGuideBubbleInfo);
        updateMiddleCard(hmcMiddleCard);
        refreshLoanMarketCard(homeBody);
        updateBannerVisibility(homeBody);
        bindTkbValue();

        maybeShowSurvey();

        refreshStatusData();

        markPageLoadFinish("CurrencyFragment");

        autoJumpToBill(homeBody);
    }

    /**
     * May return null, as the annotation allows. The lookup is done by HomeFragmentHelper.
     */
    @Nullable
    @Override
    public IHomeContract getHomeContract() {
        return HomeFragmentHelper.findHomeContract(this);
    }

    /**
     * isMainButton chooses between the main and sub button error events. Every call in this class
     * passes true.
     */
    public void reportHomeButtonError(boolean isMainButton, String message, String buttonName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("error_message", message);
        params.put("button_name", buttonName);
        ThirdPartEventUtils.onSensorEvent(activity, this, isMainButton ? TechSensorTrackEvent.TECH_V2_HOME_MAIN_BTN_CLICK_ERROR :
                TechSensorTrackEvent.TECH_V2_HOME_SUB_BTN_CLICK_ERROR, params);
    }

    /**
     * Same as onStatusCardClick, except that it acts on the body captured when the credit card was
     * bound.
     */
    private void onCreditCardClick(HomeBody homeBody, String buttonName) {
        handleHomeButtonAction(homeBody, true, buttonName);

        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.gotoSubHome);
    }

    /**
     * True only when the strategy is exactly B and exactStatus names one of four statuses. A null
     * strategy compares as unequal. For example, B with CANCELLED gives true, B with OVERDUE gives
     * false, and A with anything gives false.
     */
    private boolean shouldShowRejectedHome(String rejectedHomeDisplayStrategy, String exactStatus) {
        if (TextUtils.equals(rejectedHomeDisplayStrategy, "B")) {
            return TextUtils.equals(EasyCashUserStatus.CAN_REAPPLY_IN_FUTURE.name(), exactStatus) ||
                    TextUtils.equals(EasyCashUserStatus.RELOAN_REJECTED.name(), exactStatus) ||
                    TextUtils.equals(EasyCashUserStatus.REJECTED.name(), exactStatus) ||
                    TextUtils.equals(EasyCashUserStatus.CANCELLED.name(), exactStatus);
        }
        return false;
    }

    /**
     * True only when the strategy is exactly B and exactStatus names one of five statuses. For
     * example, B with OVERDUE gives true, while B with CANCELLED gives false.
     */
    private boolean shouldShowRepaymentHome(String repaymentHomeDisplayStrategy, String exactStatus) {
        if (TextUtils.equals(repaymentHomeDisplayStrategy, "B")) {
            return TextUtils.equals(EasyCashUserStatus.RELOAN_READY.name(), exactStatus) ||
                    TextUtils.equals(EasyCashUserStatus.RELOAN_OVERDUE.name(), exactStatus) ||
                    TextUtils.equals(EasyCashUserStatus.READY.name(), exactStatus) ||
                    TextUtils.equals(EasyCashUserStatus.ACCEPTED_BUT_CAN_NOT_LOAN.name(), exactStatus) ||
                    TextUtils.equals(EasyCashUserStatus.OVERDUE.name(), exactStatus);
        }
        return false;
    }

    @OnClick({R.id.tv_tkb, R.id.tv_tkb_value})
    public void onClickTkb() {
        // Returns early when BaseUtils.isRapidClick500 reports a repeat tap, so one tap cannot
        // open stacked tooltips.
        if (BaseUtils.isRapidClick500()) return;
        // The offsets are given in dp and converted to pixels. At a density of 2 they become -52
        // and -56 px, which moves the tooltip left of and above the value text.
        int offsetX = (int) BaseUtils.dpToPx(-26f, activity);
        int offsetY = (int) BaseUtils.dpToPx(-28f, activity);
        tooltip.showTooltipList(tvTkbValue, userSession.getEcConfig().cashLoanTkbConfig.internalList, offsetX, offsetY);
    }

    /**
     * Each of these lifecycle helpers hands the runnable to LifecycleUtils and returns a
     * Disposable, which can cancel the pending run.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }


    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_home_currency;
    }

    /**
     * Adds nothing to the inherited creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // init must run before onClickTkb, which uses the tooltip.
        tooltip = new EasyCashTooltip(activity);
    }

    /**
     * Cancels the in-flight status request and the timer, then clears timerDisposable. onResume
     * here does not restart polling. Polling resumes only when a later status result calls
     * startStatusPolling again. The guide animations on both credit cards are cancelled as well.
     */
    @Override
    public void onPause() {
        super.onPause();

        RxUtil.dispose(pendingDisposable);
        RxUtil.dispose(timerDisposable);
        timerDisposable = null;
        hccCreditCard.cancelGuideAnimation();
        hnrccRevolvingCreditCard.cancelGuideAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records a home page exposure only when the stored status is ENABLE_CREATE_ORDER.
        if (UserDisplayStatus.fromName(homeBody.userInfo.displayStatus) == UserDisplayStatus.ENABLE_CREATE_ORDER) {
            LoanTrack.getInstance().trackHomePageExpose();
        }
    }

    /**
     * The request uses getTriggerSourceName(), while triggerSourceName is used only in tracking.
     * Both callers here pass true for reportTrack.
     */
    public void refreshAndJumpToLoanInput(final boolean reportTrack, String triggerSourceName) {
        showLoading();
        apiHelper.getApi().subHomePage(getTriggerSourceName())
                .subscribe(new IdnObserver<HomeResponse>(this) {

                    @Override
                    protected void onError(Throwable error, HomeResponse response) {
                        // On failure, loading is hidden, and the error is tracked only when
                        // reportTrack is set.
                        super.onError(error, response);
                        hideLoading();
                        if (reportTrack)
                            LoanTrack.trackAutoJumpLoanPage(response.status.formatErrorMessageString(), activity, EasyCashHomeCurrencyFragment.this);
                    }

                    @Override
                    public void onSuccess(HomeResponse response) {
                        HomeCore.getInstance().reportDisplayStatusMismatch(response.body, homeBody);

                        final UserDisplayStatus status = UserDisplayStatus.fromName(response.body.userInfo.displayStatus);

                        // Loan input opens only if the fresh body is still ENABLE_CREATE_ORDER;
                        // any other status hides loading and tracks why it did not jump.
                        if (status == UserDisplayStatus.ENABLE_CREATE_ORDER) {
                            ECLoanInputActivity.startECLoanInputActivity(activity, response.body);

                            if (reportTrack) {
                                reportAutoJumpLevel("order");

                                LoanTrack.trackAutoJumpLoanPage("success", activity, EasyCashHomeCurrencyFragment.this);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("triggerSource", triggerSourceName);
                                params.put("displayStatus", status.name());
                                params.put("page", "order");
                                LoanTrack.trackAutoJumpPage(params, activity, EasyCashHomeCurrencyFragment.this);
                            }

                            // Loading stays up until the fragment reaches STOPPED, which keeps it
                            // covered while the loan input activity opens.
                            runOnEvent(LifecycleEvent.STOPPED, EasyCashHomeCurrencyFragment.this::hideLoading);
                        } else {
                            hideLoading();
                            LoanTrack.trackAutoJumpLoanPage("userDisplayStatus != UserDisplayStatus.ENABLE_CREATE_ORDER", activity, EasyCashHomeCurrencyFragment.this);
                        }
                    }
                });
    }

}
