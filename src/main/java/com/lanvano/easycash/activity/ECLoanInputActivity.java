/*
 * Hosts a loan-entry screen that loads home data, picks a fragment from the user's display status
 * and shows it in a container, with an error card when data is missing or unsupported. Data flows
 * from fetchHomeApi, or a body already held, into applyHomeBody, which updates the shared user
 * session and then switches the fragment through switchFragmentByDisplayStatus and
 * switchHomeFragment. After that it shows the home message, loads the floating icon and advances
 * the dialog queue. Refreshes come from pull-to-refresh, the retry card, the first RESUMED event
 * and IHomeContract callbacks. The forceRefresh flag they set decides whether an unchanged body is
 * still pushed to the loan fragment. homeStatus and currentFragment survive recreation through
 * saveState and restoreState.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldevio.android.imageloaderlib.Imager;
import com.lanvano.easycash.R;
import com.lanvano.easycash.SecureUtil;
import com.lanvano.easycash.activity.main.HomeMessageController;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashHomeBaseFragment;
import com.lanvano.easycash.fragment.EasyCashHomeLoanInputFragment;
import com.lanvano.easycash.fragment.EasyCashQuickOrderFragment;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.enums.EasyCashHomeStatus;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.event.JoinActivityEvent;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomeMessageInfo;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.TrackUtils;
import com.lanvano.easycash.widght.ECSwipeRefreshLayout;
import com.lanvano.easycash.widght.home.HomeErrorCard;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.FloatingIcon;
import com.lanvano.idnbaselib.model.FloatingIconResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.ColorUtil;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.DragImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * The IHomeContract methods near the end hand out this activity, its dialog manager, refresh entry
 * points and lifecycle-bound runners.
 */
public class ECLoanInputActivity extends EasyCashCommonActivity implements IHomeContract {

    /**
     * Shown instead of the fragment container when loading fails or the display status is
     * unsupported; its retry button calls onRetryClick.
     */
    @BindView(R.id.hec_network_error)
    HomeErrorCard hecNetworkError;

    /**
     * Its refreshing state also acts as an in-flight flag: refreshHomeData and onRetryClick send
     * nothing while it is refreshing.
     */
    @BindView(R.id.srl_refresh)
    ECSwipeRefreshLayout srlRefresh;

    /**
     * Holds the single home fragment, tagged "fragmentTag"; hidden whenever the error card is
     * shown.
     */
    @BindView(R.id.root_container)
    FrameLayout flRootContainer;

    /**
     * Stays hidden unless the floating-icon request returns both an image URL and a redirect URL.
     */
    @BindView(R.id.div_floating_icon)
    DragImageView divFloatingIcon;

    /**
     * Status of the fragment now shown. It is null before the first switch and is reset to null
     * for an unsupported display status, so the next valid body builds a fresh fragment.
     */
    private EasyCashHomeStatus homeStatus;

    /**
     * Set by pull-to-refresh, retry and refreshHomeData; when true, switchHomeFragment pushes the
     * body to the loan fragment even if it reports no change.
     */
    private boolean forceRefresh;

    private HomeMessageController homeMessageController;

    private HomeBody homeBody;

    /**
     * The fragment last passed to changeHomeFragment by switchHomeFragment, or the one restored
     * from saved state.
     */
    private EasyCashHomeBaseFragment currentFragment;

    private DialogManager dialogManager;

    /**
     * Last icon that was shown; read by the click handler and by event tracking.
     */
    private FloatingIcon floatingIcon;

    /**
     * Places the body under "intent_params_home_body", the same key restoreState reads from a
     * saved bundle.
     */
    public static void startECLoanInputActivity(Activity activity, HomeBody homeBody) {
        Intent intent = new Intent(activity, ECLoanInputActivity.class);
        intent.putExtra("intent_params_home_body", homeBody);
        activity.startActivity(intent);
    }

    /**
     * The message controller and dialog manager are created here, before any data arrives, because
     * applyHomeBody uses both.
     */
    @Override
    protected void initialize() {
        super.initialize();
        homeMessageController = new HomeMessageController(this, null, "subHomeLastDisplayHomeMessageWithinOpenApp");
        dialogManager = new DialogManager();
        initRefreshLayout();
        bindRetryListener();
        initCustomerServiceEntry();
    }

