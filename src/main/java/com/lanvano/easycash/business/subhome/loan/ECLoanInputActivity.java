/*
 * Hosts the sub-home loan page: it takes a HomeBody from the intent or fetches one from the
 * sub-home API, copies its user info into the session, and shows one content fragment chosen from
 * the body's display status and whether the H5 loan page applies. The chosen IHomeFragment is kept
 * in currentContentFragment, and loan, captcha, JS-bridge, back-press and touch calls are
 * forwarded to it when it has the matching type. homeBody, currentHomeStatus and disableH5Loan
 * decide whether a refresh only pushes new data into the current fragment or replaces it.
 * Refreshes go through the swipe layout, whose refreshing flag blocks overlapping requests. After
 * a load with user info, the fragment switch, home message dialogs, the floating icon request
 * (native page only) and the dialog queue run in that order.
 */
package com.lanvano.easycash.business.subhome.loan;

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

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.easycash.R;
import com.lanvano.easycash.SecureUtil;
import com.lanvano.easycash.activity.main.HomeMessageController;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.home.IHomeFragment;
import com.lanvano.easycash.business.market.ResourceMarketTransform;
import com.lanvano.easycash.business.market.ResourceTracCenter;
import com.lanvano.easycash.business.market.ResourceType;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.fragment.EasyCashHomeLoanInputFragment;
import com.lanvano.easycash.fragment.EasyCashQuickOrderFragment;
import com.lanvano.easycash.models.OpenWebWithCallbackBean;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.enums.EasyCashHomeStatus;
import com.lanvano.easycash.models.enums.PageVersion;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.event.JoinActivityEvent;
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
import com.lanvano.easycash.widght.home.HomeErrorCard;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.FloatingIcon;
import com.lanvano.idnbaselib.model.FloatingIconResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.ColorUtil;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.DragImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ECLoanInputActivity extends EasyCashCommonActivity implements IHomeContract, ILoanContract {

    /**
     * Key for the HomeBody extra written by startECLoanInputActivity and read back in initParams.
     */
    private static final String INTENT_PARAMS_HOME_BODY = "intent_params_home_body";

    private IHomeFragment currentContentFragment;
    private EasyCashHomeStatus currentHomeStatus;
    /**
     * Set true by the swipe listener and the retry button, and set to the argument by
     * refreshHomeData. switchHomeFragment reads it to decide whether a LOAN fragment must accept
     * the new body instead of refreshing itself.
     */
    private boolean isPullRefresh;
    private HomeMessageController homeMessageController;
    private DialogManager dialogManager;
    /**
     * Key handed to HomeMessageController and also returned by spLastDisplayHomeMessageTimeKey, so
     * the controller and the contract read the same stored entry.
     */
    private final String LAST_DISPLAY_HOME_MSG_SP_KEY = "subHomeLastDisplayHomeMessageWithinOpenApp";
    /**
     * Set only by parseFlags and never cleared in this class. Once true, isH5Loan stays false for
     * the rest of the activity's life.
     */
    private boolean disableH5Loan;
    @BindView(R.id.srl_refresh)
    ECSwipeRefreshLayout srlRefresh;

    @BindView(R.id.root_container)
    FrameLayout flRootContainer;
    @BindView(R.id.hec_network_error)
    HomeErrorCard hecNetworkError;
    @BindView(R.id.div_floating_icon)
    DragImageView divFloatingIcon;

    @Nullable
    private HomeBody homeBody;
    private FloatingIcon floatingIcon;

    /**
     * Warms up the H5 loan URL and suppresses the home guide before the activity exists, so both
     * happen before any fragment is built.
     */
    public static void startECLoanInputActivity(Activity activity, HomeBody body) {
        prepareH5Loan(body);
        HomeCore.getInstance().suppressGuide();
        Intent intent = new Intent(activity, ECLoanInputActivity.class);
        intent.putExtra(INTENT_PARAMS_HOME_BODY, body);
        activity.startActivity(intent);
    }

    private static void prepareH5Loan(HomeBody body) {
        if (null != body && !TextUtils.isEmpty(body.getH5LoanUrl())) {
            WebViewCore.getInstance().prepareEnterPage(body.getH5LoanUrl());
        }
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // Reads the body extra together with the keys that saveParams writes, so a recreated
        // activity gets back its status and the fragment instance the FragmentManager restored.
        homeBody = (HomeBody) bundle.get(INTENT_PARAMS_HOME_BODY);
        currentHomeStatus = (EasyCashHomeStatus) bundle.getSerializable("currentHomeStatus");
        currentContentFragment = (IHomeFragment) getSupportFragmentManager().getFragment(bundle, "currentFragment");

    }

    @Override
    protected boolean isNeedPreInitState() {
        return true;
    }

    @Override
    protected void adaptForNavigationBar() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_loan_input;
    }

    @Override
    protected void initView() {
        super.initView();
        homeMessageController = new HomeMessageController(this, null, LAST_DISPLAY_HOME_MSG_SP_KEY);
        dialogManager = new DialogManager();
        initRefreshView();
        initErrorView();
        initToolBarView();
    }

    private void initErrorView() {
        hecNetworkError.setOnClickRetryListener(v -> {
            // A retry finishes the page when the last known state is one this page cannot show.
            // For example, a body whose display status is UNKNOWN makes inErrorStatus true, so the
            // page closes. With a null status, such as after processHomeFragment cleared it, or
            // with a supported status, the retry reloads instead.
            if (currentHomeStatus != null && inErrorStatus(currentHomeStatus)) {
                finish();
            } else {
                // A request already in flight owns the spinner, so a second tap is ignored rather
                // than sending a duplicate request.
                if (srlRefresh.isRefreshing()) {
                    return;
                }
                isPullRefresh = true;
                srlRefresh.setRefreshing(true);
                refreshHomeDataInner();
            }
        });
    }

    private void initRefreshView() {
        srlRefresh.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        srlRefresh.setOnRefreshListener(() -> {
            ThirdPartEventUtils.trackFragmentEvent(this, null, EasycashUmengEvent.homePullRefresh);
            isPullRefresh = true;
            // Tags the fragment so that getTriggerSource sends PULL_REFRESH with the next sub-home
            // request instead of the fragment's previous source.
            if (currentContentFragment instanceof EasyCashBaseFragment) {
                ((EasyCashBaseFragment) currentContentFragment).setTriggerSource(ResourceLimitTriggerSource.PULL_REFRESH);
            }
            refreshHomeDataInner();
        });
    }

    private void initToolBarView() {
        setToolBarVisibility(View.GONE);
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(v -> {

            // A click inside the rapid-click window is still tracked, but it does not open
            // customer service again.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            openCustomerService();

            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBackPressed() {
        trackClickBack();
        // Enabled OnBackPressedDispatcher callbacks take priority. The fragment is asked to
        // intercept the back press only when there are none.
        if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            super.onBackPressed();
        } else {
            // The fragment may consume the back press while the session status is
            // ENABLE_CREATE_ORDER. A LoanContainer gets the same chance whatever the status.
            if (isInCreateOrderStatus() && onInterruptedBackPressed()) {
                return;
            }
            if (currentContentFragment instanceof LoanContainer) {
                if (onInterruptedBackPressed()) {
                    return;
                }
            }
            super.onBackPressed();
        }
    }

    public boolean onInterruptedBackPressed() {
        if (currentContentFragment != null) {
            return currentContentFragment.onBackPressed();
        }
        return false;
    }



    /**
     * && binds tighter than ||. The result is true for a missing body or user info, an UNKNOWN display status,
     * or any status other than LOAN and CREDITS_DECREASE_QUICK_ORDER.
     */
    private boolean inErrorStatus(EasyCashHomeStatus status) {
        return homeBody == null
                || homeBody.userInfo == null
                || homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.UNKNOWN)
                || status != EasyCashHomeStatus.LOAN
                && status != EasyCashHomeStatus.CREDITS_DECREASE_QUICK_ORDER;
    }

    @Override
    public void switchToHomeFragment(HomeBody body, int showCaptcha) {
        // Flags are parsed before the body is processed, so isH5Loan already sees disableH5Loan
        // when the fragment is chosen.
        parseFlags(showCaptcha);
        processGetHomeResponseInfoResponse(body);
    }

    @Override
    @Nullable
    public IHomeFragment getEasyBaseFrag() {
        return currentContentFragment;
    }

    @Override
    public void showLoanVerifyDialog(String redirectUrl) {
        if (currentContentFragment instanceof LoanContainer) {
            ((LoanContainer) currentContentFragment).showCaptchaWithContent(redirectUrl);
        }
    }

    @Override
    public void removeLoanVerifyDlg() {
        if (currentContentFragment instanceof LoanContainer) {
            ((LoanContainer) currentContentFragment).dismissCaptchaFragment();
        }
    }

    @Override
    public void renderLoanVerifyDlgError(IdnBaseResult.Status status) {
        if (currentContentFragment instanceof LoanContainer) {
            ((LoanContainer) currentContentFragment).handleResponseStatus(status);
        }
    }

    @Override
    public IHomeContract.PageType getContainerType() {
        return IHomeContract.PageType.NEW_HOME;
    }

    @Override
    public void switchToNativeLoanPage(String hbody) {
        try {
            // A parse failure or a null result keeps the previous body. The switch below then
            // reuses it.
            HomeBody homeBody = GsonUtil.getGson().fromJson(hbody, HomeBody.class);
            if (homeBody != null) {
                this.homeBody = homeBody;
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
        // Passing 2 sets bit 0x02 in parseFlags: (2 & 0x02) == 0x02. That sets disableH5Loan, so
        // isNeedChangeFragment sees a LoanContainer with no H5 loan needed and builds the native
        // fragment instead.
        switchToHomeFragment(this.homeBody, 2);
    }

    @Override
    public boolean isCreatingOrder() {
        // Only the native input fragment can report that an order is being created; any other
        // fragment answers false.
        return currentContentFragment instanceof EasyCashHomeLoanInputFragment
                && ((EasyCashHomeLoanInputFragment) currentContentFragment).isCreatingOrder();
    }

    @Override
    public void bridgeCallBackMethodName(OpenWebWithCallbackBean bean) {
        if (currentContentFragment instanceof LoanContainer) {
            ((LoanContainer) currentContentFragment).setCallBackBean(bean);
        }
    }

    @Override
    public void callJsFunc(@NonNull String methodName, @Nullable String jsonData) {
        if (currentContentFragment instanceof LoanContainer) {
            ((LoanContainer) currentContentFragment).callJsFunc(methodName, jsonData);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getLoanInitData(CallBackFunction callBackFunction) {
        // take(1) makes the bridge callback receive exactly one JSON string. Errors go to
        // throwIfDebug, so in that case the callback is never invoked.
        if (currentContentFragment instanceof LoanContainer) {
            ((LoanContainer) currentContentFragment).getLoanInitDataObs()
                    .take(1)
                    .subscribe(callBackFunction::onCallBack, DevUtil::throwIfDebug);
        } else {
            getLoanInitDataObs()
                    .take(1)
                    .subscribe(callBackFunction::onCallBack, DevUtil::throwIfDebug);
        }
    }

    @Override
    public String spLastDisplayHomeMessageTimeKey() {
        return LAST_DISPLAY_HOME_MSG_SP_KEY;
    }

    private void processGetHomeResponseInfoResponse(HomeBody body) {
        // The body is stored even when it is null or lacks user info. inErrorStatus then sees it,
        // and the next retry finishes the page instead of reloading.
        homeBody = body;
        if (body == null || body.userInfo == null) {
            BaseUtils.showNormalToast(this, getString(R.string.data_error_message));
            showLoadErrorContent();
            return;
        }
        // The session is updated first. updateToolBarColorData and later isInCreateOrderStatus
        // checks read the userStatus it writes.
        updateUserGlobalInfo(body);
        processHomeFragment();
        processHomeMessageDialog();
        if (!isH5Loan()) {
            sendFloatingIconRequest();
        }
        // Runs after the message controller has had a chance to queue dialogs from this body.
        getDialogManager().showNextDialog();
    }

    private void processHomeFragment() {
        // Only two display statuses produce a fragment. CREDITS_DECREASE_QUICK_ORDER maps to the
        // quick-order page and ENABLE_CREATE_ORDER to LOAN; every other status is reported as
        // unsupported.
        UserDisplayStatus status = UserDisplayStatus.fromName(homeBody.userInfo.displayStatus);
        switch (status) {
            case CREDITS_DECREASE_QUICK_ORDER:
                hideErrorContent();
                switchHomeFragment(EasyCashHomeStatus.CREDITS_DECREASE_QUICK_ORDER);
                break;
            case ENABLE_CREATE_ORDER:
                hideErrorContent();
                switchHomeFragment(EasyCashHomeStatus.LOAN);
                break;
            default:
                // Clearing the status means the next supported body never matches
                // currentHomeStatus, so switchHomeFragment always rebuilds the fragment. It also
                // makes a retry reload instead of finish.
                currentHomeStatus = null;
                processUnSupportedDisplayStatus(status);
                reportStatusError(status.name());
                break;
        }

    }

    private void reportStatusError(String status) {
        try {
            // The status name is added to the event's JSON object. A JSON or tracking failure is
            // swallowed in release builds and rethrown only in debug builds.
            TechSensorTrackEvent event = TechSensorTrackEvent.TECH_LOAN_PAGE_STATUS_ERROR;
            JSONObject jsonObject = event.getTrackEventObj();
            jsonObject.put("status", status);
            ThirdPartEventUtils.onSensorEvent(this, event, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void processHomeMessageDialog() {
        /**
         * 1.跳转到H5贷款页
         * 2.已经跳转到H5贷款页
         *
         * 当以上两种情况发生时，不需要弹队列弹窗
         */
        if (isH5Loan()) {
            return;
        }
        // While an order is being created, queued home messages are not shown. A blocked-dialog
        // event is logged so the skip is still visible.
        if (currentContentFragment instanceof EasyCashHomeLoanInputFragment && ((EasyCashHomeLoanInputFragment) currentContentFragment).isCreatingOrder()) {
            ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(),
                    TechSensorTrackEvent.TECH_BLOCKED_RESOURCE_POSITION_DIALOG,
                    TechSensorTrackEvent.TECH_BLOCKED_RESOURCE_POSITION_DIALOG.getTrackEventObj());
            return;
        }
        // A missing message block or an empty data list leaves the controller untouched.
        if (homeBody.homeMessage == null || CollectionUtils.isEmpty(homeBody.homeMessage.data)) {
            return;
        }
        homeMessageController.handleHomeMessages(homeBody, homeBody.homeMessage);
    }

    private void processUnSupportedDisplayStatus(UserDisplayStatus status) {
        // The config switch picks between two behaviours. When off, the page stays open with the
        // error card and every unsupported status is reported. When on, the page closes and only
        // UNKNOWN is reported.
        if (!userSession.getEcConfig().appCustomConfig.loanInputFinishOnUnSupportedStatus) {
            showLoadErrorContent();
            CrashReporter.report(new Exception("unSupported displayStatus :" + status));
            return;
        }
        if (status == UserDisplayStatus.UNKNOWN) {
            CrashReporter.report(new Exception("unSupported displayStatus :" + status));
        }
        // Skips finish when the activity is already finishing or destroyed, so repeated bodies do
        // not finish it twice.
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    @Override
    public void refreshHomeView() {
        refreshHomeData(false);
    }

    @Override
    public void refreshToolBarView() {

        // The dynamic colors come from config strings stored by updateToolBarColorData.
        // safeGetColorFromString falls back to the bundled colors when a string is missing or
        // cannot be parsed.
        if (userSession.getUserInfo().isDynamicallySetHomeToolBarColor) {
            tbToolbar.setBackgroundColor(ColorUtil.safeGetColorFromString(userSession.getEcConfig().invasiveToolBarColor, getResources().getColor(R.color.c_d9ffe4)));
            ivToolbarRightIcon.setImageTintList(ColorStateList.valueOf(ColorUtil.safeGetColorFromString(userSession.getEcConfig().toolBarIconColor, getResources().getColor(R.color.c_189211))));
            tbToolbar.getNavigationIcon().setTintList(ColorStateList.valueOf(ColorUtil.safeGetColorFromString(userSession.getEcConfig().toolBarIconColor, getResources().getColor(R.color.c_189211))));
            tvToolbarTitle.setTextColor(ColorUtil.safeGetColorFromString(userSession.getEcConfig().toolBarIconColor, getResources().getColor(R.color.c_189211)));
        } else {
            tbToolbar.setBackgroundColor(Color.TRANSPARENT);
            tbToolbar.getNavigationIcon().setTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.c_base_blue_gray)));
            ivToolbarRightIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.c_base_blue_gray)));
            tvToolbarTitle.setTextColor(getResources().getColor(R.color.c_base_dark_black));
        }
    }

    @Override
    public boolean isPullRefresh() {
        return isPullRefresh;
    }

    @Override
    public void setPulRefreshEnable(boolean enable) {
        // Lets the content fragment turn pull-to-refresh on or off, for example while its own
        // content scrolls.
        srlRefresh.setEnabled(enable);
    }


    @Override
    public void setToolBarVisibility(int visible) {
        if (tbToolbar == null) {
            return;
        }
        tbToolbar.setVisibility(visible);
    }

    @Override
    protected boolean isNeedKeyboardAdjustResize() {
        // The keyboard adjust-resize mode is requested only for the native pages, not for the H5
        // loan page.
        return !isH5Loan();
    }

    @Override
    public void initDefaultToolBarBackground(int color) {
        tbToolbar.setBackgroundColor(color);
    }

    @Override
    public EasyCashCommonActivity getActivity() {
        return this;
    }

    @Override
    public DialogManager getDialogManager() {
        return dialogManager;
    }


    @NonNull
    @Override
    public String getCurrentPageType() {
        return AppResourceReportPageType.SUB_HOME.name();
    }

    @OnClick({R.id.div_floating_icon})
    public void clickDivFloatingIcon(View view) {
        // Ignores rapid repeat taps and taps made before a usable icon with a redirect URL has
        // loaded.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (floatingIcon == null || TextUtils.isEmpty(floatingIcon.redirectUrl)) {
            return;
        }
        RouteCenter.openUrl(this, floatingIcon.redirectUrl);
        ResourceTracCenter.getInstance().reportClickWithType(
                AppResourceReportPageType.SUB_HOME.name(),
                ResourceMarketTransform.fromFloatingIcon(floatingIcon),
                this, ResourceType.ResourceBtnType.Confirm);
        logFloatingIconEvent(EasycashUmengEvent.floatingIcon);
    }

    private void sendFloatingIconRequest() {
        apiHelper.getApi().subHomePageFloatingIcon().subscribe(new IdnObserver<FloatingIconResponse>(this) {
            @Override
            public void onSuccess(FloatingIconResponse model) {
                // An icon needs both an image URL and a redirect URL; without either, the view is
                // hidden. The previously stored floatingIcon is left as it was.
                if (TextUtils.isEmpty(model.body.iconUrl) || TextUtils.isEmpty(model.body.redirectUrl)) {
                    divFloatingIcon.setVisibility(View.GONE);
                    return;
                }
                divFloatingIcon.setVisibility(View.VISIBLE);
                Imager.getInstance().loadIntoView(ECLoanInputActivity.this, model.body.iconUrl, divFloatingIcon);

                ResourceTracCenter.getInstance().resourceExpose(AppResourceReportPageType.SUB_HOME.name(), ResourceMarketTransform.fromFloatingIcon(model.body), ECLoanInputActivity.this);
                AppResourceReportUtils.reportAppResource(ECLoanInputActivity.this, Arrays.asList(new AppResource(AppResourceReportPageType.SUB_HOME.name(), userSession.getUserInfo().exactStatus, model.body.id)));
                // Must be assigned before logFloatingIconEvent, which returns early while
                // floatingIcon is null.
                ECLoanInputActivity.this.floatingIcon = model.body;
                logFloatingIconEvent(EasycashUmengEvent.homeWidgetExpose);
            }
        });
    }

    private void logFloatingIconEvent(String eventId) {
        if (floatingIcon == null) {
            return;
        }
        ThirdPartEventUtils.trackManualEvent(this, eventId, new JsonParamsBuilder()
                .forKey("id").value(floatingIcon.id)
                .forKey("content").value(floatingIcon.content)
                .forKey("imageUrl").value(floatingIcon.iconUrl)
                .forKey("redirectUrl").value(floatingIcon.redirectUrl)
                .toJsonString());
    }

    private boolean isNeedChangeFragment() {
        // A change is needed in two cases: the native input fragment is shown but the H5 page is
        // now required, or a LoanContainer is shown but the H5 page is no longer wanted, for
        // example after disableH5Loan.
        boolean changeToH5Loan = currentContentFragment != null
                && currentContentFragment instanceof EasyCashHomeLoanInputFragment && isH5Loan();
        boolean changeToNativeLoan = !isH5Loan()
                && currentContentFragment instanceof LoanContainer;
        return changeToH5Loan || changeToNativeLoan;
    }

    /**
     * 根据当前状态切换Fragment<br/>
     * 1.需要展示H5贷款时 展示H5贷款Fragment<br/>
     * 2.否则 展示快钱fragment/借款fragment<br/>
     */
    public void switchHomeFragment(EasyCashHomeStatus status) {
        // status没有变化&&h5Fragment不需要切换
        if (currentHomeStatus == status && !isNeedChangeFragment()) {
            // 更新数据
            if (currentHomeStatus == EasyCashHomeStatus.LOAN) {
                // Same LOAN status on a non-pull refresh: the fragment first tries applyHomeBody.
                // If it rejects the body, it reloads its own data and setHomeBody is skipped. A
                // pull refresh, or an accepted body, falls through to setHomeBody.
                if (!isPullRefresh && !currentContentFragment.applyHomeBody(homeBody)) {
                    currentContentFragment.refreshData();
                    return;
                }
            }
            currentContentFragment.setHomeBody(homeBody);
            return;
        }
        // buildHomeFragment returns null for statuses other than LOAN and
        // CREDITS_DECREASE_QUICK_ORDER. processHomeFragment only passes those two.
        currentContentFragment = buildHomeFragment(status);
        changeHomeFragment(currentContentFragment);
        // The status is recorded after the transaction commits, so the next call compares against
        // the fragment that is actually shown.
        currentHomeStatus = status;
    }

    private IHomeFragment buildHomeFragment(EasyCashHomeStatus status) {
        if (isH5Loan()) {
            // The H5 loan page overrides the status: whenever isH5Loan holds, a LoanContainer is
            // built whatever the status is.
            return LoanContainer.newInstance(homeBody);
        }
        switch (status) {
            case LOAN:
                return EasyCashHomeLoanInputFragment.newInstance(homeBody);
            case CREDITS_DECREASE_QUICK_ORDER:
                return EasyCashQuickOrderFragment.newInstance(homeBody);
            default:
                return null;
        }
    }

    private boolean isH5Loan() {
        // All three must hold: a body exists, the body asks for the H5 loan, and bit 0x02 has not
        // disabled it.
        return homeBody != null && homeBody.needDisplayH5Loan() && !disableH5Loan;
    }


    public void changeHomeFragment(IHomeFragment fragment) {
        // Every content fragment uses the one tag "fragmentTag". The first one is added and later
        // ones replace it, so root_container holds at most one tagged fragment.
        Fragment currentFragment = getSupportFragmentManager().
                findFragmentByTag("fragmentTag");
        if (fragment == currentFragment) {
            return;
        }
        processToolBar(fragment);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            fragmentTransaction.add(R.id.root_container, fragment.getContentFragment(), "fragmentTag");
        } else {
            fragmentTransaction.replace(R.id.root_container, fragment.getContentFragment(), "fragmentTag");
        }
        // Commits synchronously, so the fragment is attached before switchHomeFragment records the
        // status. It also does not throw when state has already been saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    private void processToolBar(IHomeFragment fragment) {
        if (tbToolbar == null) {
            return;
        }
        // The activity toolbar is hidden once the fragment reports it is ready, and is shown until
        // then.
        if (fragment.isReady()) {
            setToolBarVisibility(View.GONE);
        } else {
            setToolBarVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        // Each lifecycle helper returns the Disposable from LifecycleUtils, so callers can cancel
        // a pending runnable.
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvent, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first RESUMED is skipped because the block below already loads or processes data.
        // Each later resume reloads, unless the fragment reports the home page as visible.
        lifecycleObs().filter(it -> it == LifecycleEvent.RESUMED)
                //跳过首次 RESUMED
                .skip(1).subscribe(
                        active -> {
                            if (currentContentFragment != null && currentContentFragment.isHomeVisible()) {
                                return;
                            }
                            refreshHomeData(false);
                        }, DevUtil::throwIfDebug);

        // With no body in the intent the page fetches one. Otherwise it renders the passed body at
        // once, without a request.
        if (homeBody == null) {
            refreshHomeData(false);
        } else {
            processGetHomeResponseInfoResponse(homeBody);
        }
    }

    /**
     * 刷新首页
     */
    public void refreshHomeData(boolean isPullRefresh) {
        // The flag is written before the in-progress check, so a call that is skipped because a
        // refresh is running still overwrites isPullRefresh.
        this.isPullRefresh = isPullRefresh;
        if (srlRefresh.isRefreshing()) {
            return;
        }
        srlRefresh.setRefreshing(true);
        refreshHomeDataInner();
    }

    private void refreshHomeDataInner() {
        sendGetHomeResponseInfoRequest();
    }

    private void sendGetHomeResponseInfoRequest() {
        // One Sentry transaction per request. It finishes as OK in onSuccess and as UNKNOWN_ERROR
        // in onError, tagged with the error message when there is one.
        ISpan span = Sentry.startTransaction("HomeApiTransaction", "request");
        apiHelper.getApi().subHomePage(getTriggerSource()).subscribe(new IdnObserver<HomeResponse>(this) {
            @Override
            protected void onError(Throwable e, HomeResponse model) {
                srlRefresh.setRefreshing(false);
                // A secure-check response, or the unauthorized-user code, keeps the content
                // visible. Any other failure swaps in the error card before the base observer
                // handles the error.
                boolean secureCheckCompleted =
                        SecureUtil.isSecureCheckCode(model.status.code)
                                && model.status.displayType == IdnBaseResult.ResponseDisplayType.SECURE_CHECK;

                if (secureCheckCompleted || model.status.code == EasyCashResponseCode.SECURE_API_UNAUTHORIZED_USER.code) {
                    hideErrorContent();
                } else {
                    showLoadErrorContent();
                }
                super.onError(e, model);
                if (e != null) {
                    span.setTag("errorMsg", e.getMessage() != null ? e.getMessage() : "unknown error");
                }
                span.finish(SpanStatus.UNKNOWN_ERROR);
            }

            @Override
            public void onSuccess(HomeResponse model) {
                processGetHomeResponseInfoResponse(model.body);
                // Read after processing, so the tag reflects the newly stored body, or "" when it
                // has no user info.
                span.setTag("exactStatus", safeGetExactStatus());
                span.finish(SpanStatus.OK);
            }

            @Override
            public void onComplete() {
                // onComplete and onError both clear the spinner, so the refreshing guard is
                // released either way.
                srlRefresh.setRefreshing(false);
            }
        });

    }

    protected String safeGetExactStatus() {
        if (homeBody != null && homeBody.userInfo != null) {
            return homeBody.userInfo.exactStatus;
        }
        return "";
    }

    @Override
    public void showWidget() {
        sendFloatingIconRequest();
    }

    private void updateUserGlobalInfo(HomeBody body) {
        UserGlobal userInfo = userSession.getUserInfo();
        userInfo.userStatus = UserDisplayStatus.fromName(body.userInfo.displayStatus);
        userInfo.exactStatus = body.userInfo.exactStatus;
        userInfo.displayStatus = body.userInfo.displayStatus;
        userInfo.hasLowInterestProduct = body.userInfo.hasLowInterestProduct;
        userInfo.loanVipUser = body.userInfo.loanVipUser;
        userInfo.orderLimitLevel = body.userInfo.orderLimitLevel;
        userInfo.uiV2 = body.isEnableHomeUIV2();
        // Status values are converted with fromName, so the session keeps both the raw display
        // string and its enum.
        userInfo.productStyleFor367 = TestDisplayStrategy.fromName(body.userInfo.canOrderPageResponse.productStyleFor367);
        if (body.pageConfig != null) {
            // Without a pageConfig, the session keeps its previous pageConfigVersion.
            userInfo.pageConfigVersion = PageVersion.fromName(body.pageConfig.version);
        }
        // Runs after userStatus is assigned above, because updateToolBarColorData checks it
        // through isInCreateOrderStatus.
        updateToolBarColorData();
        ThirdPartEventUtils.setUserStatus(TrackUtils.buildUserStatusJson(body.userInfo.exactStatus, userInfo.uiV2).toString());

    }

    private void updateToolBarColorData() {
        // Dynamic toolbar colors apply only in create-order status with a topArea. The colors are
        // stored in the session for refreshToolBarView; otherwise the flag is cleared and the
        // transparent style is used.
        if (isInCreateOrderStatus() && homeBody.topArea != null) {
            userSession.getUserInfo().isDynamicallySetHomeToolBarColor = true;
            userSession.getEcConfig().invasiveToolBarColor = homeBody.topArea.toolBarColor;
            userSession.getEcConfig().toolBarIconColor = homeBody.topArea.toolBarIconColor;
        } else {
            userSession.getUserInfo().isDynamicallySetHomeToolBarColor = false;
        }
    }

    public boolean isInCreateOrderStatus() {
        return userSession.getUserInfo().userStatus == UserDisplayStatus.ENABLE_CREATE_ORDER;
    }

    private void parseFlags(int showCaptcha) {
        // Only bit 0x02 is examined. For example, 2 or 3 disables the H5 loan page, while 0 or 1
        // leaves disableH5Loan unchanged.
        if ((showCaptcha & 0x02) == 0x02) {
            disableH5Loan = true;
        }
    }

    private void trackClickBack() {
        Map<String, String> propertiesList = new HashMap<>();
        ThirdPartEventUtils.onSensorEvent(this, SensorTrackEvent.EC_INPUT_ACT_CLICK_BACK, propertiesList);
    }

    public void hideErrorContent() {
        flRootContainer.setVisibility(View.VISIBLE);
        hecNetworkError.setVisibility(View.GONE);
    }

    public void showLoadErrorContent() {
        hecNetworkError.setVisibility(View.VISIBLE);
        flRootContainer.setVisibility(View.GONE);
    }

    @Override
    protected void saveParams(Bundle bundle) {
        super.saveParams(bundle);
        bundle.putSerializable("currentHomeStatus", currentHomeStatus);
        // putFragment needs a fragment currently held by this FragmentManager, so a fragment that
        // has not been added yet is not saved.
        if (currentContentFragment != null && currentContentFragment.getContentFragment().isAdded()) {
            getSupportFragmentManager().putFragment(bundle, "currentFragment", currentContentFragment.getContentFragment());
        }
    }

    public Double getTotalCredit() {
        if (homeBody != null
                && homeBody.userInfo != null
                && null != homeBody.userInfo.totalCredit) {
            try {
                // Returns null when the body, user info or credit is missing, or when the
                // conversion fails.
                return homeBody.userInfo.totalCredit.doubleValue();
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
            }
        }

        return null;
    }

    private String getTriggerSource() {
        // The fragment's trigger source is sent with the request; without an EasyCashBaseFragment,
        // INIT is used.
        if (currentContentFragment != null && currentContentFragment instanceof EasyCashBaseFragment) {
            return ((EasyCashBaseFragment) currentContentFragment).getTriggerSourceName();
        }
        return ResourceLimitTriggerSource.INIT.name();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (currentContentFragment != null) {
            // The fragment sees every touch before normal dispatch, and its own result does not
            // affect what the activity returns.
            currentContentFragment.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取贷款页的初始化数据
     */
    public Flowable<String> getLoanInitDataObs() {
        // The map step runs on the IO thread and the JSON is delivered on the main thread.
        return Flowable.just(1)
                .subscribeOn(Schedulers.io()) //IO线程 -》 切回主线程
                .map(it -> {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // The body's original JSON is preferred. Otherwise the body is wrapped in a
                    // HomeResponse with status (0, null, "") and serialized, so the map holds that
                    // response shape. With no body at all, the result is "{}".
                    if (homeBody != null && !TextUtils.isEmpty(homeBody.originJsonString)) {
                        hashMap.put("homeBody", GsonUtil.getGson().fromJson(homeBody.originJsonString, HashMap.class));
                    } else if (homeBody != null) {
                        HomeResponse homeResponse = new HomeResponse();
                        homeResponse.body = homeBody;
                        homeResponse.status = new IdnBaseResult.Status(0, null, "");
                        String responseJson = GsonUtil.getGson().toJson(homeResponse);
                        hashMap.put("homeBody", GsonUtil.getGson().fromJson(responseJson, HashMap.class));
                    }
                    return GsonUtil.getGson().toJson(hashMap);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onJoinActivity() {
        // Posts a JoinActivityEvent on the default EventBus for whichever subscribers are
        // registered.
        EventBus.getDefault().post(new JoinActivityEvent());
    }
}
