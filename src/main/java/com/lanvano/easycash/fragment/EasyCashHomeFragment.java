/*
 * Hosts the home tab: loads the home response, writes it into the user session, picks one child
 * home fragment from the response's page version and user status, and swaps that child into the
 * root container, falling back to a network-error page on bad or failed responses. A refresh
 * starts in loadHomeData, flows through requestHomeData into handleHomeResponse, and from there
 * into applyHomeBody, updateHomeStatus and switchHomeFragment, which all read the shared homeBody
 * field. The requestingHome flag stops overlapping loads. It also shows a draggable floating icon,
 * a notification-permission dialog and queued home messages once a valid response has been
 * applied.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.SecureUtil;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.main.HomeMessageController;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.market.ResourceMarketTransform;
import com.lanvano.easycash.business.market.ResourceTracCenter;
import com.lanvano.easycash.business.market.ResourceType;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.EventLoginOrRegisterFlowFinish;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.enums.EasyCashHomeStatus;
import com.lanvano.easycash.models.enums.HomeModuleCardKey;
import com.lanvano.easycash.models.enums.PageVersion;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.TrackUtils;
import com.lanvano.easycash.widght.ECSwipeRefreshLayout;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.dialogmanager.DialogHandler;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.FloatingIcon;
import com.lanvano.idnbaselib.model.FloatingIconResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.DragImageView;
import com.caldevio.android.imageloaderlib.Imager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Relies on activity, apiHelper, userSession, lifecycleEventProcessor, showLoading, hideLoading
 * and the trigger-source accessors from its base class, and expects its host activity to be an
 * EasyCashMainActivity for the toolbar, tab and dialog calls.
 */
public class EasyCashHomeFragment extends EasyCashBaseFragment {
    @BindView(R.id.cl_network_error)
    ConstraintLayout clNetworkError;
    @BindView(R.id.root_container)
    FrameLayout flRootContainer;
    @BindView(R.id.srl_refresh)
    ECSwipeRefreshLayout srlRefresh;
    @BindView(R.id.div_floating_icon)
    DragImageView divFloatingIcon;

    /**
     * Status of the child that is currently shown; switchHomeFragment compares against it to
     * decide between building a new child and updating the existing one, and it is saved and
     * restored through the bundle.
     */
    private EasyCashHomeStatus homeStatus;

    /**
     * Latest response body, assigned in handleHomeResponse before its null check, so it can be
     * null or lack userInfo; getExactStatus guards against both.
     */
    private HomeBody homeBody;

    /**
     * Set true by pull-to-refresh and retry, and assigned only there and in refreshHome; while
     * true, a LOAN child receives setHomeBody instead of refreshData.
     */
    private boolean pullRefresh;

    /**
     * Body of the last floating-icon response; the click handler uses it only for the
     * resource-market report.
     */
    @Nullable
    private FloatingIcon floatingIcon;

    /**
     * This and the next three fields are copied from the floating icon only when it is shown, and
     * the else branch does not clear them, so they keep the last shown icon's values for click
     * handling and tracking.
     */
    private String redirectUrl;

    private String floatingIconId;

    private String content;

    private String iconUrl;

    /**
     * True until the first requestHomeData call, which reads the preloaded response instead of
     * calling the API; restored from the bundle so a recreated fragment does not consume the
     * preload again.
     */
    boolean firstRefreshHomeData = true;

    /**
     * Set by onResume just before refreshHome so that refreshHome keeps the current trigger source
     * instead of overwriting it with OTHER; refreshHome clears it.
     */
    private boolean resumeRefresh = false;

    /**
     * Raised when a home request is subscribed and lowered in onError or onComplete; while it is
     * up, loadHomeData returns at once, which also skips the user-info, gift and loan-input steps.
     */
    boolean requestingHome = false;

    private EasyCashHomeBaseFragment currentFragment;

    /**
     * Created in initWebView and set to null in onDestroyView; showHomeMessage dereferences it.
     */
    private HomeMessageController homeMessageController;