    /**
     * When the restored status matches the status of the next body, switchHomeFragment updates the
     * restored fragment instead of building another one.
     */
    @Override
    protected void restoreState(@NonNull Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        homeBody = (HomeBody) savedInstanceState.get("intent_params_home_body");
        homeStatus = (EasyCashHomeStatus) savedInstanceState.getSerializable("currentHomeStatus");
        currentFragment = (EasyCashHomeBaseFragment) getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putSerializable("currentHomeStatus", homeStatus);
        // putFragment needs a fragment attached to this FragmentManager, so a fragment that is not
        // added is not saved and comes back as null.
        if (currentFragment != null && currentFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "currentFragment", currentFragment);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_loan_input;
    }

    private void initRefreshLayout() {
        srlRefresh.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        // Unlike the other refresh entry points, onRefreshTriggered does not call
        // setRefreshing(true) itself.
        srlRefresh.setOnRefreshListener(this::onRefreshTriggered);
    }

    /**
     * The parameter shadows the field. The result is true when there is no body or user info, when the user
     * display status is UNKNOWN, or when the status is neither LOAN nor
     * CREDITS_DECREASE_QUICK_ORDER.
     */
    private boolean isHomeStatusInvalid(EasyCashHomeStatus homeStatus) {
        return homeBody == null || homeBody.userInfo == null
                || homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.UNKNOWN) || (homeStatus != EasyCashHomeStatus.LOAN
                && homeStatus != EasyCashHomeStatus.CREDITS_DECREASE_QUICK_ORDER);
    }

    private void bindRetryListener() {
        hecNetworkError.setOnClickRetryListener(this::onRetryClick);
    }

    private void initCustomerServiceEntry() {
        // Visibility follows the session config flag showCustomerService.
        ivCustomerService.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivCustomerService.setOnClickListener(this::onCustomerServiceClick);
    }

    /**
     * Runs only for the first RESUMED event after onStartLoad, and the current fragment can veto
     * it through shouldSkipResumeRefresh. It passes force=false, so in loan status an unchanged
     * body only reaches onHomeBodyUnchanged.
     */
    private void onResumedRefresh(LifecycleEvent event) throws Exception {
        if (currentFragment != null && currentFragment.shouldSkipResumeRefresh()) {
            return;
        }
        refreshHomeData(false);
    }

    private static boolean isResumedEvent(LifecycleEvent event) throws Exception {
        return event == LifecycleEvent.RESUMED;
    }

    /**
     * With a known status that fails isHomeStatusInvalid, the screen closes instead of retrying.
     * When homeStatus is null, for example after an unsupported display status reset it, the check
     * is skipped and a new request is sent.
     */
    private void onRetryClick(View v) {
        if (homeStatus != null) {
            boolean invalidStatus = isHomeStatusInvalid(homeStatus);
            if (invalidStatus) {
                finish();
                return;
            }
        }
        // Same guard as refreshHomeData: only one request at a time.
        if (srlRefresh.isRefreshing()) {
            return;
        }
        forceRefresh = true;
        srlRefresh.setRefreshing(true);
        requestHomeData();
    }

    private void onRefreshTriggered() {
        ThirdPartEventUtils.trackFragmentEvent(this, null, EasycashUmengEvent.homePullRefresh);
        forceRefresh = true;
        requestHomeData();
    }

    @SensorsDataInstrumented
    private void onCustomerServiceClick(View v) {
        // Both tracking calls run on either path, so a rapid repeat click is still tracked but
        // does not open customer service again.
        if (BaseUtils.isRapidClick500()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AutoTrackHelper.trackViewOnClick(v);
            return;
        }
        openCustomerService();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AutoTrackHelper.trackViewOnClick(v);
    }

    private void trackFloatingIconEvent(String event) {
        if (floatingIcon == null) {
            return;
        }
        // Sends the icon's id, content, image URL and redirect URL under the given event name;
        // nothing is sent before an icon has loaded.
        ThirdPartEventUtils.trackManualEvent(this, event, new JsonParamsBuilder()
                .key("id").value(floatingIcon.id)
                .key("content").value(floatingIcon.content)
                .key("imageUrl").value(floatingIcon.iconUrl)
                .key("redirectUrl").value(floatingIcon.redirectUrl)
                .build());
    }

    /**
     * Stores the body first so every later step, and getExactStatus, reads the new one. A null
     * body or missing user info shows a toast and the error card, and the current fragment and
     * session values stay as they were.
     */
    private void applyHomeBody(HomeBody homeBody) {
        this.homeBody = homeBody;
        if (homeBody == null || homeBody.userInfo == null) {
            BaseUtils.showNormalToast(this, getString(R.string.data_error_message));
            showLoadErrorContent();
        } else {
            updateUserGlobal(homeBody);
            switchFragmentByDisplayStatus();
            HomeMessageInfo homeMessageInfo = this.homeBody.homeMessage;
            // The message is shown only when its data list is non-empty.
            if (homeMessageInfo != null && !CollectionUtils.isEmpty(homeMessageInfo.data)) {
                homeMessageController.showHomeMessage(this.homeBody.homeMessage);
            }
            // The icon request and the next dialog run on every successful body, not only the
            // first one.
            loadFloatingIcon();
            getDialogManager().showNextDialog();
            // For create-order users the entry time is saved per phone number, but only when the
            // guide animation is allowed.
            if (UserDisplayStatus.fromName(this.homeBody.userInfo.displayStatus) == UserDisplayStatus.ENABLE_CREATE_ORDER) {
                if (this.homeBody.userInfo.canShowOrderGuideAnimation) {
                    String phoneNumber = userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk();
                    SharedPreferenceWithPhoneUtils.putStringValue(this, phoneNumber, EcFormatUtil.formatTimestamp(System.currentTimeMillis()), "sp_enter_second_loan_page_time");
                }
            }
        }
    }

    private void switchFragmentByDisplayStatus() {
        // CREDITS_DECREASE_QUICK_ORDER maps to the quick-order fragment and ENABLE_CREATE_ORDER to
        // LOAN. Any other status clears homeStatus, shows the error card and reports an exception
        // without throwing.
        UserDisplayStatus userDisplayStatus = UserDisplayStatus.fromName(this.homeBody.userInfo.displayStatus);
        switch (userDisplayStatus) {
            case CREDITS_DECREASE_QUICK_ORDER:
                hideErrorContent();
                switchHomeFragment(EasyCashHomeStatus.CREDITS_DECREASE_QUICK_ORDER);
                break;
            case ENABLE_CREATE_ORDER:
                hideErrorContent();
                switchHomeFragment(EasyCashHomeStatus.LOAN);
                break;
            default:
                homeStatus = null;
                showLoadErrorContent();
                CrashReporter.report(new Exception("unSupported displayStatus :" + this.homeBody.userInfo.displayStatus));
                break;

        }
    }

    private void requestHomeData() {
        fetchHomeApi();
    }

    private void loadFloatingIcon() {
        // Started after each applied body. This observer overrides only onSuccess, so failures get
        // IdnObserver's default handling and the icon's visibility is left as it was.
        apiHelper.getApi().getFloatingIcon().subscribe(new IdnObserver<FloatingIconResponse>(this) {
            @Override
            public void onSuccess(FloatingIconResponse floatingIconResponse) {
                // Both URLs are needed: one to draw the icon and one for the click.
                if (TextUtils.isEmpty(floatingIconResponse.body.iconUrl) || TextUtils.isEmpty(floatingIconResponse.body.redirectUrl)) {
                    divFloatingIcon.setVisibility(View.GONE);
                    return;
                }
                divFloatingIcon.setVisibility(View.VISIBLE);
                Imager.getInstance().loadIntoView(ECLoanInputActivity.this, floatingIconResponse.body.iconUrl, divFloatingIcon);
                // homeBody is non-null here because this request is only started from
                // applyHomeBody's non-null branch.
                AppResourceReportUtils.reportExposure(ECLoanInputActivity.this,
                        Arrays.asList(new AppResource(AppResourceReportPageType.SUB_HOME.name(), homeBody.userInfo.exactStatus, floatingIconResponse.body.id)));
                // Assigned before trackFloatingIconEvent, which returns early while floatingIcon
                // is null; otherwise the show event would be lost on the first load.
                floatingIcon = floatingIconResponse.body;
                trackFloatingIconEvent(EasycashUmengEvent.FLOATING_ICON_SHOW);
            }
        });
    }

    @OnClick(R.id.div_floating_icon)
    public void clickDivFloatingIcon(View v) {
        // Rapid repeats are ignored, and the click event is tracked only after the URL is opened.
        if (BaseUtils.isRapidClick500()) return;
        if (floatingIcon != null && !TextUtils.isEmpty(floatingIcon.redirectUrl)) {
            RouteCenter.openUrl(this, floatingIcon.redirectUrl);
            trackFloatingIconEvent(EasycashUmengEvent.FLOATING_ICON_CLICK);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The loan input fragment sees every touch before normal dispatch; its return value is
        // ignored, so it cannot consume the event.
        if (currentFragment instanceof EasyCashHomeLoanInputFragment) {
            EasyCashHomeLoanInputFragment easyCashHomeLoanInputFragment = (EasyCashHomeLoanInputFragment) currentFragment;
            easyCashHomeLoanInputFragment.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void fetchHomeApi() {
        // One Sentry transaction per request. It is finished as OK on success or UNKNOWN_ERROR on
        // failure, with exactStatus or the error message attached.
        ISpan span = Sentry.startTransaction("HomeApiTransaction", "request");

        apiHelper.getApi().getHomeData().subscribe(new IdnObserver<HomeResponse>(ECLoanInputActivity.this) {
            @Override
            public void onSuccess(HomeResponse homeResponse) {
                applyHomeBody(homeResponse.body);
                // Read after applyHomeBody, so it is the new body's status, or "" when that body
                // was null.
                span.setData("exactStatus", getExactStatus());
                span.finish(SpanStatus.OK);
            }

            @Override
            protected void onError(Throwable e, HomeResponse responseData) {
                // The spinner is cleared here and in onComplete; onSuccess leaves it to
                // onComplete.
                srlRefresh.setRefreshing(false);
                // Java groups this as (secure check code and SECURE_CHECK display type) or the
                // unauthorized-user code. Those cases hide the error card and every other error
                // shows it. For example, SECURE_API_UNAUTHORIZED_USER hides the card whatever the
                // display type.
                if (SecureUtil.isSecureCheckCode(responseData.status.code) && (responseData.status.displayType == IdnBaseResult.ResponseDisplayType.SECURE_CHECK) || (responseData.status.code == EasyCashResponseCode.SECURE_API_UNAUTHORIZED_USER.code)) {
                    hideErrorContent();
                } else {
                    showLoadErrorContent();
                }
                // The parent's error handling runs after the error card state is set.
                super.onError(e, responseData);
                if (e != null) {
                    span.setData("errorMsg", e.getMessage() != null ? e.getMessage() : "unknown error");
                }
                span.finish(SpanStatus.UNKNOWN_ERROR);
            }

            @Override
            public void onComplete() {
                srlRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Looks up the tag rather than the field, because switchHomeFragment sets currentFragment
     * before calling here. add is used only when no tagged fragment exists, and replace otherwise.
     * commitNowAllowingStateLoss runs the transaction at once, so the next lookup sees it, and it
     * does not throw after the state has been saved.
     */
    public void changeHomeFragment(EasyCashBaseFragment easyCashBaseFragment) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("fragmentTag");
        if (easyCashBaseFragment == currentFragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            fragmentTransaction.add(R.id.root_container, easyCashBaseFragment, "fragmentTag");
        } else {
            fragmentTransaction.replace(R.id.root_container, easyCashBaseFragment, "fragmentTag");
        }
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    /**
     * Builds a new fragment only when the status changes and otherwise reuses currentFragment.
     * Example: a first ENABLE_CREATE_ORDER body, with homeStatus null, creates the loan fragment.
     * A later resume refresh with forceRefresh false and an equal body only calls
     * onHomeBodyUnchanged, while a pull refresh calls updateHomeBody. The quick-order fragment
     * receives the body on every refresh.
     */
    public void switchHomeFragment(EasyCashHomeStatus targetStatus) {
        if (homeStatus != targetStatus) {
            EasyCashHomeBaseFragment easyCashHomeBaseFragment = createHomeFragment(targetStatus);
            // currentFragment is set before the transaction and homeStatus after it.
            currentFragment = easyCashHomeBaseFragment;
            changeHomeFragment(easyCashHomeBaseFragment);
            this.homeStatus = targetStatus;
        } else {
            if (homeStatus == EasyCashHomeStatus.LOAN) {
                if (forceRefresh || currentFragment.isHomeBodyChanged(homeBody)) {
                    currentFragment.updateHomeBody(homeBody);
                } else {
                    currentFragment.onHomeBodyUnchanged();
                }
            } else {
                currentFragment.updateHomeBody(homeBody);
            }
        }
    }

    /**
     * Returns null for any status other than LOAN and CREDITS_DECREASE_QUICK_ORDER;
     * switchFragmentByDisplayStatus only passes those two.
     */
    private EasyCashHomeBaseFragment createHomeFragment(EasyCashHomeStatus homeStatus) {
        EasyCashHomeBaseFragment easyCashHomeBaseFragment = null;
        switch (homeStatus) {
            case LOAN:
                easyCashHomeBaseFragment = EasyCashHomeLoanInputFragment.newInstance(homeBody);
                break;
            case CREDITS_DECREASE_QUICK_ORDER:
                easyCashHomeBaseFragment = EasyCashQuickOrderFragment.newInstance(homeBody);
                break;
            default:
                break;
        }
        return easyCashHomeBaseFragment;
    }

    /**
     * This method and showLoadErrorContent keep the error card and the container mutually
     * exclusive.
     */
    public void hideErrorContent() {
        flRootContainer.setVisibility(View.VISIBLE);
        hecNetworkError.setVisibility(View.GONE);
    }

    public void showLoadErrorContent() {
        hecNetworkError.setVisibility(View.VISIBLE);
        flRootContainer.setVisibility(View.GONE);
    }

    @Override
    public void onJoinActivity() {
        // Posted on the default EventBus for any subscriber.
        EventBus.getDefault().post(new JoinActivityEvent());
    }

    @Override
    public EasyCashCommonActivity getActivity() {
        return this;
    }

    @Override
    public DialogManager getDialogManager() {
        return dialogManager;
    }

    /**
     * forceRefresh is stored even while a request is running, so that request's result is applied
     * with the new flag; no second request is sent in that case.
     */
    public void refreshHomeData(boolean force) {
        this.forceRefresh = force;
        if (srlRefresh.isRefreshing()) {
            return;
        }
        srlRefresh.setRefreshing(true);
        requestHomeData();
    }

    @Override
    public IHomeContract.PageType getContainerType() {
        return IHomeContract.PageType.NEW_HOME;
    }

    /**
     * Reads the session status written by updateUserGlobal, so it reflects the last applied body.
     */
    public boolean isInCreateOrderStatus() {
        return this.userSession.getUserInfo().userStatus == UserDisplayStatus.ENABLE_CREATE_ORDER;
    }

    protected String getExactStatus() {
        // Empty string when no body or user info has been applied.
        return homeBody != null && homeBody.userInfo != null ? homeBody.userInfo.exactStatus : "";
    }

    @Override
    protected void onStartLoad() {
        super.onStartLoad();
        // Subscribes before loading. take(1) makes onResumedRefresh run only for the first RESUMED
        // event, and errors go to DevUtil.throwIfDebug.
        lifecycleObs()
                .filter(ECLoanInputActivity::isResumedEvent)
                .take(1)
                .subscribe(this::onResumedRefresh, DevUtil::throwIfDebug);
        // Without a body a request is sent with the spinner showing; a body already held, such as
        // a restored one, is applied directly without a request.
        if (homeBody == null) {
            refreshHomeData(false);
        } else {
            applyHomeBody(homeBody);
        }
    }

    @Override
    public void refreshHomeView() {
        refreshHomeData(false);
    }

    @Override
    public void initDefaultToolBarBackground(int color) {
        toolbar.setBackgroundColor(color);
    }

    @Override
    public void onBackPressed() {
        // Enabled dispatcher callbacks take precedence; only without them can the current fragment
        // intercept, and only in create-order status.
        if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            super.onBackPressed();
        } else {
            if (isInCreateOrderStatus()) {//如果是DisplayStatus是DisplayStatus.LOAN的状态需要回调给fragment处理
                if (onInterruptedBackPressed()) {//需要拦截
                    return;
                }
            }
            super.onBackPressed();
        }
    }

    public boolean onInterruptedBackPressed() {
        // False when no fragment is shown.
        if (currentFragment != null) {
            return currentFragment.interceptBackPressed();
        } else {
            return false;
        }
    }

    @Override
    public void refreshToolBarView() {
        // Colours come from the session config written by updateToolBarColor, and each string is
        // parsed with a resource colour passed as the fallback. The other branch uses a
        // transparent bar with fixed grey icons and a dark title.
        if (userSession.getUserInfo().isDynamicallySetHomeToolBarColor) {
            toolbar.setBackgroundColor(ColorUtil.safeGetColorFromString(userSession.getEcConfig().invasiveToolBarColor, getResources().getColor(R.color.c_d9ffe4)));
            ivCustomerService.setImageTintList(ColorStateList.valueOf(ColorUtil.safeGetColorFromString(userSession.getEcConfig().toolBarIconColor, getResources().getColor(R.color.c_189211))));
            toolbar.getNavigationIcon().setTintList(ColorStateList.valueOf(ColorUtil.safeGetColorFromString(userSession.getEcConfig().toolBarIconColor, getResources().getColor(R.color.c_189211))));
            tvToolbarTitle.setTextColor(ColorUtil.safeGetColorFromString(userSession.getEcConfig().toolBarIconColor, getResources().getColor(R.color.c_189211)));
        } else {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            toolbar.getNavigationIcon().setTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.c_base_blue_gray)));
            ivCustomerService.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.c_base_blue_gray)));
            tvToolbarTitle.setTextColor(getResources().getColor(R.color.c_base_dark_black));
        }
    }

    private void updateToolBarColor() {
        // Dynamic toolbar colours are turned on only for create-order users whose body has a
        // topArea. Otherwise only the flag is cleared, and the earlier colour strings stay in the
        // config.
        if (isInCreateOrderStatus() && this.homeBody.topArea != null) {
            userSession.getUserInfo().isDynamicallySetHomeToolBarColor = true;
            userSession.getEcConfig().invasiveToolBarColor = this.homeBody.topArea.toolBarColor;
            userSession.getEcConfig().toolBarIconColor = this.homeBody.topArea.toolBarIconColor;
        } else {
            userSession.getUserInfo().isDynamicallySetHomeToolBarColor = false;
        }
    }

    private void updateUserGlobal(HomeBody homeBody) {
        // Copies user fields from the body into the shared session user and sets the analytics
        // loan status.
        UserGlobal userGlobal = userSession.getUserInfo();
        userGlobal.userStatus = UserDisplayStatus.fromName(homeBody.userInfo.displayStatus);
        userGlobal.exactStatus = homeBody.userInfo.exactStatus;
        userGlobal.hasLowInterestProduct = homeBody.userInfo.hasLowInterestProduct;
        userGlobal.loanVipUser = homeBody.userInfo.loanVipUser;
        userGlobal.orderLimitLevel = homeBody.userInfo.orderLimitLevel;
        userGlobal.uiV2 = homeBody.userInfo.isEnableHomeUIV2();
        userGlobal.productStyleFor367 = TestDisplayStrategy.fromName(homeBody.userInfo.canOrderPageResponse.productStyleFor367);
        // Must follow the userStatus assignment, because updateToolBarColor checks
        // isInCreateOrderStatus, which reads that status.
        updateToolBarColor();

        // Derived from exactStatus and the uiV2 flag stored just above.
        String loanStatus = TrackUtils.getLoanStatus(homeBody.userInfo.exactStatus, userGlobal.uiV2).toString();
        ThirdPartEventUtils.setUserStatus(loanStatus);
    }

    /**
     * This method and the three after it delegate to LifecycleUtils and return its Disposable, so
     * a caller can cancel the pending runnable.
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
    public Disposable runOnEvents(@NonNull LifecycleEvent[] event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, event, runnable);
    }
}