    /**
     * Registered as the swipe listener in initRefreshLayout. The trigger source is set to
     * PULL_REFRESH before loading because requestHomeData reads it synchronously when it builds
     * the API call.
     */
    private void onPullRefresh() {
        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.homePullRefresh);
        setTriggerSource(ResourceLimitTriggerSource.PULL_REFRESH);
        pullRefresh = true;
        loadHomeData();
    }

    /**
     * Queues a task named "notification" on the given manager; when the manager shows it, HomeCore
     * asks for the permission, and both granted and denied mark the sub-home detached and remove
     * the task.
     */
    private void showNotificationDialog(DialogManager dialogManager) {
        final DialogTask dialogTask = new DialogTask("notification");
        dialogManager.addDialogTask(dialogTask, new DialogHandler() {
            @Override
            public void show() {
                HomeCore.getInstance().requestNotificationPermission(activity, new PermissionHelper.CallBack() {
                    @Override
                    public void granted(String permission) {
                        HomeCore.getInstance().markSubHomeDetached();
                        dialogManager.removeDialogTask(dialogTask);
                    }

                    @Override
                    public void denied(String permission) {
                        HomeCore.getInstance().markSubHomeDetached();
                        dialogManager.removeDialogTask(dialogTask);
                    }
                });
            }
        });
    }

    /**
     * Reads response.body without a check; it is only called from loadFloatingIcon after the body
     * has been tested for null.
     */
    private void reportFloatingIconExposure(FloatingIconResponse response) {
        JsonParamsBuilder builder = new JsonParamsBuilder()
                .forKey("id").value(response.body.id)
                .forKey("content").value(response.body.content)
                .forKey("imageUrl").value(response.body.iconUrl)
                .forKey("redirectUrl").value(response.body.redirectUrl);
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.homeWidgetExpose, builder.build());
    }

    /**
     * Adds material_id to the event's JSON before sending it; any exception from building or
     * sending goes to DevUtil.throwIfDebug instead of propagating.
     */
    private void trackSensorEventWithMaterial(SensorTrackEvent sensorTrackEvent, String materialId) {
        try {
            JSONObject trackEventObj = sensorTrackEvent.getTrackEventObj();
            trackEventObj.put("material_id",materialId);
            ThirdPartEventUtils.onSensorEvent(activity, this, sensorTrackEvent, trackEventObj);
        } catch (Exception exception) {
            DevUtil.throwIfDebug(exception);
        }
    }

    /**
     * Takes no arguments; saved state comes back through initParams.
     */
    public static EasyCashHomeFragment newInstance() {
        return new EasyCashHomeFragment();
    }

    /**
     * Loading is shown when the auth order starts and hidden on completion. Completion then posts
     * EventLoginOrRegisterFlowFinish, reports the jump through reportAutoJumpLevel23 and tracks it
     * with triggerSource "refresh", page "authentication" and the display status, which is empty
     * when no body is loaded.
     */
    private void startAuthFlow() {
        AuthUtils.getInstance(requireContext(), apiHelper, userSession).startAuthOrder(activity, new AuthUtils.IAuthCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
                EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
                reportAutoJumpLevel23();
                HashMap<String, String> events = new HashMap<>();
                events.put("triggerSource", "refresh");
                events.put("displayStatus", homeBody != null ? homeBody.getUserDisplayStatus() : "");
                events.put("page", "authentication");
                LoanTrack.trackAutoJumpPage(events, activity, EasyCashHomeFragment.this);
            }
        });
    }

    @OnClick(R.id.bt_retry)
    public void retry(View view) {
        // A retry while the swipe spinner is active is ignored, because a load is already in
        // progress.
        if (srlRefresh.isRefreshing()) {
            return;
        }
        // Both the content and the error page are hidden until the response decides which to show;
        // pullRefresh makes an unchanged LOAN child take the new body.
        pullRefresh = true;
        flRootContainer.setVisibility(View.GONE);
        clNetworkError.setVisibility(View.GONE);
        showLoading();
        loadHomeData();
    }

    /**
     * Fans out a refresh: user info when logged in, loan-input survey cancel, the home request,
     * the gift-package call and any pending gift dialog. Only the home request updates
     * requestingHome.
     */
    private void loadHomeData() {
        if (requestingHome) {
            return;
        }

        if (isUserLoggedIn()) {
            fetchUserInfo3();
        }
        // Cancels surveys on a loan-input child before the new body can replace or update it.
        refreshLoanInputFragment();
        requestHomeData();
        requestGiftPackageDivide();
        runGiftDialog();

    }

    /**
     * Copies name, mobile number, password flag, VIP flag and trace id into the session user; a
     * response without a body changes nothing.
     */
    private void updateUserInfo(UserResponse userResponse) {
        if (userResponse.body == null) {
            return;
        }
        UserGlobal userInfo = userSession.getUserInfo();
        userInfo.userName = userResponse.body.name;
        userInfo.mobileNumber = userResponse.body.mobileNumber;
        userInfo.hasPassword = userResponse.body.hasPassword;
        userInfo.loanVipUser = userResponse.body.loanVipUser;
        userInfo.updateTraceId(userResponse.body.traceId);
        // A failure while setting the Facebook user ID is sent to CrashReporter so the mobile
        // number is still saved below.
        try {
            AppEventsLogger.setUserID(userResponse.body.mobileNumber);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        SharedPreferenceUtils.saveString(activity, "userMobile", userResponse.body.mobileNumber);
    }

    /**
     * Responses that arrive while the fragment is not resumed are dropped without touching
     * homeBody; requestingHome is still cleared by the observer's onComplete.
     */
    private void handleHomeResponse(HomeResponse homeResponse) {
        if (!isResumed()) {
            return;
        }
        homeBody = homeResponse.body;
        // A body without userInfo is treated like a missing body: full display is reported, a
        // data-error toast is shown and the error page replaces the content.
        if (homeBody == null || homeBody.userInfo == null) {
            reportFullDisplay();
            BaseUtils.showNormalToast(activity, getString(R.string.data_error_message));
            showNetworkError();
            ((EasyCashMainActivity) activity).refreshToolBarViewForHomeTransparent();
            return;
        }
        // The body is applied to the session before isFinishAuth is read and before
        // updateHomeStatus chooses the child, so those steps run after the session holds this
        // response's values.
        showContent();
        applyHomeBody(homeResponse.body);
        if (userSession.getUserInfo().isFinishAuth()) {
            checkNotificationPermission();
        }
        // The child is swapped in before home messages, the floating icon and the next queued
        // dialog, so those are shown over the new child.
        updateHomeStatus();
        ((EasyCashMainActivity) activity).tryGotoLoginPageWithDiversionV2();
        showHomeMessage();
        loadFloatingIcon();
        if (activity instanceof EasyCashMainActivity) {
            ((EasyCashMainActivity) activity).sendBottomTabRequest();
        }
        ((EasyCashMainActivity) activity).getBillingOrderCountTipRequestForLoggedIn();
        // Shows the next queued dialog, which can be the notification task queued by
        // checkNotificationPermission above.
        activity.getDialogManager().showNextDialog();
        ((EasyCashMainActivity) activity).refreshToolBarViewForHome();
        ((EasyCashMainActivity) activity).fetchPermissionSwitchConfig();
        // When the body asks for an automatic jump, the auth flow starts and HomeCore is marked as
        // logged in.
        if (homeBody.isAutoJumpAuthPage(activity)) {
            startAuthFlow();
            HomeCore.getInstance().setLoggedIn(true);
        }
    }

    /**
     * Runs only when HomeCore allows the type-D notification popup and the activity is alive. It
     * uses the activity's DialogManager, or a new one when that is null, and shows the dialog now
     * if the lifecycle is RESUMED, otherwise on the next RESUMED event.
     */
    private void checkNotificationPermission() {
        if (!HomeCore.getInstance().shouldShowNotificationPopupTypeD()) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogManager dialogManager = activity.getDialogManager();
        DialogManager manager = dialogManager == null ? new DialogManager() : dialogManager;
        Runnable runnable = () -> showNotificationDialog(manager);
        if (lifecycleEventProcessor.getValue() == LifecycleEvent.RESUMED) {
            runnable.run();
        } else {
            runOnEvent(LifecycleEvent.RESUMED, runnable);
        }
    }

    /**
     * Shows the icon only when the body exists and both iconUrl and redirectUrl are non-empty;
     * otherwise the view is hidden. A shown icon is reported through the app-resource report, the
     * resource-market exposure, the event tracker and the sensor event.
     */
    private void loadFloatingIcon() {
        apiHelper.getApi().floatingIcon().subscribe(new IdnObserver<FloatingIconResponse>(this) {
            @Override
            public void onSuccess(FloatingIconResponse floatingIconResponse) {
                floatingIcon = floatingIconResponse.body;
                if (floatingIcon != null && !TextUtils.isEmpty(floatingIcon.iconUrl) && !TextUtils.isEmpty(floatingIcon.redirectUrl)) {
                    divFloatingIcon.setVisibility(View.VISIBLE);
                    Imager.getInstance().loadIntoView(activity, floatingIcon.iconUrl, divFloatingIcon);
                    //曝光通知，浮窗
                    AppResourceReportPageType home = AppResourceReportPageType.HOME;
                    // Reads homeBody.userInfo.exactStatus from the field at the time the icon
                    // response arrives.
                    AppResourceReportUtils.reportAppResource(activity, Arrays.asList(new AppResource(home.name(), homeBody.userInfo.exactStatus, floatingIcon.id)));
                    //ResourceMarket appScene 上报
                    ResourceTracCenter.getInstance().resourceExpose(home.name(), ResourceMarketTransform.fromFloatingIcon(floatingIcon), activity, EasyCashHomeFragment.this);

                    redirectUrl = floatingIcon.redirectUrl;
                    floatingIconId = floatingIcon.id;
                    iconUrl = floatingIcon.iconUrl;
                    content = floatingIcon.content;
                    reportFloatingIconExposure(floatingIconResponse);
                    trackSensorEventWithMaterial(SensorTrackEvent.EC_HOME_FLOATING_ICON_EXPOSURE,floatingIcon.id);
                } else {
                    divFloatingIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each call opens a Sentry transaction that is finished with OK on success and with
     * UNKNOWN_ERROR on error. The first call takes only the first emission of HomeCore's preloaded
     * response, while later calls ask the API with the current trigger source name.
     */
    private void requestHomeData() {
        ISpan transaction = Sentry.startTransaction("HomeApiTransaction", "request");
        @SuppressLint("VisibleForTests") Observable<Response<HomeResponse>> observable;
        if (firstRefreshHomeData) {
            observable = HomeCore.getInstance().getPreLoadHomeResponse(ResourceLimitTriggerSource.INIT).take(1);
        } else {
            observable =  apiHelper.getApi().getHomeResponseInfo(getTriggerSourceName());
        }
        // The flag is cleared before subscribing, so even if the preloaded response fails, the
        // next refresh goes to the API.
        firstRefreshHomeData = false;
        requestingHome = true;
        observable.subscribe(new IdnObserver<HomeResponse>(this) {
            @Override
            public void onSuccess(HomeResponse homeResponse) {

                // The exactStatus tag is read after handleHomeResponse, so it reflects the new
                // body; when the response was dropped because the fragment was not resumed, it
                // reflects the previous body.
                hideLoading();
                handleHomeResponse(homeResponse);
                transaction.setTag("exactStatus", getExactStatus());
                transaction.finish(SpanStatus.OK);
            }

            @Override
            protected void onError(Throwable e, HomeResponse errorBody) {
                // The spinner and requestingHome are reset here as well as in onComplete, because
                // a failed request reaches this method instead.
                srlRefresh.setRefreshing(false);
                requestingHome = false;
                ((EasyCashMainActivity) activity).refreshToolBarViewForHomeTransparent();
                // Content stays visible when the code is a secure-check code whose display type is
                // SECURE_CHECK, or is the unauthorized-user code; every other error shows the
                // network error page.
                if ((SecureUtil.isSecureCheckCode(errorBody.status.code)
                        && errorBody.status.displayType == IdnBaseResult.ResponseDisplayType.SECURE_CHECK)
                        || errorBody.status.code == EasyCashResponseCode.SECURE_API_UNAUTHORIZED_USER.code) {
                    showContent();
                } else {
                    showNetworkError();
                }
                super.onError(e, errorBody);
                reportFullDisplay();

                if (e != null) {
                    // The errorMsg tag falls back to "unknown error" when the throwable has no
                    // message.
                    transaction.setTag("errorMsg", e.getMessage() != null ? e.getMessage() : "unknown error");
                }
                transaction.finish(SpanStatus.UNKNOWN_ERROR);
            }

            @Override
            public void onComplete() {
                requestingHome = false;
                srlRefresh.setRefreshing(false);
            }
        });
    }


    /**
     * Fire-and-forget call whose result is ignored; its error toast is suppressed.
     */
    private void requestGiftPackageDivide() {
        apiHelper.getApi().giftPackageDivide().subscribe(new IdnObserver<IdnBaseResult>(this) {
            @Override
            protected boolean superShowErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(IdnBaseResult idnBaseResult) {

            }
        });
    }

    /**
     * Reports "authentication" through reportAutoJumpLevel2 with an EmptyCallBack bound to the
     * activity instead of this fragment; the result is ignored and no error toast is shown.
     */
    private void reportAutoJumpLevel23() {
        apiHelper.getApi().reportAutoJumpLevel2("authentication").subscribe(new IdnObserver<BooleanResponse>(new EmptyCallBack<>(activity)) {
            @Override
            protected boolean superShowErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(BooleanResponse replayResponse) {

            }
        });
    }

    /**
     * Runs the host's pending gift runnable at most once, because the field is cleared right after
     * it runs.
     */
    private void runGiftDialog() {
        if (activity instanceof EasyCashMainActivity) {
            if (((EasyCashMainActivity) activity).giftDialogRunnable != null) {
                ((EasyCashMainActivity) activity).giftDialogRunnable.run();
                ((EasyCashMainActivity) activity).giftDialogRunnable = null;
            }
        }
    }

    /**
     * Static so it needs no instance; it only passes the message to DevUtil.throwIfDebug.
     */
    private static void reportHomeDataError(String message) {
        //线上不抛异常
        DevUtil.throwIfDebug(new RuntimeException("Home page V3 data error:" + message));
    }

    /**
     * An UNKNOWN display status shows the error page, reports the status and full display, and
     * leaves the child unchanged. Otherwise the page version decides: V2 becomes V3 currency when
     * isV2NeedFallbackToV3 is true and V2 currency otherwise; V3 stays V3 only when card info,
     * module cards and the MAIN_CARD list are all present, so a V3 body with an empty MAIN_CARD
     * list becomes HOME_V2_CURRENCY; any other version uses userInfo.getHomeStatus().
     */
    private void updateHomeStatus() {
        // Every branch of the switch below overwrites this starting value before it is used.
        EasyCashHomeStatus newStatus = EasyCashHomeStatus.NORMAL;
        if (homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.UNKNOWN)) {
            showNetworkError();
            CrashReporter.report(new Exception("unSupported displayStatus :" + homeBody.userInfo.displayStatus));
            reportFullDisplay();
            return;
        }
        showContent();
        switch (homeBody.getPageVersion()) {
            case V2:
                if (homeBody.userInfo.isV2NeedFallbackToV3()) {
                    newStatus = EasyCashHomeStatus.HOME_V3_CURRENCY;
                } else {
                    newStatus = EasyCashHomeStatus.HOME_V2_CURRENCY;
                }
                break;
            case V3:
                if (homeBody.homepageCardInfoV3Response == null) {
                    newStatus = EasyCashHomeStatus.HOME_V2_CURRENCY;
                    reportHomeDataError("homepageCardInfoV3Response is null");
                } else if (CollectionUtils.isEmpty(homeBody.homepageCardInfoV3Response.moduleCards)) {
                    newStatus = EasyCashHomeStatus.HOME_V2_CURRENCY;
                    reportHomeDataError("moduleCards is null or size is zero");
                } else if (CollectionUtils.isEmpty(homeBody.homepageCardInfoV3Response.moduleCards.get(HomeModuleCardKey.MAIN_CARD.name()))) {
                    newStatus = EasyCashHomeStatus.HOME_V2_CURRENCY;
                    reportHomeDataError("MAIN_CARD is null or size is zero");
                } else {
                    newStatus = EasyCashHomeStatus.HOME_V3_CURRENCY;
                }
                break;
            default:
                newStatus = homeBody.userInfo.getHomeStatus();
        }
        switchHomeFragment(newStatus);
    }

    /**
     * Reads userStatus and relies on the uiV2 flag through isEnableHomeUIV2, so it must run after
     * applyHomeBody has written them. With UI V2 dynamic coloring is always on, using fixed colors
     * when topArea is missing. Without it, only MINIMALIST_ACCEPT, and ENABLE_CREATE_ORDER with a
     * topArea, set a toolbar color, and every other status turns dynamic coloring off.
     */
    private void updateToolBarColor() {
        if (homeBody.isEnableHomeUIV2()) {
            userSession.getUserInfo().isDynamicallySetHomeToolBarColor = true;
            if (homeBody.topArea == null) {
                userSession.getEcConfig().invasiveToolBarColor = "#D9FFE4";
                userSession.getEcConfig().toolBarIconColor = "#189211";

            } else {
                userSession.getEcConfig().invasiveToolBarColor = homeBody.topArea.toolBarColor;
                userSession.getEcConfig().toolBarIconColor = homeBody.topArea.toolBarIconColor;
            }
            return;
        }
        UserDisplayStatus userStatus = userSession.getUserInfo().userStatus;
        switch (userStatus) {
            case MINIMALIST_ACCEPT:

                userSession.getEcConfig().invasiveToolBarColor = homeBody.userInfo.toolBarColor;
                userSession.getUserInfo().isDynamicallySetHomeToolBarColor = true;
                break;
            case ENABLE_CREATE_ORDER:
                if (homeBody.topArea != null) {
                    userSession.getEcConfig().invasiveToolBarColor = homeBody.topArea.toolBarColor;
                    userSession.getUserInfo().isDynamicallySetHomeToolBarColor = true;
                } else {
                    userSession.getUserInfo().isDynamicallySetHomeToolBarColor = false;

                }
                break;
            default:
                userSession.getUserInfo().isDynamicallySetHomeToolBarColor = false;
                break;
        }

    }

    /**
     * The parameter hides the field of the same name; handleHomeResponse passes the same object,
     * and userInfo.canOrderPageResponse is dereferenced here, so it must be present.
     */
    private void applyHomeBody(HomeBody homeBody) {
        UserGlobal userInfo = userSession.getUserInfo();
        userInfo.userStatus = UserDisplayStatus.fromName(homeBody.userInfo.displayStatus);
        userInfo.exactStatus = homeBody.userInfo.exactStatus;
        userInfo.displayStatus = homeBody.userInfo.displayStatus;
        userInfo.hasLowInterestProduct = homeBody.userInfo.hasLowInterestProduct;
        userInfo.loanVipUser = homeBody.userInfo.loanVipUser;
        userInfo.orderLimitLevel = homeBody.userInfo.orderLimitLevel;
        userInfo.uiV2 = homeBody.isEnableHomeUIV2();
        userInfo.productStyleFor367 = TestDisplayStrategy.fromName(homeBody.userInfo.canOrderPageResponse.productStyleFor367);
        userInfo.productPageStyleFor371 = TestDisplayStrategy.fromName(homeBody.userInfo.canOrderPageResponse.productPageStyleFor371);
        userInfo.rejectedUserDisplayStrategy = TestDisplayStrategy.fromName(homeBody.userInfo.rejectedUserDisplayStrategy);
        // Without pageConfig, the session keeps the page config version from an earlier response.
        if (homeBody.pageConfig != null) {
            userInfo.pageConfigVersion = PageVersion.fromName(homeBody.pageConfig.version);
        }
        // Called after userStatus and uiV2 are written because it reads both from the session.
        updateToolBarColor();
        ThirdPartEventUtils.setUserStatus(TrackUtils.buildUserStatusJson(homeBody.userInfo.exactStatus, userSession.getUserInfo().uiV2).toString());

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_home;
    }

    /**
     * Builds a fresh child from the current homeBody for each listed status; a status with no case
     * returns null.
     */
    private EasyCashHomeBaseFragment createHomeFragment(EasyCashHomeStatus newStatus) {
        EasyCashHomeBaseFragment fragment = null;
        switch (newStatus) {
            case NORMAL:
                fragment = EasyCashHomeNormalFragment.newInstance(homeBody);
                break;
            case ORDER_STATUS:
                fragment = EasyCashHomeSignatureFragment.newInstance(homeBody);
                break;
            case LOAN:
                fragment = EasyCashHomeLoanInputFragment.newInstance(homeBody);
                break;
            case IN_REVIEW:
                fragment = EasyCashHomeInReviewFragment.newInstance(homeBody);
                break;
            case MINIMALIST_ACCEPT:
                fragment = EasyCashHomeAcceptSimpleFragment.newInstance(homeBody);
                break;
            case MINIMALIST_IN_REVIEW:
                fragment = EasyCashHomeInReviewSimpleFragment.newInstance(homeBody);
                break;
            case CREDITS_DECREASE_QUICK_ORDER:
                fragment = EasyCashQuickOrderFragment.newInstance(homeBody);
                break;
            case HOME_V2_CURRENCY:
                fragment = EasyCashHomeCurrencyFragment.newInstance(homeBody);
                break;
            case HOME_V3_CURRENCY:
                fragment = EasyCashHomeCurrencyV3Fragment.newInstance(homeBody);
                break;
        }
        return fragment;
    }

    private void initRefreshLayout() {
        srlRefresh.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        // A pull gesture calls onPullRefresh, which tags the request as PULL_REFRESH.
        srlRefresh.setOnRefreshListener(this::onPullRefresh);
    }

    /**
     * Reports only when the host is an EasyCashMainActivity, tagged "HomeFragment" with the exact
     * status, or "" when no body is loaded.
     */
    protected void reportFullDisplay() {
        if (activity instanceof EasyCashMainActivity) {
            ((EasyCashMainActivity) activity).reportFullDisplayManually("HomeFragment", getExactStatus());
        }
    }

    /**
     * return true 表示消耗了 backPressed 事件
     */
    public boolean handleBackPressed() {
        // Lets the current child decide; with no child the press is not consumed.
        if (currentFragment != null) {
            return currentFragment.onBackPressed();
        }
        return false;
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // The controller is built here so it exists before any response reaches showHomeMessage.
        homeMessageController = new HomeMessageController(activity, this, "lastDisplayHomeMessageWithinOpenApp");
        initRefreshLayout();

    }

    /**
     * getTriggerSourceName is read synchronously inside loadHomeData, so the order matters: an
     * ordinary refresh is tagged OTHER before loading, while a tab switch or resume keeps its
     * source for this request. After the load, a tab switch is reset to OTHER and the resume flag
     * is cleared.
     */
    public void refreshHome(boolean isPullRefresh) {
        pullRefresh = isPullRefresh;
        showLoading();
        boolean isTabSwitch = isTabSwitch(getTriggerSourceName());
        if (!isTabSwitch && !resumeRefresh) {
            setTriggerSource(ResourceLimitTriggerSource.OTHER);
        }
        loadHomeData();
        // Asks HomeCore to refresh the user status even when loadHomeData returned early because a
        // request was running.
        HomeCore.getInstance().refreshUserStatus();
        if (resumeRefresh) {
            resumeRefresh = false;
        }
        if (isTabSwitch) {
            setTriggerSource(ResourceLimitTriggerSource.OTHER);
        }
    }

    /**
     * Only a loan-input child has surveys to cancel; other children are left alone.
     */
    public void refreshLoanInputFragment(){
        if (currentFragment instanceof EasyCashHomeLoanInputFragment) {
            ((EasyCashHomeLoanInputFragment) currentFragment).cancelSurveys();
        }
    }

    /**
     * Returns "" when no body or userInfo is loaded, as in the tracking and full-display reports.
     */
    protected String getExactStatus() {
        String exactStatus = "";
        if (homeBody != null && homeBody.userInfo != null) {
            exactStatus = homeBody.userInfo.exactStatus;
        }
        return exactStatus;
    }

    /**
     * On success the response goes through updateUserInfo, which ignores a missing body.
     */
    public void fetchUserInfo3() {
        apiHelper.getApi().fetchUserInfo().subscribe(new IdnObserver<UserResponse>(this) {
            @Override
            public void onSuccess(UserResponse userResponse) {
                updateUserInfo(userResponse);
            }
        });
    }

    /**
     * 展示网络错误页
     */
    public void showNetworkError() {
        flRootContainer.setVisibility(View.GONE);
        clNetworkError.setVisibility(View.VISIBLE);
        // Uses the same fixed color pair as updateToolBarColor's UI V2 fallback, then asks the
        // host to redraw its toolbar when it implements IHomeContract.
        if (userSession.getUserInfo().uiV2) {
            userSession.getUserInfo().isDynamicallySetHomeToolBarColor = true;
            userSession.getEcConfig().invasiveToolBarColor = "#D9FFE4";
            userSession.getEcConfig().toolBarIconColor = "#189211";
        } else {
            userSession.getUserInfo().isDynamicallySetHomeToolBarColor = false;
        }
        if (activity instanceof IHomeContract) {
            ((IHomeContract) activity).refreshToolBarView();
        }

    }

    public void switchHomeFragment(EasyCashHomeStatus newStatus) {
        // A new child is built when the status changed or no child exists yet; for example, a
        // first response with status LOAN always builds a loan-input child.
        if (homeStatus != newStatus || currentFragment == null) {
            currentFragment = createHomeFragment(newStatus);
            replaceFragment(currentFragment);
            homeStatus = newStatus;
        } else {
            if (homeStatus == EasyCashHomeStatus.LOAN) {
                // Because of short-circuiting, the child's applyHomeBody only runs when
                // pullRefresh is false. For example, a resume refresh in LOAN whose applyHomeBody
                // returns false gets refreshData instead of a new body.
                if (pullRefresh || currentFragment.applyHomeBody(homeBody)) {
                    currentFragment.setHomeBody(homeBody);
                } else {
                    currentFragment.refreshData();
                }
            } else {
                currentFragment.setHomeBody(homeBody);
            }
        }

    }

    @OnClick(R.id.div_floating_icon)
    public void clickDivFloatingIcon(View view) {
        // Clicks are ignored when BaseUtils.isRapidClick500 reports true or when no redirect URL
        // was stored from a shown icon.
        if (BaseUtils.isRapidClick500() || TextUtils.isEmpty(redirectUrl)) {
            return;
        }

        if(floatingIcon != null){
            //ResourceMarket appScene 上报点击量
            ResourceTracCenter.getInstance().reportClick(AppResourceReportPageType.HOME.name(), ResourceMarketTransform.fromFloatingIcon(floatingIcon), activity, EasyCashHomeFragment.this, ResourceType.ResourceBtnType.Confirm);
        }

        // Opens the stored URL, then tracks the click with the stored copies of the icon fields
        // rather than the floatingIcon object.
        RouteCenter.openUrl(activity, redirectUrl);

        JsonParamsBuilder builder = new JsonParamsBuilder()
                .forKey("id").value(floatingIconId)
                .forKey("content").value(content)
                .forKey("imageUrl").value(iconUrl)
                .forKey("redirectUrl").value(redirectUrl);
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.floatingIcon, builder.build());
        trackSensorEventWithMaterial(SensorTrackEvent.EC_HOME_FLOATING_ICON_CLICK,floatingIconId);
    }

    /**
     * Not a Fragment callback: the caller must forward events, and only a loan-input child
     * receives them.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (currentFragment instanceof EasyCashHomeLoanInputFragment) {
            ((EasyCashHomeLoanInputFragment) currentFragment).dispatchTouchEvent(ev);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable action) {
        // This and the next three overrides delegate to LifecycleUtils with this fragment as the
        // lifecycle owner; checkNotificationPermission uses runOnEvent to wait for RESUMED.
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable action) {
        return LifecycleUtils.runWhenReached(this, event, action);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable action) {
        return LifecycleUtils.runWhenAnyEvent(this, events, action);
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // Keys must match saveParams; firstRefreshHomeData defaults to true when it is absent, and
        // the child is found again through the child fragment manager.
        homeStatus = (EasyCashHomeStatus) bundle.getSerializable("currentHomeStatus");
        firstRefreshHomeData = bundle.getBoolean("isFirstRefreshHomeData", true);
        currentFragment = (EasyCashHomeBaseFragment) getChildFragmentManager().getFragment(bundle, "currentFragment");
    }

    public boolean isLoanStatus() {
        // True only while the shown child was chosen for the LOAN status.
        return homeStatus == EasyCashHomeStatus.LOAN;
    }

    public boolean isCreatingOrder() {
        if (currentFragment instanceof EasyCashHomeLoanInputFragment) {
            // Other child types never report an order in progress.
            return ((EasyCashHomeLoanInputFragment) currentFragment).isCreatingOrder();
        }
        return false;
    }

    public boolean isPullRefresh() {
        return pullRefresh;
    }

    @Override
    protected void saveParams(Bundle bundle) {
        super.saveParams(bundle);
        bundle.putSerializable("currentHomeStatus", homeStatus);
        bundle.putBoolean("isFirstRefreshHomeData", firstRefreshHomeData);
        // The child is stored only when it is added, because FragmentManager.putFragment needs a
        // fragment attached to that manager.
        if (null != currentFragment && currentFragment.isAdded()) {
            getChildFragmentManager().putFragment(bundle, "currentFragment", currentFragment);
        }
    }

    public void replaceFragment(EasyCashBaseFragment fragment) {
        // Every child uses the single tag "fragmentTag", so at most one child lives in the root
        // container.
        Fragment oldFragment = getChildFragmentManager().findFragmentByTag("fragmentTag");
        if (fragment == oldFragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (oldFragment == null) {
            fragmentTransaction.add(R.id.root_container, fragment, "fragmentTag");
        } else {
            fragmentTransaction.replace(R.id.root_container, fragment, "fragmentTag");
        }
        // Commits synchronously so the child is attached when switchHomeFragment returns, and
        // allows state loss so a response that arrives after state saving does not throw.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    public void removeFragment() {
        // Removal is committed asynchronously and allows state loss; currentFragment keeps its
        // reference.
        Fragment oldFragment = getChildFragmentManager().findFragmentByTag("fragmentTag");
        if (oldFragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(oldFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void showContent() {
        flRootContainer.setVisibility(View.VISIBLE);
        clNetworkError.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the child with the view and drops the message controller, which initWebView
        // creates again.
        removeFragment();
        homeMessageController = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the child reports that home is visible, no refresh is made; otherwise the error
        // page is hidden and a refresh starts with the resume trigger source kept.
        if (currentFragment != null && currentFragment.isHomeVisible()) {
            return;
        }
        clNetworkError.setVisibility(View.GONE);
        resumeRefresh = true;
        refreshHome(false);
    }

    private void showHomeMessage() {
        // While the loan-input child is creating an order, messages are skipped and only the
        // blocked-resource sensor event is sent.
        if (isCreatingOrder()) {
            //跳过频控规则的资源位
            ThirdPartEventUtils.onSensorEvent(activity, TechSensorTrackEvent.TECH_BLOCKED_RESOURCE_POSITION_DIALOG, TechSensorTrackEvent.TECH_BLOCKED_RESOURCE_POSITION_DIALOG.getTrackEventObj());
            return;
        }
        // No message data means nothing is handed to the controller.
        if (homeBody.homeMessage == null || CollectionUtils.isEmpty(homeBody.homeMessage.data)) {
            return;
        }
        homeMessageController.handleHomeMessages(homeBody, homeBody.homeMessage);
    }
}
