/*
 * Hosts the app's main screen: a ViewPager that cannot be swiped, whose pages come from
 * displayFragmentList (home, bills, an optional web-based operation tab, personal center). The
 * pager is linked to a bottom navigation menu of three or four items. Tab positions are always
 * found with indexOf on that list, because the operation tab can be inserted at position 2 or
 * removed at runtime, which moves the person tab between 3 and 2. Startup work runs through init
 * and initData. Every popup is queued as a named DialogTask in one DialogManager, and barriers
 * hold that queue during the update check or while paused. EventBus events and login-state
 * callbacks refresh the toolbar, badge, tabs and award dialogs.
 */
package com.lanvano.easycash.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.utils.LocationHelper;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanvano.easycash.R;
import com.lanvano.easycash.SwitchConfig;
import com.lanvano.easycash.account.ECLoginAndRegisterV2Activity;
import com.lanvano.easycash.account.LoginAndRegisterWrapper;
import com.lanvano.easycash.account.model.LoginAndRegisterExpConfig;
import com.lanvano.easycash.activity.launch.EasyCashLaunchActivity;
import com.lanvano.easycash.activity.launch.PermissionSwitchConfigHelper;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.market.ResourceMarketTransform;
import com.lanvano.easycash.business.market.ResourceTracCenter;
import com.lanvano.easycash.business.market.ResourceType;
import com.lanvano.easycash.business.nsrender.EventCenter;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.fragment.EasyCashBillsFragment;
import com.lanvano.easycash.fragment.EasyCashHomeFragment;
import com.lanvano.easycash.fragment.EasyCashPersonalCenterFragment;
import com.lanvano.easycash.fragment.EasyCashRateUsHelper;
import com.lanvano.easycash.fragment.EasyCashWebViewFragment;
import com.lanvano.easycash.models.AppInfo;
import com.lanvano.easycash.models.AppListRequest;
import com.lanvano.easycash.models.AppListWithTypeRequest;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.EventLoginOrRegisterEnd;
import com.lanvano.easycash.models.EventTranslucentPreRegisterFlowFinish;
import com.lanvano.easycash.models.GiftAwardGetSuccess;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.SetPasswordSuccess;
import com.lanvano.easycash.models.enums.CustomerServicePosition;
import com.lanvano.easycash.models.enums.PageVersion;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.event.FinishMainActEvent;
import com.lanvano.easycash.models.event.InitCheckOrderSuccessEvent;
import com.lanvano.easycash.models.event.JoinActivityEvent;
import com.lanvano.easycash.models.event.QuickRepayResultEvent;
import com.lanvano.easycash.models.event.UserConfirmAgreementStickyEvent;
import com.lanvano.easycash.models.home.FinishAuthEvent;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.order.BillingOrderCountTipInfo;
import com.lanvano.easycash.models.order.BillingOrderCountTipResponse;
import com.lanvano.easycash.models.response.ServiceContactResponse;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.AdjustInfoUtils;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.easycash.utils.CreateOrderSuccessUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.IPushActAccompany;
import com.lanvano.easycash.utils.PhoneUtil;
import com.lanvano.easycash.utils.RequestCacheManager;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.utils.applist.AppListCallBack;
import com.lanvano.easycash.utils.applist.AppListSceneConfigHelper;
import com.lanvano.easycash.utils.applist.AppListUtils;
import com.lanvano.easycash.widget.EasycashUpdateDialog;
import com.lanvano.easycash.widght.EasycashPermissionConfirmDialog;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.easycash.widght.bottomDialog.EasyCashDialogGiftDialog;
import com.lanvano.idnbaselib.CustomTrackEvent;
import com.lanvano.idnbaselib.GeneralConfigKey;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.ForceUpdateResponse;
import com.lanvano.idnbaselib.model.FreshmanGiftDialogBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.model.MessageUnreadCountResponse;
import com.lanvano.idnbaselib.model.OperationTabConfig;
import com.lanvano.idnbaselib.model.PageConfigResponse;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.model.VersionInfo;
import com.lanvano.idnbaselib.utils.ActiveTrackManger;
import com.lanvano.idnbaselib.utils.ColorUtil;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcBiometricManager;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.EasyCashTooltip;
import com.lanvano.idnbaselib.widget.UnSlidingConflictViewPager;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.hookchecktools.HookCheckUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.toastcompat.ToastCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.HomeLifecycleHelper;

/**
 * The activity is its own page-change listener for the pager, its own login and logout listener on
 * userSession, and it supplies the IHomeContract hooks such as refreshHomeView, isCreatingOrder,
 * getDialogManager and setToolBarVisibility.
 */
public class EasyCashMainActivity extends EasyCashCommonActivity implements IUserSession.IUserLoginStateChangeListener,
        ViewPager.OnPageChangeListener,
        IHomeContract, IScreenShotProtectPage {

    /**
     * In milliseconds: onTwiceBackPressed only leaves the page when a second back press lands
     * inside this window after the toast-showing press.
     */
    private static final long TWICE_BACK_TIME_DIFFERENCE = 2000; //两次返回的时间间隔

    /**
     * Nominal tab positions. Home and bills are always added first and second, so 0 and 1 match
     * real pager positions; OPERATION is the insert position used by showOperationTab, and PERSON
     * is remapped by switch2TargetFragment because its real position depends on the operation tab.
     */
    private static final int HOME_FRAGMENT_INDEX = 0;
    /**
     * These tags are Bundle keys: saveParams writes each attached fragment under its tag and
     * initParams reads them back, so a tag must stay identical in both places.
     */
    private static final String HOME_FRAGMENT_TAG = "HOME_FRAGMENT_TAG";

    private static final int BILLS_FRAGMENT_INDEX = 1;
    private static final String BILLS_FRAGMENT_TAG = "BILLS_FRAGMENT_TAG";

    private static final int OPERATION_FRAGMENT_INDEX = 2;
    private static final String OPERATOR_FRAGMENT_TAG = "OPERATOR_FRAGMENT_TAG";

    private static final int PERSON_FRAGMENT_INDEX = 3;
    private static final String PERSON_FRAGMENT_TAG = "PERSON_FRAGMENT_TAG";

    /**
     * Default tab target. It is written into the intent as the string "-1", and isValidIndex
     * treats it as a silent "no target" rather than as an error.
     */
    private static final int TARGET_FRAGMENT_INDEX_UNSET = -1;
    /**
     * The target index travels as a String extra and is turned back into an int with
     * Integer.parseInt in switch2TargetFragment.
     */
    private static final String INTENT_TARGET_FRAGMENT_INDEX = "target_fragment_index";
    /**
     * DialogTask names for the three award dialogs; showGiftAwardDialog looks up the
     * register-success task by this name to drop it from the queue.
     */
    private static final String KEY_AUTH_SUCCESS_AWARD_DIALOG = "auth_success_award_dialog";
    private static final String KEY_REGISTER_SUCCESS_AWARD_DIALOG = "register_success_award_dialog";
    private static final String KEY_BACK_APP_AWARD_DIALOG = "back_app_award_dialog";

    /**
     * Fallback passed to ColorUtil.safeGetColorFromString when the configured invasiveToolBarColor
     * is used for the home toolbar.
     */
    private static final int INVASIVE_TOOL_BAR_DEFAULT_COLOR = Color.parseColor("#48E572");

    /**
     * Bottom menu; updateMenuStatus swaps its menu resource so its item count stays equal to the
     * size of displayFragmentList.
     */
    @BindView(R.id.bnv_tabs)
    BottomNavigationViewEx bnvTabs;

    /**
     * Swiping is turned off in initTabView, so pages change only through bnvTabs or explicit
     * setCurrentItem calls.
     */
    @BindView(R.id.uscvp_main)
    UnSlidingConflictViewPager uscvpMain;

    @BindView(R.id.lav_toolbar_customer_service_icon)
    LottieAnimationView lavToolbarCustomerServiceIcon;

    @BindView(R.id.iv_toolbar_right_icon_point)
    ImageView ivToolbarRightIconPoint;

    @BindView(R.id.tv_toolbar_left_icon_title)
    TextView tvToolbarLeftIconTitle;

    /**
     * Each fragment field is either restored from saved state in initParams or created in
     * initFragments. Their identity is what indexOf and == compare to work out which tab is
     * showing.
     */
    private EasyCashBillsFragment billsFragment;

    private EasyCashHomeFragment homeFragment;

    /**
     * Null whenever the operation tab is hidden; hideOperationTab and initFragments set it back to
     * null after removing it from the list.
     */
    @Nullable
    private EasyCashWebViewFragment operationFragment;

    private EasyCashPersonalCenterFragment personalCenterFragment;

    /**
     * Time of the back press that showed the "press again" toast; 0 until then, so a first press
     * never exits.
     */
    private long lastPressBackTime;

    /**
     * Pending deep link read from the bundle by processRedirectUrl; it is emptied after
     * gotoRedirectUrl opens it so it is not opened twice.
     */
    private String redirectUrl;

    /**
     * Stays true once any redirect has been opened, which keeps shouldOpenLoginPage false for the
     * rest of this instance.
     */
    private boolean redirectOpened;

    /**
     * Created in init before anything else can queue a dialog; every popup in this class goes
     * through it in task order.
     */
    private DialogManager dialogManager;

    private EasyCashTooltip easyCashTooltip;

    /**
     * URL the operation tab loads. createOperationFragment and updateOperationMenuIcon set it,
     * refreshOperationTabView compares it with the web view, and getTabName classifies the tab by
     * its contents.
     */
    private String operationUrl;

    /**
     * Subscription to the operation fragment's RESUMED events; it is only created again when null
     * or disposed, so exposure tracking is not registered twice.
     */
    Disposable activityTabDisposable;
    /**
     * Stops gotoAgreementPageWithDiversion from opening the forced agreement page on every
     * onResume; reset by the confirmation event or by logout.
     */
    private boolean isDisplayingAgreement;

    /**
     * Mobile numbers that still have to read the agreement. It is loaded from preferences in
     * gotoAgreementPageWithDiversion and written back after a number is removed on confirmation.
     */
    private Set<String> userForceAgreeProtocolSet = new HashSet<>();


    private final String PROTOCOL_PURPOSE_LOAN_REGISTER_AGREEMENT = "LOAN_REGISTER_AGREEMENT";
    /**
     * Single source for the adapter's count and items and for every tab-position lookup; its order
     * is home, bills, optional operation, person.
     */
    private List<EasyCashBaseFragment> displayFragmentList = new ArrayList<>();
    /**
     * Last unread message count from refreshMessageCenterStatus; any value above 0 selects the
     * "new" variant of the message icon.
     */
    private int unreadCount = 0;

    /**
     * Set from AppListSceneConfigHelper when the login page is opened. It suppresses the
     * permission confirm dialog and makes onPause add a dialog barrier that onResume later
     * removes.
     */
    private boolean isNeedBlockMainPagePermissionDialog;
    private Disposable messageUnreadCountDisposable;
    /**
     * Counts resumes. The first resume comes before any pause, so no barrier has been added yet
     * and none is removed.
     */
    private int resumeCount = 0;
    @Deprecated
    private AppListUtils appListUtils;
    /**
     * The pending one-second check from checkPermissionDialogIsShow; the location grant or denial
     * callbacks dispose it because the answer is already known.
     */
    private Disposable permissionDialogCheckDispose;
    /**
     * Set only when the permission config actually loads, so a failed fetch lets a later call of
     * fetchPermissionSwitchConfig try again.
     */
    private boolean hasFetchPermission = false;
    /**
     * Position selected before the current page change; changeToRemindPayPage reads it before
     * onPageSelected overwrites it.
     */
    private int currentIndex = -1;
    /**
     * Deferred award-dialog display assigned by the award callbacks, replaced by newer awards and
     * cleared on logout.
     */
    public Runnable giftDialogRunnable;
    /**
     * Most recently built gift dialog, kept so showGiftAwardDialog can dismiss it while it is
     * showing.
     */
    EasyCashDialogGiftDialog easyCashDialogGiftDialog;

    /**
     * Builds the launch intent. CLEAR_TOP with SINGLE_TOP lets an existing instance receive the
     * request through onNewIntent instead of stacking a new one.
     */
    public static class IntentBuilder {
        private final Context context;
        private int targetFragmentIndex = TARGET_FRAGMENT_INDEX_UNSET;
        private String redirectUrl;

        public static IntentBuilder with(@NonNull Context context) {
            // Fails fast with NullPointerException instead of building an intent that has no
            // context.
            Objects.requireNonNull(context);
            return new IntentBuilder(context);
        }

        private IntentBuilder(Context context) {
            this.context = context;
        }

        public Intent build() {
            Intent intent = new Intent(context, EasyCashMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Stored as a string even when unset ("-1"); switch2TargetFragment parses it and
            // ignores the unset value.
            intent.putExtra(INTENT_TARGET_FRAGMENT_INDEX, String.valueOf(targetFragmentIndex));
            // Null unless setRedirectUrl was called; the activity reads this key as redirect_url.
            intent.putExtra("redirect_url", redirectUrl);
            return intent;
        }

        public IntentBuilder setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
            return this;
        }

        public IntentBuilder selectBillsTab() {
            this.targetFragmentIndex = BILLS_FRAGMENT_INDEX;
            return this;
        }

        public IntentBuilder selectHomeTab() {
            this.targetFragmentIndex = HOME_FRAGMENT_INDEX;
            return this;
        }

        /**
         * This stores the fixed index 3. switch2TargetFragment maps it to the person tab's real
         * position, which is 2 when the operation tab is hidden.
         */
        public IntentBuilder selectPersonTab() {
            this.targetFragmentIndex = PERSON_FRAGMENT_INDEX;
            return this;
        }
    }

    /**
     * Created lazily by initOrderBadgeView on the first billing tip, so callers must allow for
     * null before that.
     */
    @Nullable
    private TextView tvBadge;
    /**
     * Becomes true once loadAllSubTabs raises the offscreen limit, so it is raised at most once
     * per instance.
     */
    private boolean delayHomeSubHasLoad;

    @Override
    protected void adaptForNavigationBar() {
    }

    @NonNull
    @Override
    protected ITransaction createTransacton() {
        // Sentry transaction named ECMainPage with operation ui.ttfd; reportFullDisplayManually
        // tags it and finishes it with an OK status.
        return Sentry.startTransaction("ECMainPage", "ui.ttfd");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is shown to the home fragment first, whatever tab is showing, so homeFragment
        // must already exist, which initFragments ensures.
        homeFragment.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Loads the permission switch config, then queues the permission confirm dialog and a
     * permission-request task. With delay_location_permission_request on (openSchool), the request
     * task is passed to tryShowPermissionConfirmDialog and is queued only after the confirm
     * dialog's task. Otherwise it is queued right away, before the config even returns.
     */
    public void fetchPermissionSwitchConfig() {
        if (hasFetchPermission) {
            return;
        }
        PermissionSwitchConfigHelper permissionSwitchConfigHelper = new PermissionSwitchConfigHelper(this);

        Runnable requestPermissionTask = () -> {
            // When this task reaches the front of the queue, a delayed display check is scheduled,
            // permissions are requested, and then the task removes itself so the queue can move
            // on.
            DialogTask alPermissionDialogTask = new DialogTask("dlg_permission_compilations");
            dialogManager.addDialogTask(alPermissionDialogTask, () -> {
                checkPermissionDialogIsShow();
                permissionSwitchConfigHelper.requestPermissions();

                dialogManager.removeDialogTask(alPermissionDialogTask);
            });
        };


        // Boolean.TRUE.equals turns a null or missing config value into false rather than failing
        // on unboxing.
        boolean openSchool = Boolean.TRUE.equals(EasyCashConfigs.delay_location_permission_request.getConfig(true));
        permissionSwitchConfigHelper.fetchPermissionSwitchConfig(new PermissionSwitchConfigHelper.PermissionSwitchConfigProcessor() {
            @Override
            public void onConfigLoadFailed() {
                // On failure the built-in tip string is shown and hasFetchPermission stays false.
                // The request task is passed only when openSchool is true, because otherwise it
                // was already run below.
                tryShowPermissionConfirmDialog(getString(R.string.ec_permission_confirm_dialog_tip), openSchool ? requestPermissionTask : null);
            }

            @Override
            public void onConfigLoaded(HashMap<String, String> permissionInfo) {
                hasFetchPermission = true;
                // The loaded map goes into SwitchConfig first, so getHomepageAlTips below reads
                // the new values.
                SwitchConfig.getInstance().updateConfig(permissionInfo);
                if (openSchool) {
                    tryShowPermissionConfirmDialog(SwitchConfig.getInstance().getHomepageAlTips(), requestPermissionTask);
                } else {
                    tryShowPermissionConfirmDialog(SwitchConfig.getInstance().getHomepageAlTips());
                }
            }
        });
        // Without the delay setting, the request task is queued at once, ahead of the confirm
        // dialog task added in the callback.
        if (!openSchool) {
            requestPermissionTask.run();
        }
    }


    @Override
    public EasyCashCommonActivity getActivity() {
        return this;
    }

    @Override
    public void initDefaultToolBarBackground(int defaultToolBarBackground) {
        tbToolbar.setBackgroundColor(defaultToolBarBackground);
    }

    /**
     * Called on each resume while logged in; the response drives the count badge on the bills tab.
     */
    public void getBillingOrderCountTipRequestForLoggedIn() {
        if (!isLoggedIn()) {//目前只有登录状态能查
            return;
        }
        apiHelper.getApi().billingOrderCountTip().subscribe(new IdnObserver<BillingOrderCountTipResponse>(this) {
            @Override
            public void onSuccess(BillingOrderCountTipResponse response) {
                BillingOrderCountTipInfo info = response.body;
                // The count decides whether the badge shows and the overdue flag picks its
                // background colour.
                refreshBillingOrderCountTipView(info.repayingInstalmentCount, info.overdue);
            }

        });

    }

    @Override
    public PageType getContainerType() {
        return PageType.HOME;
    }


    @Override
    public DialogManager getDialogManager() {
        return dialogManager;
    }

    /**
     * Returns the live pager position, which is not the same as the fixed *_FRAGMENT_INDEX
     * constants once the operation tab is hidden.
     */
    public int getHomeTabIndex() {
        return uscvpMain.getCurrentItem();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_main_page;
    }

    /**
     * Reports the class name of the visible native tab; the operation tab and any unmatched
     * position fall back to the activity's own class name.
     */
    @Override
    public String getTrackUrl() {
        if (isHomeFragmentItem()) {
            return EasyCashHomeFragment.class.getName();
        } else if (isBillFragmentItem()) {
            return EasyCashBillsFragment.class.getName();
        } else if (isPersonFragmentItem()) {
            return EasyCashPersonalCenterFragment.class.getName();
        } else {
            return getClass().getName();
        }
    }

    public void gotoBillTab() {
        // Posted to run after the current message, so the check for a finishing or destroyed
        // activity is needed at the time it actually runs.
        bnvTabs.post(() -> {
            if (isFinishing() || isDestroyed()) return;
            bnvTabs.setCurrentItem(displayFragmentList.indexOf(billsFragment));
        });
    }

    /**
     * Unlike gotoBillTab this switches synchronously; the position again comes from indexOf on the
     * live list.
     */
    public void gotoHomeTab() {
        bnvTabs.setCurrentItem(displayFragmentList.indexOf(homeFragment));
    }

    public void gotoPersonTab() {
        bnvTabs.setCurrentItem(displayFragmentList.indexOf(personalCenterFragment));
    }

    /**
     * Order matters here: the dialog manager and fragments must exist before the login redirect
     * and the deep link below, since both can queue tasks or switch tabs.
     */
    @Override
    protected void init() {
        super.init();
        userSession.addLoginStateListener(this);
        dialogManager = new DialogManager();
        easyCashTooltip = new EasyCashTooltip(this);
        initFragments();
        trackChannelInfo();
        trackNotificationPermission();
        trackXposed();
        logBiometricResultSensorEvent();
        // Only the experiment's A variant opens the login page straight away here;
        // tryGotoLoginPageWithDiversionV2 is the queued variant that waits its turn in the dialog
        // manager.
        if (LoginAndRegisterExpConfig.isVersionA()) {
            tryGotoLoginPageWithDiversion();
        }

        // The redirect is opened once and then cleared so onNewIntent does not open it again;
        // redirectOpened remains true.
        if (gotoRedirectUrl(redirectUrl)) {
            redirectUrl = "";
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // The callback runs after launch configs are fetched, so isRefreshAppList and
        // cashLoanTkbConfig hold fresh values when they are read.
        new GeneralConfigManager(this).fetchLaunchConfigs(() -> {

            if (userSession.getEcConfig().isRefreshAppList) {
                uploadAppList("homePageAutoUpload");
            }

            if (isPersonFragmentItem()) {
                // On the person tab the left title shows the user's mobile number formatted by
                // EcFormatUtil.groupFourDigits; on other tabs it shows the configured external
                // string.
                tvToolbarLeftIconTitle.setText(EcFormatUtil.groupFourDigits(userSession.getUserInfo().mobileNumber));
            } else {
                tvToolbarLeftIconTitle.setText(userSession.getEcConfig().cashLoanTkbConfig.externalString);
            }

            if (isLoggedIn()) {
                gotoAgreementPageWithDiversion();
            }
        });
        // These requests start right away and do not wait for the config fetch above.
        getServiceContactRequest();
        sendOpenAppStatisticRequest();
        sendFetchUpdateInfoRequest();
        tryFetchOperateTabConfig();
        tryGetUserBackAppAward();
        RequestCacheManager.getInstance().prefetchInitCopyWriting();

    }


    /**
     * Only for logged-in users. tryGetAppList receives the scene, a result callback and a handler
     * for the consent dialog. The handler wraps that dialog in its own DialogTask: when the task
     * runs with consent already stored, the task removes itself and reads the app list directly,
     * otherwise the dialog is shown and its dismissal frees the queue.
     */
    private void uploadAppList(@NonNull String scene) {
        if (!userSession.isLoggedIn()) {
            return;
        }

        AppListCallBack<List<AppInfo>> appListCallBack = new AppListCallBack<List<AppInfo>>() {
            @Override
            public void onResult(List<AppInfo> installedAppList) {
                // An empty or null list sends nothing.
                if (!CollectionUtils.isEmpty(installedAppList)) {
                    sendUploadAppListInfoRequest(installedAppList);
                }

            }
        };
        getAppListUtils().tryGetAppList(scene, appListCallBack, uploadAppListConsentDialog -> {

            // The name carries a timestamp, so two uploads for the same scene still get separate
            // tasks.
            DialogTask dialogTask = new DialogTask(gainAppListDlgTaskName(scene));

            // Registered before queueing so that any way of closing the dialog releases its task.
            uploadAppListConsentDialog.setOnDismissListener(dialogInterface -> {
                dialogManager.removeDialogTask(dialogTask);
            });


            dialogManager.addDialogTask(dialogTask, () -> {
                if (userIsAgreeGetAl()) {
                    dialogManager.removeDialogTask(dialogTask);
                    // Consent was already given on an earlier run, so the app list is read without
                    // asking again.
                    PhoneUtil.getInstalledAppList(this, appListCallBack);
                } else {
                    uploadAppListConsentDialog.show();
                }
            });

        });

    }

    /**
     * Delegates the post-order upload; additionalType and supplementId come from the intent extras
     * in onNewIntent.
     */
    private void uploadAppListAfterOrder(AppListWithTypeRequest.AdditionalType additionalType, String supplementId) {
        CreateOrderSuccessUtils.uploadAppListAfterOrder(this, getAppListUtils(), additionalType, supplementId);
    }

    /**
     * Example: scene "homePageAutoUpload" at time 1700 gives
     * "gain_app_list_dlghomePageAutoUpload1700"; an empty scene gives "gain_app_list_dlg1700".
     */
    @NonNull
    private String gainAppListDlgTaskName(@NonNull String scene) {
        if (TextUtils.isEmpty(scene)) {
            return "gain_app_list_dlg" + System.currentTimeMillis();
        } else {
            return "gain_app_list_dlg" + scene + System.currentTimeMillis();
        }
    }

    private void tryShowPermissionConfirmDialog(@Nullable String content) {
        tryShowPermissionConfirmDialog(content, null);
    }

    /**
     * Queues a one-time consent dialog. It does nothing visible when the dialog was already shown,
     * when the login flow has blocked it, when the fake login task is pending, or when content is
     * empty. On every path a non-null callback runs exactly once, right after the decision and not
     * after the dialog closes.
     */
    private void tryShowPermissionConfirmDialog(@Nullable String content, @Nullable Runnable callback) {
        if (SharedPreferenceUtils.getBoolean2(this, "sp_borrower_have_show_permission_confirm_dialog", false) ||
                isNeedBlockMainPagePermissionDialog || fakeLoginRegisterDialogTask != null) {
            if (callback != null) {
                callback.run();
            }
            return;
        }


        if (TextUtils.isEmpty(content)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        EasycashPermissionConfirmDialog permissionConfirmDialog = EasycashPermissionConfirmDialog.create(this)
                .setMessage2(content)
                .setNegativeText(R.string.ec_refuse)
                .setPositiveText(R.string.ec_consent)
                .setPositiveListener((dialog, which) -> {
                    SharedPreferenceUtils.saveBoolean(EasyCashMainActivity.this,
                            "sp_consent_gain_app_list", true);
                    dialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setDismissable(false)
                .setTrackContent("ec_dialog_permission_confirm");

        permissionConfirmDialog.setOnShowListener(dialog -> ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.PERMISSION_CONFIRM_DIALOG_SHOW, null));
        // The dialog cannot be dismissed by touch, but the back key still closes it here and the
        // event is consumed; other keys pass through.
        permissionConfirmDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                return true;
            }

            return false;
        });


        DialogTask alPermissionConfirmDialogTask = new DialogTask("permission_confirm_dialog");
        // Any dismissal, by either button or by back, marks the dialog as shown so it is never
        // queued again, and frees its queue slot.
        permissionConfirmDialog.setOnDismissListener(dialogInterface -> {
            SharedPreferenceUtils.saveBoolean(this, "sp_borrower_have_show_permission_confirm_dialog", true);
            dialogManager.removeDialogTask(alPermissionConfirmDialogTask);
        });

        dialogManager.addDialogTask(alPermissionConfirmDialogTask,
                () -> {
                    // The conditions are checked again when the task actually runs, because the
                    // login flow may have started while it waited in the queue; in that case the
                    // task is dropped instead of shown.
                    if (!SharedPreferenceUtils.getBoolean2(this, "sp_borrower_have_show_permission_confirm_dialog", false) && !isNeedBlockMainPagePermissionDialog && fakeLoginRegisterDialogTask == null) {
                        permissionConfirmDialog.show();
                    } else {
                        dialogManager.removeDialogTask(alPermissionConfirmDialogTask, true);
                    }

                });

        // Runs after the task is queued, so anything the callback queues lines up behind the
        // confirm dialog.
        if (callback != null) {
            callback.run();
        }
    }


    private boolean userIsAgreeGetAl() {
        return SharedPreferenceUtils.getBoolean2(this, "sp_consent_gain_app_list", false);
    }

    private boolean isTestAgentInitialized() {
        return false;
    }

    /**
     * Fragments saved by saveParams are picked up by tag; any tag that is missing leaves its field
     * null, and initFragments then creates a fresh instance.
     */
    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        processRedirectUrl(savedInstanceState);

        Fragment temp = getSupportFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_TAG);
        if (temp instanceof EasyCashBaseFragment) {
            homeFragment = (EasyCashHomeFragment) temp;
        }

        temp = getSupportFragmentManager().getFragment(savedInstanceState, BILLS_FRAGMENT_TAG);
        if (temp instanceof EasyCashBillsFragment) {
            billsFragment = (EasyCashBillsFragment) temp;
        }

        temp = getSupportFragmentManager().getFragment(savedInstanceState, OPERATOR_FRAGMENT_TAG);
        if (temp instanceof EasyCashWebViewFragment) {
            operationFragment = (EasyCashWebViewFragment) temp;
        }

        temp = getSupportFragmentManager().getFragment(savedInstanceState, PERSON_FRAGMENT_TAG);
        if (temp instanceof EasyCashBaseFragment) {
            personalCenterFragment = (EasyCashPersonalCenterFragment) temp;
        }
    }

    /**
     * Read and then removed from the bundle, so the URL is taken from it only once.
     */
    private void processRedirectUrl(@NonNull Bundle savedInstanceState) {
        redirectUrl = savedInstanceState.getString("redirect_url", "");
        savedInstanceState.remove("redirect_url");
    }

    @Override
    protected void initView() {
        // Tabs are built before the toolbar; initTabView also selects the intent's target tab.
        initTabView();

        initToolbar();
    }

    /**
     * A pager position outside the list returns false here, and it throws in debug builds through
     * isValidIndex.
     */
    public boolean isBillFragmentItem() {
        int currentItem = uscvpMain.getCurrentItem();

        if (isValidIndex(currentItem)) {
            return displayFragmentList.indexOf(billsFragment) == currentItem;
        }

        return false;
    }

    @Override
    public boolean isCreatingOrder() {
        // Returns false until the home fragment is attached, so early callers never reach into an
        // unattached fragment.
        if (homeFragment != null && homeFragment.isAdded()) {
            return homeFragment.isCreatingOrder();
        }
        return false;
    }

    public boolean isHomeFragmentItem() {
        int currentItem = uscvpMain.getCurrentItem();
        if (isValidIndex(currentItem)) {
            return displayFragmentList.indexOf(homeFragment) == currentItem;
        }
        return false;
    }

    @Override
    protected boolean isNeedKeyboardAdjustResize() {
        return false;
    }

    /**
     * Screenshot handling applies to the three native tabs only, not to the web-based operation
     * tab.
     */
    @Override
    public boolean isNeedProcessScreenShot() {
        return isHomeFragmentItem() ||
                isBillFragmentItem() ||
                isPersonFragmentItem();
    }

    @Override
    public boolean isPullRefresh() {
        if (homeFragment == null) {
            return false;
        }
        return homeFragment.isPullRefresh();
    }

    public boolean isPersonFragmentItem() {
        int currentItem = uscvpMain.getCurrentItem();
        if (isValidIndex(currentItem)) {
            return displayFragmentList.indexOf(personalCenterFragment) == currentItem;
        }

        return false;
    }

    /**
     * The permission is answered, so the pending display check is cancelled before location
     * updates start.
     */
    @PermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
    protected void onAccessCoarseLocation() {
        RxUtil.dispose(permissionDialogCheckDispose);
        LocationHelper.getInstance().startLocation();
    }

    @Override
    public void onBackPressed() {
        // Callbacks registered on the OnBackPressedDispatcher take priority over the tab logic and
        // the two-press exit.
        if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            super.onBackPressed();
            return;
        }
        int currentIndex = uscvpMain.getCurrentItem();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tabIndex", String.valueOf(currentIndex));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.MAIN_PAGE_BACK_PRESSED, jsonObject.toString());

        // Home is always first in the list, so comparing with HOME_FRAGMENT_INDEX works.
        // handleBackPressed is only asked when the home fragment is in loan status, and a true
        // result keeps the page open.
        boolean needBackToCreateOrderPage = subFragIsInCreateOrderStatus(currentIndex) && homeFragment.handleBackPressed();

        if (needBackToCreateOrderPage) {
            return;
        }

        onTwiceBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * After login or register the launch configs are fetched again, then the app list may be
     * uploaded with the scene "loginOrRegisterEnd" and the person toolbar redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginOrRegister(EventLoginOrRegisterEnd eventLoginOrRegisterEnd) {
        new GeneralConfigManager(this).fetchLaunchConfigs(() -> {
            if (userSession.getEcConfig().isRefreshAppList) {
                uploadAppList("loginOrRegisterEnd");
            }

            if (isPersonFragmentItem()) {
                refreshToolBarViewForPerson();
            }
        });

    }

    /**
     * Sticky, so a confirmation posted before this subscriber registers is still delivered; it is
     * removed once handled so it is not delivered again. Only the loan-register purpose clears the
     * current number from the persisted set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserConfirmAgreement(UserConfirmAgreementStickyEvent event) {
        if (PROTOCOL_PURPOSE_LOAN_REGISTER_AGREEMENT.equals(event.purpose)) {
            EventBus.getDefault().removeStickyEvent(event);
            isDisplayingAgreement = false;
            userForceAgreeProtocolSet.remove(userSession.getUserInfo().mobileNumber);
            SharedPreferenceUtils.saveStringSet(this, "user_need_force_display_protocol_with_diversion", userForceAgreeProtocolSet);
            ThirdPartEventUtils.logManualEventOnly(this, EasycashUmengEvent.FORCE_READ_AGREEMENT_CONFIRMED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishAuth(FinishAuthEvent finishAuthEvent) {
        // After authentication the home page reloads and the auth-success award request begins.
        refreshHomeView();
        showGiftAwardDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowInfoInvalidEvent(FinishMainActEvent flowInfoInvalidEvent) {
        finish();
    }

    /**
     * Waits 2000 ms before storing the deferred dialog runnable. The guard skips a destroyed
     * activity, and award types other than the two handled leave giftDialogRunnable unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftAwardGetSuccess(GiftAwardGetSuccess giftAwardGetSuccess) {
        if (giftAwardGetSuccess == null) return;
        new Handler().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            if (giftAwardGetSuccess.type == AwardStepType.REGISTRATION_SUCCESS) {
                giftDialogRunnable = () -> displayRegisterSuccessAwardDialog(giftAwardGetSuccess.bean);
            } else if (giftAwardGetSuccess.type == AwardStepType.RETURN_APP) {
                giftDialogRunnable = () -> displayUserBackAppAwardDialog(giftAwardGetSuccess.bean);
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitCheckOrderSuccess(InitCheckOrderSuccessEvent event) {
        // A successful initial order check returns to home and may offer the store rating dialog.
        gotoHomeTab();
        showDialogAfterInitCheckOrderSuccess();

    }

    @Override
    public void onJoinActivity() {
        EventBus.getDefault().post(new JoinActivityEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Selects the tab named by the intent's target index first, then handles the order-finish
        // extras.
        switch2TargetFragment();
        if (intent.getBooleanExtra("finishCreateOrder", false)) {
            uploadAppListAfterOrder(
                    (AppListWithTypeRequest.AdditionalType) intent.getSerializableExtra("appListAdditionalType"),
                    intent.getStringExtra("supplementId"));
            // The extras are removed after the upload so that handling the same intent again does
            // not upload a second time.
            intent.removeExtra("finishCreateOrder");
            intent.removeExtra("appListAdditionalType");
            intent.removeExtra("supplementId");
        }


        // Opens a redirect that is still pending and clears it, exactly as in init.
        if (gotoRedirectUrl(redirectUrl)) {
            redirectUrl = "";

        }
    }

    /**
     * Empty or null URLs return false without opening anything; a real URL is opened through
     * RouteCenter and marks redirectOpened.
     */
    private boolean gotoRedirectUrl(String redirectUrl) {
        if (!TextUtils.isEmpty(redirectUrl)) {
            RouteCenter.openUrl(this, redirectUrl);
            this.redirectOpened = true;
            return true;
        }

        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * tabIndex is -1 when the menu item was not found; that value is rejected quietly by the
     * position check. Otherwise the tab's fragment gets a one-time TAB_SWITCH trigger source.
     */
    private void recordTabSwitchEvent(int position) {
        if (CollectionUtils.isEmpty(displayFragmentList)) return;
        if ((position >= 0) && isValidIndex(position)) {
            EasyCashBaseFragment f = displayFragmentList.get(position);
            if (f != null) {
                f.setHighTriggerSourceOnce(ResourceLimitTriggerSource.TAB_SWITCH);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Clamps a position past the end, e.g. the pager reporting 3 after the list shrank to 3
        // items gives position 2.
        if (position >= displayFragmentList.size()) {
            position = displayFragmentList.size() - 1;
        }
        EasyCashBaseFragment fragment = displayFragmentList.get(position);
        logBottomTabItemClick(fragment);
        // Leaving home while sub tabs are delayed forces them to load at once.
        if (fragment != homeFragment && HomeCore.getInstance().isSubHomeTabDelayed()) {
            loadAllSubTabs();
        }

        HomeCore.getInstance().refreshUserStatus();

        // Any tab change dismisses an in-app push that is showing.
        IPushActAccompany.dismissInternalPush(this);

        // changeToRemindPayPage checks currentIndex, which still holds the previous tab, so the
        // bills list scrolls to top when the user leaves bills.
        if (fragment == homeFragment) {
            changeToRemindPayPage();
            refreshToolBarViewForHome();
        } else if (fragment == personalCenterFragment) {
            changeToRemindPayPage();
            tbToolbar.setVisibility(View.VISIBLE);
            refreshToolBarViewForPerson();
            removeTriggerSurveyRunnable();
        } else if (fragment == billsFragment) {
            tbToolbar.setVisibility(View.VISIBLE);
            refreshToolBarViewForBills();
            removeTriggerSurveyRunnable();
        } else if (fragment == operationFragment) {
            tbToolbar.setVisibility(View.GONE);
            refreshOperationTabView();
            changeToRemindPayPage();
            logTabWebClickEvent();
            removeTriggerSurveyRunnable();
        } else {
            // Only debug builds throw; release builds leave the toolbar as it was.
            DevUtil.throwIfDebug(new IllegalStateException("positionError"));
        }

        // Updated last so that the branches above still see the previous tab.
        currentIndex = position;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the login flow blocks main-page dialogs, a barrier stops queued dialogs from
        // showing while the page is not visible.
        if (isNeedBlockMainPagePermissionDialog) {
            dialogManager.addBarrier();
        }
    }

    /**
     * Placeholder task that holds the dialog queue while the V2 login flow runs; while it is
     * non-null, the permission confirm dialog is suppressed.
     */
    @Nullable
    DialogTask fakeLoginRegisterDialogTask;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreRegisterFlowFinish(EventTranslucentPreRegisterFlowFinish preRegisterFlowFinish) {
        // The field is cleared before the task is removed, so the permission dialog queued below
        // is no longer blocked by it. Removal waits until the activity is active.
        if (fakeLoginRegisterDialogTask == null) return;
        DialogTask dialogTask = this.fakeLoginRegisterDialogTask;
        this.fakeLoginRegisterDialogTask = null;
        duringActive(Flowable.just(1)).subscribe(integer -> {
            dialogManager.removeDialogTask(dialogTask, true);
        }, throwable -> {

        });
        // Now that the placeholder is gone, the permission confirm dialog gets its chance to be
        // queued.
        tryShowPermissionConfirmDialog(SwitchConfig.getInstance().getHomepageAlTips());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickRepayResultEvent(QuickRepayResultEvent quickRepayResultEvent) {

        // Only a successful quick repayment returns the user to the home tab.
        if (quickRepayResultEvent.isSuccess) {
            gotoHomeTab();
        }
    }

    @PermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    protected void onRejectLocation() {
        // A denial also ends the pending display check; no location request is made.
        RxUtil.dispose(permissionDialogCheckDispose);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because no pause has added a barrier yet; later resumes
        // remove the one added in onPause.
        if (isNeedBlockMainPagePermissionDialog && resumeCount >= 1) {
            dialogManager.removeBarrier();
        }
        resumeCount++;
        // Each resume while logged in checks the forced agreement, the unread count and the bills
        // badge again.
        if (isLoggedIn()) {
            gotoAgreementPageWithDiversion();
            refreshMessageCenterStatus();
            getBillingOrderCountTipRequestForLoggedIn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPasswordSuccess(SetPasswordSuccess setPasswordSuccess) {

        // Listens for order verification config updates while the activity is active and copies
        // each value into the session config; errors are ignored.
        duringActive(GeneralConfigKey.orderVerificationConfig.observeConfig()).subscribe(configEvent -> {
                    userSession.getEcConfig().orderVerificationConfig = configEvent.getConfigValue();
                },
                throwable -> {
                });
    }


    @Override
    public void refreshHomeView() {
        // Ignored until the home fragment is attached; this overload never shows a success
        // message.
        if (homeFragment != null && homeFragment.isAdded()) {
            homeFragment.refreshHome(false);
        }
    }

    public void refreshHomeView(boolean showSuccess) {
        if (homeFragment != null && homeFragment.isAdded()) {
            homeFragment.refreshHome(showSuccess);
        }
    }

    @Override
    public void refreshToolBarView() {
        if (isHomeFragmentItem()) {
            refreshToolBarViewForHome();
        }
    }

    /**
     * V2 and V3 hide the native toolbar and let the home content redraw through EventCenter; V1
     * shows the native toolbar; any other version leaves the toolbar unchanged.
     */
    public void refreshToolBarViewForHome() {

        if (userSession.getUserInfo().pageConfigVersion == PageVersion.V3) {
            tbToolbar.setVisibility(View.GONE);
            HomeCore.getInstance().getEventCenter().notifyRefresh();
            return;
        }
        if (userSession.getUserInfo().pageConfigVersion == PageVersion.V2) {
            tbToolbar.setVisibility(View.GONE);
            HomeCore.getInstance().getEventCenter().notifyRefresh();
            return;
        }

        if (userSession.getUserInfo().pageConfigVersion == PageVersion.V1) {
            setTitle("");
            //首页处于顶部的正常页面
            tbToolbar.setVisibility(View.VISIBLE);

            tvToolbarLeftIconTitle.setVisibility(View.VISIBLE);
            tvToolbarLeftIconTitle.setClickable(true);
            // A click within 500 ms of the previous one is tracked and otherwise ignored; else a
            // tooltip list is anchored under the title, offset by -70 dp horizontally and 8 dp
            // vertically.
            tvToolbarLeftIconTitle.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int xOffset = (int) BaseUtils.dpToPx(-70, this);
                int yOffset = (int) BaseUtils.dpToPx(8, this);
                easyCashTooltip.showTooltipList(
                        tvToolbarLeftIconTitle,
                        userSession.getEcConfig().cashLoanTkbConfig.internalList,
                        xOffset,
                        yOffset);
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvToolbarLeftIconTitle.setText(userSession.getEcConfig().cashLoanTkbConfig.externalString);
            lavToolbarCustomerServiceIcon.setVisibility(View.VISIBLE);
            // Picks the coloured or the transparent toolbar style from a user-level flag.
            if (userSession.getUserInfo().isDynamicallySetHomeToolBarColor) {
                refreshToolBarViewForHomeWithColor();
                return;
            } else {
                refreshToolBarViewForHomeTransparent();
            }
        }
    }

    /**
     * Dark text with the OJK icon on a clear background; the message icon shows its "new" variant
     * when unreadCount is above 0 and is hidden when logged out.
     */
    public void refreshToolBarViewForHomeTransparent() {
        tbToolbar.setBackgroundColor(Color.TRANSPARENT);
        Drawable leftDrawable = ContextCompat.getDrawable(this, R.drawable.easycash_ic_ojk);
        tvToolbarLeftIconTitle.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        tvToolbarLeftIconTitle.setCompoundDrawablePadding(ScreenUtils.dpToPxWithContext(this, 10));
        tvToolbarLeftIconTitle.setPadding(0, 0, 0, 0);
        tvToolbarLeftIconTitle.setTextColor(ContextCompat.getColor(this, R.color.c_base_black));
        tvToolbarLeftIconTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fontsize28));
        tvToolbarLeftIconTitle.setBackgroundColor(Color.TRANSPARENT);
        if (isLoggedIn()) {
            ivToolbarRightIcon.setVisibility(View.VISIBLE);
            ivToolbarRightIcon.setEnabled(true);

            ivToolbarRightIcon.setImageResource(unreadCount > 0 ? R.drawable
                    .base_ic_message_new : R.drawable.base_ic_message);
            ivToolbarRightIconPoint.setVisibility(View.GONE);
        } else {
            hindToolbarRightIcon();
        }

    }

    /**
     * Coloured style: the background comes from config with the default green as fallback, and the
     * title turns into white text in a padded dark pill next to a red dot.
     */
    private void refreshToolBarViewForHomeWithColor() {
        tbToolbar.setBackgroundColor(ColorUtil.safeGetColorFromString(userSession.getEcConfig().invasiveToolBarColor, INVASIVE_TOOL_BAR_DEFAULT_COLOR));

        Drawable leftDrawable = ContextCompat.getDrawable(this, R.drawable.easycash_shape_block_point_red);
        tvToolbarLeftIconTitle.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        tvToolbarLeftIconTitle.setCompoundDrawablePadding(ScreenUtils.dpToPxWithContext(this, 3));
        tvToolbarLeftIconTitle.setPadding(ScreenUtils.dpToPxWithContext(this, 5), ScreenUtils.dpToPxWithContext(this, 5),
                ScreenUtils.dpToPxWithContext(this, 5), ScreenUtils.dpToPxWithContext(this, 5));
        tvToolbarLeftIconTitle.setTextColor(ContextCompat.getColor(this, R.color.c_base_white));
        tvToolbarLeftIconTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.fontsize20));
        tvToolbarLeftIconTitle.setBackground(ContextCompat.getDrawable(this, R.drawable.easycash_shape_c_dark_black_a_15_r16));

        if (isLoggedIn()) {
            ivToolbarRightIcon.setVisibility(View.VISIBLE);
            ivToolbarRightIcon.setEnabled(true);
            ivToolbarRightIcon.setImageResource(unreadCount > 0 ? R.drawable.base_ic_message_white_new : R.drawable.base_ic_message_white);
            ivToolbarRightIconPoint.setVisibility(View.GONE);
        } else {
            hindToolbarRightIcon();
        }
    }

    /**
     * The bills tab always hides the native toolbar and asks home content to refresh through
     * EventCenter.
     */
    private void refreshToolBarViewForBills() {
        tbToolbar.setVisibility(View.GONE);
        HomeCore.getInstance().getEventCenter().notifyRefresh();
    }

    /**
     * The customer service icon's visibility is fetched from config. When logged in, the title
     * shows the formatted number and opens the profile on click; when logged out, title and
     * message icon are hidden.
     */
    public void refreshToolBarViewForPerson() {
        setTitle("");
        refreshCustomerServiceIconForPerson();
        if (isLoggedIn()) {
            tbToolbar.setBackgroundColor(Color.TRANSPARENT);
            tvToolbarLeftIconTitle.setTextColor(Color.BLACK);
            tvToolbarLeftIconTitle.setText(EcFormatUtil.groupFourDigits(userSession.getUserInfo().mobileNumber));
            tvToolbarLeftIconTitle.setVisibility(View.VISIBLE);
            Drawable leftDrawable = ContextCompat.getDrawable(this, R.drawable.easycash_ic_user);
            tvToolbarLeftIconTitle.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            tvToolbarLeftIconTitle.setCompoundDrawablePadding(ScreenUtils.dpToPxWithContext(this, 10));
            tvToolbarLeftIconTitle.setPadding(0, 0, 0, 0);
            tvToolbarLeftIconTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fontsize28));
            tvToolbarLeftIconTitle.setClickable(true);
            tvToolbarLeftIconTitle.setOnClickListener(v -> {
                personalCenterFragment.openUserProfile();
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvToolbarLeftIconTitle.setBackgroundColor(Color.TRANSPARENT);
            ivToolbarRightIcon.setVisibility(View.VISIBLE);
            ivToolbarRightIcon.setEnabled(true);
            refreshToolbarRightIconForPerson();
        } else {
            tbToolbar.setBackgroundColor(Color.TRANSPARENT);
            hindToolbarRightIcon();
            tvToolbarLeftIconTitle.setClickable(false);
            tvToolbarLeftIconTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Delegates to the home fragment's refreshLoanInputFragment, so homeFragment must already
     * exist.
     */
    public void removeTriggerSurveyRunnable() {
        homeFragment.refreshLoanInputFragment();
    }

    /**
     * Finishes the TTFD transaction once, tagged with the sub-fragment and the status. Errors go
     * to CrashReporter. Sub-tab loading and the MAIN_PAGE event happen on every call, even when
     * the transaction was already finished.
     */
    public void reportFullDisplayManually(@NonNull String subFragment, @NonNull String exactStatus) {

        try {
            // Only the first caller's tags are recorded; later callers skip straight to the steps
            // below.
            if (!customActivityTTFDTransaction().isFinished()) {

                customActivityTTFDTransaction().setTag("sub_fragment", subFragment);
                customActivityTTFDTransaction().setTag("exactStatus", exactStatus);

                reportFullyDisplayed();

                customActivityTTFDTransaction().finish(SpanStatus.OK);

            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        // Posted so the delayed tabs load after the current frame instead of inside this call.
        uscvpMain.post(this::loadAllSubTabs);

        EventCenter.getInstance().post(EventCenter.Event.MAIN_PAGE);
    }

    /**
     * These lifecycle hooks delegate to LifecycleUtils; the returned Disposable cancels the
     * pending run.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }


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
    public Disposable runOnEvents(@NonNull LifecycleEvent[] event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, event, runnable);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        // Only attached fragments are saved; initParams reads them back under the same tags.
        super.saveParams(outState);
        if (homeFragment != null && homeFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, HOME_FRAGMENT_TAG, homeFragment);
        }

        if (billsFragment != null && billsFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, BILLS_FRAGMENT_TAG, billsFragment);
        }

        if (operationFragment != null && operationFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, OPERATOR_FRAGMENT_TAG, operationFragment);
        }

        if (personalCenterFragment != null && personalCenterFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, PERSON_FRAGMENT_TAG, personalCenterFragment);
        }

    }

    /**
     * Asks only for the IDN_YQD tab. On error or an empty body, the AB result falls back to its
     * default. An empty tab list clears the config, which hides the tab under result "B";
     * otherwise only the first entry is used.
     */
    public void sendBottomTabRequest() {
        List<String> sdkTypeList = new ArrayList<>();
        sdkTypeList.add(SdkType.IDN_YQD.name());
        apiHelper.getApi().bottomTab(sdkTypeList).subscribe(new IdnObserver<PageConfigResponse>(this) {
            @Override
            protected void onError(Throwable e, PageConfigResponse response) {
                userSession.getEcConfig().operationTabAbResult = userSession.getEcConfig().defaultOperationTabAbResult;
            }

            @Override
            public void onSuccess(PageConfigResponse response) {
                if (response == null || response.body == null) {
                    userSession.getEcConfig().operationTabAbResult = userSession.getEcConfig().defaultOperationTabAbResult;
                } else {
                    userSession.getEcConfig().operationTabAbResult = response.body.easyPlusBottomAbResult;
                }
                if (response == null || response.body == null || CollectionUtils.isEmpty(response.body.bottomTabList)) {
                    userSession.getEcConfig().operationTabConfig = null;
                } else {
                    userSession.getEcConfig().operationTabConfig = response.body.bottomTabList.get(0);
                }
                // The tab is re-rendered before the show event is logged, so the log follows the
                // final tab state.
                renderOperationTabView();
                logBottomTabShow();
            }
        });
    }

    @Override
    public void setPulRefreshEnable(boolean pulRefreshEnable) {

    }

    @Override
    public void setToolBarVisibility(int visibility) {
        // Visibility is handed to HomeLifecycleHelper rather than applied to tbToolbar here.
        HomeLifecycleHelper.onStateChanged(this, visibility);
    }

    /**
     * True only for a logged-out user with no pending or opened redirect while the first-install flag, which
     * defaults to true, is still set. When the flag is set but the page is not opened, the reason
     * is reported.
     */
    public boolean shouldOpenLoginPage() {
        boolean isLoggedIn = userSession.isLoggedIn();

        boolean isFirstInstallShouldOpenLoginPage = SharedPreferenceUtils.getBoolean2(this, "sp_first_install_should_open_login_page", true);

        boolean shouldOpenLoginPage = !isLoggedIn &&
                TextUtils.isEmpty(redirectUrl) && !redirectOpened && isFirstInstallShouldOpenLoginPage;

        if (isFirstInstallShouldOpenLoginPage && !shouldOpenLoginPage) {
            reportUnEnterLoginPage(redirectUrl, isLoggedIn);
        }

        return shouldOpenLoginPage;
    }

    @Override
    public void switchToHomeFragment(HomeBody HomeBody, int statusBarHeight) {
        // Home content for the given body and status bar height is applied through
        // HomeLifecycleHelper.
        HomeLifecycleHelper.applyBody(this, HomeBody, statusBarHeight);
    }

    /**
     * Queued variant of the login redirect. When the placeholder task reaches the front, it tags
     * and finishes TTFD, sets the dialog block flag, starts login and clears the first-install
     * flag. The task stays queued, holding back later dialogs, until onPreRegisterFlowFinish
     * removes it.
     */
    public void tryGotoLoginPageWithDiversionV2() {
        if (shouldOpenLoginPage()) {

            fakeLoginRegisterDialogTask = new DialogTask("fakeDialogTaskLoginRegister");

            dialogManager.addDialogTask(fakeLoginRegisterDialogTask, () -> {
                customActivityTTFDTransaction().setTag("toLogin", String.valueOf(true));
                customActivityTTFDTransaction().setTag("expInfo", LoginAndRegisterExpConfig.toJsonString());

                reportFullDisplayManually("toLoginPage", "notLogin");

                isNeedBlockMainPagePermissionDialog = AppListSceneConfigHelper.getInstance().tryConsumeDialog();
                LoginAndRegisterWrapper.startLoginOrRegister(this);
                // Clearing the flag means a later launch no longer forces the login page.
                SharedPreferenceUtils.saveBoolean(this, "sp_first_install_should_open_login_page", false);
            });
        }

    }

    /**
     * Immediate variant: the same steps run at once, without waiting in the dialog queue.
     */
    private void tryGotoLoginPageWithDiversion() {

        if (shouldOpenLoginPage()) {

            customActivityTTFDTransaction().setTag("toLogin", String.valueOf(true));
            customActivityTTFDTransaction().setTag("expInfo", LoginAndRegisterExpConfig.toJsonString());
            reportFullDisplayManually("toLoginPage", "notLogin");
            isNeedBlockMainPagePermissionDialog = AppListSceneConfigHelper.getInstance().tryConsumeDialog();
            ECLoginAndRegisterV2Activity.startECLoginAndRegisterV2Activity(this);
            SharedPreferenceUtils.saveBoolean(this, "sp_first_install_should_open_login_page", false);
        }
    }

    @Override
    public void userLogin() {
        // Views are only touched on the UI thread.
        runOnUiThread(() -> {
            ivToolbarRightIcon.setVisibility(View.VISIBLE);
            ivToolbarRightIcon.setEnabled(true);
            ivToolbarRightIconPoint.setVisibility(View.GONE);
            lavToolbarCustomerServiceIcon.setVisibility(View.VISIBLE);
            // Skipped while the home tab shows; trySendBottomTabRequest re-fetches the operation
            // tab config otherwise.
            trySendBottomTabRequest();
        });

    }

    @Override
    public void userLogout() {
        // Logout resets session-bound UI: deferred award, message icon, badge, agreement flag,
        // tracking state and the pending unread request. It then returns to home and re-fetches
        // the tab config.
        runOnUiThread(() -> {
            giftDialogRunnable = null;
            hindToolbarRightIcon();
            lavToolbarCustomerServiceIcon.setVisibility(View.GONE);
            uscvpMain.setCurrentItem(displayFragmentList.indexOf(homeFragment));
            if (tvBadge != null) {
                tvBadge.setVisibility(View.INVISIBLE);
            }
            isDisplayingAgreement = false;
            ActiveTrackManger.getInstance().clear();
            RxUtil.dispose(messageUnreadCountDisposable);
            removeTriggerSurveyRunnable();
            trySendBottomTabRequest();
        });

    }

    /**
     * INVISIBLE rather than GONE, so the icon keeps its space in the toolbar layout.
     */
    private void hindToolbarRightIcon() {
        ivToolbarRightIcon.setVisibility(View.INVISIBLE);
        ivToolbarRightIcon.setEnabled(false);
        ivToolbarRightIconPoint.setVisibility(View.GONE);
    }

    /**
     * Renames the menu item at the operation fragment's current position; empty titles, positions
     * outside the menu and unchanged titles are skipped.
     */
    private void adjustOperationTabText(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        int operationFragmentIndex = displayFragmentList.indexOf(operationFragment);
        if (operationFragmentIndex >= bnvTabs.getMenu().size() || operationFragmentIndex < 0) {
            return;
        }
        MenuItem menuItem = bnvTabs.getMenu().getItem(operationFragmentIndex);
        //检查标题是否一致
        if (TextUtils.equals(menuItem.getTitle(), title)) {
            return;
        }

        menuItem.setTitle(title);
    }

    private void changeToRemindPayPage() {
        // Acts only when the previous tab was bills, so its list is back at the top the next time
        // it is opened.
        if (billsFragment != null && isValidIndex(currentIndex) && displayFragmentList.indexOf(billsFragment) == currentIndex) {
            billsFragment.scrollToTop();
        }
    }

    /**
     * True when latestVersion differs from the version last shown, which starts at 0; e.g. stored
     * 5 with latest 5 gives false and latest 6 gives true.
     */
    private boolean checkIntroduceFeatureInfoValid(int latestVersion) {
        return latestVersion != SharedPreferenceUtils.getInt2(this, "introduce_feature", 0);
    }

    /**
     * Each latest version has its own key, e.g. 120 uses "suggest_upgrade_120". It stays valid
     * until displayUpdateNoticeDialog records 39313 into that set, so each version's notice shows
     * at most once.
     */
    private boolean checkSuggestUpgradeValid(int latestVersion) {
        Set<String> suggestUpdateVersions = SharedPreferenceUtils.getStringSet2(this, "suggest_upgrade_" + latestVersion,
                new HashSet<String>());
        return !suggestUpdateVersions.contains(String.valueOf(39313));
    }

    private boolean checkUpdateInfoValid(ForceUpdateResponse response) {
        return response != null && response.body != null;
    }

    /**
     * The configured redirectUrl wins; a missing config or empty URL falls back to the default
     * activity-center URL. operationUrl is updated either way.
     */
    private EasyCashWebViewFragment createOperationFragment() {
        if (userSession.getEcConfig().operationTabConfig == null ||
                TextUtils.isEmpty(userSession.getEcConfig().operationTabConfig.redirectUrl)) {
            operationUrl = getDefaultOperationUrl();
        } else {
            operationUrl = userSession.getEcConfig().operationTabConfig.redirectUrl;
        }
        return EasyCashWebViewFragment.newInstance(operationUrl, false, false);
    }

    /**
     * Force update: literal "\n" pairs in desc become line breaks. Any dismissal, including after
     * the button opens the browser, kills the process through MobclickAgent.onKillProcess and
     * System.exit(0).
     */
    private void displayForceUpdateDialog(@NonNull String desc, @NonNull String url) {
        EasycashSingleButtonDialog dlg =
                EasycashSingleButtonDialog.create(this)
                        .setTitleText(R.string.find_new_version)
                        .setContentGravity(Gravity.LEFT)
                        .setTrackName("dialog_force_update")
                        .setContentText(desc.replace("\\n", "\n"))
                        .setButtonText(R.string.update_right_now)
                        .setOnButtonClickListener((dialog, which) -> {
                            dialog.dismiss();
                            openBrowser(url);
                        });

        dlg.setOnDismissListener(dialogInterface -> {
            MobclickAgent.onKillProcess(EasyCashMainActivity.this);
            System.exit(0);
        });

        dialogManager.addDialogTask(DialogTask.FORCE_UPDATE, () -> {
            dlg.show();
        });
    }

    /**
     * Empty descriptions show nothing. The version is stored on show, so
     * checkIntroduceFeatureInfoValid blocks a repeat for the same version.
     */
    private void displayVersionInfoDialog(@NonNull String desc, int latestVersion) {
        if (TextUtils.isEmpty(desc)) return;
        DialogTask dialogTask = new DialogTask("version_info_dialog");
        EasycashSingleButtonDialog dlg = EasycashSingleButtonDialog.create(this)
                .setTitleText(R.string.easycash_feature_of_new_version)
                .setContentGravity(Gravity.LEFT)
                .setTrackName("dialog_display_version")
                .setContentText(desc.replace("\\n", "\n"))
                .setButtonText(R.string.got_it)
                .setOnButtonClickListener((dialog, which) -> dialog.dismiss());
        dlg.setOnShowListener(dialog -> {
            SharedPreferenceUtils.saveInt(this, "introduce_feature", latestVersion);
        });
        dlg.setOnDismissListener(dialogInterface -> dialogManager.removeDialogTask(dialogTask));
        dialogManager.addDialogTask(dialogTask, () -> {
            dlg.show();
        });
    }

    /**
     * Optional update: the current latestVersion's set is marked when the dialog shows, so
     * checkSuggestUpgradeValid stops further notices for that version.
     */
    private void displayUpdateNoticeDialog(@NonNull String desc, @NonNull String url, int latestVersion) {
        DialogTask dialogTask = new DialogTask("update_notice_dialog");

        EasycashUpdateDialog dlg = EasycashUpdateDialog.create(this)
                .setTitleText(getString(R.string.find_new_version))
                .setMessageGravity(Gravity.LEFT)
                .setMessageText(desc.replace("\\n", "\n"))
                .setPositiveText(R.string.update_right_now)
                .setTrackLabel("dialog_update")
                .setPositiveListener((dialog, which) -> {
                    dialog.dismiss();
                    openBrowser(url);
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
        dlg.setOnShowListener(dialogInterface -> {
            String targetVersionKey = "suggest_upgrade_" + latestVersion;
            Set<String> suggestUpdateVersionsSet = new HashSet<>(
                    SharedPreferenceUtils.getStringSet2(this,
                            targetVersionKey,
                            new HashSet<String>()));
            // A copy of the stored set is modified and saved, so the set handed back by
            // preferences is left unchanged.
            suggestUpdateVersionsSet.add(String.valueOf(39313));
            SharedPreferenceUtils.saveStringSet(this, targetVersionKey, suggestUpdateVersionsSet);
        });
        dlg.setOnDismissListener(dialogInterface -> dialogManager.removeDialogTask(dialogTask));
        dialogManager.addDialogTask(dialogTask, () -> {
            dlg.show();
        });

    }

    private void displayAuthSuccessAwardDialog(FreshmanGiftDialogBean bean) {
        // Nothing is shown for a null bean or an empty gift list.
        if (bean == null || CollectionUtils.isEmpty(bean.giftList)) return;
        addShowAwardDialogTask(bean, KEY_AUTH_SUCCESS_AWARD_DIALOG, EasycashUmengEvent.mediaRegisterAuthSuccessDialogClick, AwardStepType.AUTH_SUCCESS.name());
    }

    private void displayRegisterSuccessAwardDialog(FreshmanGiftDialogBean bean) {
        if (bean == null || CollectionUtils.isEmpty(bean.giftList)) return;
        // Shown only when the stored number matches the current user; the key is then cleared, so
        // each stored registration gives at most one dialog.
        if (!TextUtils.equals(userSession.getUserInfo().mobileNumber, SharedPreferenceUtils.getString2(this, "display_media_register_success_dialog", ""))) {
            return;
        }
        addShowAwardDialogTask(bean, KEY_REGISTER_SUCCESS_AWARD_DIALOG, EasycashUmengEvent.mediaRegisterSuccessDialogClick, AwardStepType.REGISTRATION_SUCCESS.name());
        SharedPreferenceUtils.clearPreferences(this, "display_media_register_success_dialog");
    }

    private void displayUserBackAppAwardDialog(FreshmanGiftDialogBean bean) {
        if (bean == null || CollectionUtils.isEmpty(bean.giftList)) return;
        addShowAwardDialogTask(bean, KEY_BACK_APP_AWARD_DIALOG, EasycashUmengEvent.backAppAwardDialogClick, AwardStepType.RETURN_APP.name());
    }

    /**
     * Builds the gift dialog, queues it under taskName, frees the queue slot on dismiss, and logs
     * clicks and the show event with the award step.
     */
    private void addShowAwardDialogTask(FreshmanGiftDialogBean bean, String taskName, String clickEventName, String type) {
        easyCashDialogGiftDialog = new EasyCashDialogGiftDialog(
                this, bean);
        DialogTask dialogTask = new DialogTask(taskName);
        easyCashDialogGiftDialog.setOnDismissListener(dialogInterface -> dialogManager.removeDialogTask(dialogTask));
        easyCashDialogGiftDialog.setOnButtonClickListener(() -> ThirdPartEventUtils.logManualEventOnly(this, clickEventName));
        easyCashDialogGiftDialog.setOnShowListener(dialog -> {
            String eventInfo = new JsonParamsBuilder()
                    .forKey("step").value(type)
                    .forKey("operational_activity").value("big_gift_package_event")
                    .toJsonString();
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.AWARD_DIALOG_SHOW, eventInfo);
        });
        dialogManager.addDialogTask(dialogTask, easyCashDialogGiftDialog::show);
    }

    private boolean isOperationFragmentItem() {
        int viewPagerCurrentIndex = uscvpMain.getCurrentItem();
        if (isValidIndex(viewPagerCurrentIndex)) {
            return displayFragmentList.indexOf(operationFragment) == viewPagerCurrentIndex;
        }
        return false;
    }

    /**
     * Only under the FORCE_READ method, and only for a number still in the persisted set, is the
     * protocol page opened; the flag then prevents reopening until confirmation.
     */
    private void gotoAgreementPageWithDiversion() {
        if (!isDisplayingAgreement) {
            if (TextUtils.equals(userSession.getEcConfig().agreementReadMethod, "FORCE_READ")) {
                userForceAgreeProtocolSet = new HashSet<>(SharedPreferenceUtils.getStringSet2(this,
                        "user_need_force_display_protocol_with_diversion",
                        new HashSet<>()));
                if (!CollectionUtils.isEmpty(userForceAgreeProtocolSet) &&
                        userForceAgreeProtocolSet.contains(userSession.getUserInfo().mobileNumber)) {

                    // Uri.Builder.path replaces any path in the API server URL, giving e.g.
                    // host/webview/protocol?purpose=LOAN_REGISTER_AGREEMENT&reqSpeBar=1&isAppBarHid=1.
                    jumpToWebPage(Uri.parse(appGlobal.serverConfig.getApiServer().toString())
                            .buildUpon()
                            .path("webview/protocol")
                            .appendQueryParameter("purpose", PROTOCOL_PURPOSE_LOAN_REGISTER_AGREEMENT)
                            .appendQueryParameter("reqSpeBar", "1")
                            .appendQueryParameter("isAppBarHid", "1")
                            .build().toString());
                    isDisplayingAgreement = true;
                    ThirdPartEventUtils.logManualEventOnly(this, EasycashUmengEvent.FORCE_READ_AGREEMENT_OPENED);
                }
            }
        }
    }

    private boolean subFragIsInCreateOrderStatus(int currentIndex) {
        // True only on the home position while the home fragment reports loan status.
        return currentIndex == HOME_FRAGMENT_INDEX && (homeFragment.isLoanStatus());
    }


    private void hideOperationTab() {
        // Moves to home first, so the pager is not left on a page that is about to be removed.
        if (this.isOperationFragmentItem()) {
            gotoHomeTab();
        }

        displayFragmentList.remove(operationFragment);

        PagerAdapter adapter = uscvpMain.getAdapter();

        if (adapter != null) {
            // The adapter re-reads the shorter list; getItemPosition marks the moved person
            // fragment for rebuilding.
            adapter.notifyDataSetChanged();
        }

        // Rebuilds the menu with three items before the field is cleared.
        updateMenuStatus();


        operationFragment = null;
    }


    private void initTabView() {
        initBottomTabView();

        // The adapter serves fragments straight from displayFragmentList, and with this behavior
        // only the current page is resumed.
        PagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            HashMap<Object, Integer> itemPositions = new HashMap<>();

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // FragmentPagerAdapter only detaches here, so fragments that are no longer in
                // displayFragmentList are also removed from the FragmentManager immediately.
                super.destroyItem(container, position, object);
                try {
                    if (displayFragmentList.contains(object) || !(object instanceof Fragment)) return;
                    itemPositions.remove(object);
                    getSupportFragmentManager().beginTransaction()
                            .remove((Fragment) object)
                            .commitNowAllowingStateLoss();
                } catch (Exception e) {
                    DevUtil.throwIfDebug(e);
                }

            }

            @Override
            public int getCount() {
                return displayFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return displayFragmentList.get(position);
            }

            // The id comes from the class name's hash rather than from the position, so the person
            // fragment keeps its id and is found again after it moves between positions 2 and 3.
            @Override
            public long getItemId(int position) {
                if (isValidIndex(position)) {
                    return displayFragmentList.get(position).getClass().getSimpleName().hashCode();
                }
                DevUtil.throwIfDebug(new IllegalStateException());
                return super.getItemId(position);
            }

            // Compares the position recorded in instantiateItem with the current list position; a
            // fragment that moved returns POSITION_NONE so the pager rebuilds its page.
            @Override
            public int getItemPosition(@NonNull Object object) {
                // 位置变化的页面需要重建
                if (object instanceof Fragment) {
                    int oldPosition = itemPositions.get(object);
                    int newPosition = displayFragmentList.indexOf(object);
                    if (oldPosition != newPosition) {
                        return POSITION_NONE;
                    } else {
                        return POSITION_UNCHANGED;
                    }
                } else {
                    return POSITION_NONE;
                }


            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Records where each fragment was placed, for getItemPosition to compare later.
                Object item = super.instantiateItem(container, position);
                itemPositions.put(item, position);
                return item;
            }
        };

        // With delayed sub tabs, only neighbouring pages are kept at first; loadAllSubTabs later
        // raises the limit to 3, enough to keep all four tabs alive.
        if (HomeCore.getInstance().isSubHomeTabDelayed()) {
            uscvpMain.setOffscreenPageLimit(1);
        } else {
            uscvpMain.setOffscreenPageLimit(3);
        }
        uscvpMain.setScrollable(false);
        uscvpMain.setAdapter(pagerAdapter);
        uscvpMain.addOnPageChangeListener(this);
        bnvTabs.setupWithViewPager(uscvpMain);

        // The operation tab is settled before the target tab is chosen, since
        // switch2TargetFragment looks up positions with indexOf.
        renderOperationTabView();

        switch2TargetFragment();
        pagerAdapter.notifyDataSetChanged();
    }

    private void initBottomTabView() {

        bnvTabs.enableAnimation(false);
        bnvTabs.enableShiftingMode(false);
        bnvTabs.enableItemShiftingMode(false);
        bnvTabs.setTextSize(12f);
        updateMenuStatus();
        // Finds the tapped item's position by identity in the menu. A tap on bills while logged
        // out returns false, which rejects the selection and opens login instead.
        bnvTabs.setOnNavigationItemSelectedListener(item -> {
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.BOTTOM_TAB_SELECTED, item.getTitle().toString());
            item.setCheckable(true);
            int tabIndex = -1;
            Menu menu = bnvTabs.getMenu();
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                if (menu.getItem(i) == item) {
                    tabIndex = i;
                    break;
                }
            }

            recordTabSwitchEvent(tabIndex);

            if (item.getItemId() == R.id.bnv_bills && !userSession.isLoggedIn()) {
                jumpToLoginOrRegisterPage();
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return false;
            } else {
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            }
        });

    }

    /**
     * Inflates the badge into the menu item view at that position, reached through the first child
     * of bnvTabs as a BottomNavigationMenuView.
     */
    private void initOrderBadgeView(int index) {
        ViewGroup itemView = (BottomNavigationItemView) ((BottomNavigationMenuView) bnvTabs.getChildAt(0)).getChildAt(index);
        View badgeView = LayoutInflater.from(this).inflate(R.layout.easycash_layout_menu_badge, itemView, false);
        tvBadge = badgeView.findViewById(R.id.tv_badge);
        if (tvBadge != null) {
            tvBadge.setVisibility(View.INVISIBLE);
        }
        itemView.addView(badgeView);
    }

    /**
     * Reuses restored fragments and builds the list in its fixed order; when the tab must be
     * hidden, even a restored operation fragment is dropped.
     */
    private void initFragments() {
        if (homeFragment == null) {
            homeFragment = EasyCashHomeFragment.newInstance();
        }
        // 默认从首页开始
        displayFragmentList.add(homeFragment);

        if (billsFragment == null) {
            billsFragment = EasyCashBillsFragment.newInstance();
        }

        displayFragmentList.add(billsFragment);
        if (isHideOperationTab()) {
            displayFragmentList.remove(operationFragment);
            operationFragment = null;
        } else if (operationFragment == null) {
            operationFragment = createOperationFragment();
            displayFragmentList.add(operationFragment);
        } else {
            displayFragmentList.add(operationFragment);
        }

        if (personalCenterFragment == null) {
            personalCenterFragment = EasyCashPersonalCenterFragment.newInstance();
        }
        displayFragmentList.add(personalCenterFragment);
    }

    /**
     * Hidden only when the AB result is "B" and the tab config is missing or lacks an icon or
     * redirect URL. Result "A" always shows the tab, falling back to the default URL.
     */
    private boolean isHideOperationTab() {
        return !TextUtils.isEmpty(userSession.getEcConfig().operationTabAbResult) &&
                userSession.getEcConfig().operationTabAbResult.equals("B") &&
                (userSession.getEcConfig().operationTabConfig == null ||
                        TextUtils.isEmpty(userSession.getEcConfig().operationTabConfig.iconUrl) ||
                        TextUtils.isEmpty(userSession.getEcConfig().operationTabConfig.redirectUrl));
    }

    private void initToolbar() {
        // The toolbar starts hidden; the tab-specific refresh methods decide later whether it
        // shows.
        tbToolbar.setVisibility(View.GONE);

        tbToolbar.setBackgroundColor(Color.TRANSPARENT);

        tbToolbar.setNavigationIcon(null);

        setTitle("");

        initToolbarCustomerServiceIcon();
        initToolbarRightIcon();

    }

    private void initToolbarCustomerServiceIcon() {
        lavToolbarCustomerServiceIcon.setVisibility(View.VISIBLE);
        lavToolbarCustomerServiceIcon.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            trackClickCustomerServiceEvent();
            // The service position is named after the visible tab; the operation tab passes an
            // empty string.
            openCustomerService(isHomeFragmentItem() ? CustomerServicePosition.MainActivityHomeTab.name() : (isBillFragmentItem() ? CustomerServicePosition.MainActivityBillTab.name() : (isPersonFragmentItem() ? CustomerServicePosition.MainActivityPersonTab.name() : "")));
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initToolbarRightIcon() {
        // Only logged-in users get a visible, enabled message icon; a rapid second tap within 500
        // ms is tracked and otherwise ignored.
        ivToolbarRightIcon.setVisibility(isLoggedIn() ? View.VISIBLE : View.INVISIBLE);
        ivToolbarRightIcon.setEnabled(isLoggedIn());
        ivToolbarRightIcon.setImageResource(R.drawable.base_ic_message);
        ivToolbarRightIcon.setOnClickListener(view -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            jumpToMessageCenter();
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void jumpToMessageCenter() {
        if (isLoggedIn()) {
            logJumpMessageCenterEvent();
            // The path comes from config, falling back to "webview/message". It is appended
            // directly to the API server string, and then YqdUtils.appendTimestampIfTrusted
            // handles the timestamp.
            String separateAppUrl = EasyCashConfigs.web_message_url.getConfig(true);
            if (TextUtils.isEmpty(separateAppUrl)) {
                separateAppUrl = "webview/message";
            }
            String appUrl = YqdUtils.appendTimestampIfTrusted(appGlobal.serverConfig.getApiServer() + separateAppUrl);
            jumpToWebPage(appUrl);
        }
    }

    private void logJumpMessageCenterEvent() {
        // The home key is the default, so the operation tab is logged as coming from home.
        String umengKey = EasycashUmengEvent.messageCenterFromHome;
        if (isHomeFragmentItem()) {
            umengKey = EasycashUmengEvent.messageCenterFromHome;
        } else if (isBillFragmentItem()) {
            umengKey = EasycashUmengEvent.messageCenterFromOrder;
        } else if (isPersonFragmentItem()) {
            umengKey = EasycashUmengEvent.messageCenterFromPerson;
        }
        ThirdPartEventUtils.logManualEventOnly(this, umengKey);
    }

    private void trackChannelInfo() {
        // Sends the stored install attribution data together with the AppsFlyer id as one JSON
        // event.
        String currentChannelInfo = SharedPreferenceUtils.getString2(this, "appsflyer_install_data", "");
        String appsFlyerUId = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
        String jsonEvent = new JsonParamsBuilder()
                .forKey("appsFlyerInfo").value(currentChannelInfo)
                .forKey("appsflyerId").value(appsFlyerUId)
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.channelInfoAtMain, jsonEvent);
    }

    private void trackClickCustomerServiceEvent() {
        String tab = isHomeFragmentItem() ? "home" : (isBillFragmentItem() ? "bills" : (isPersonFragmentItem() ? "me" : ""));
        String params = new JsonParamsBuilder().forKey("tab").value(tab).toJsonString();
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.clickCustomerService, params);
        // The extra sensor event fires only for users whose status is REJECTED or
        // ENABLE_REAPPLIED.
        if (userSession.getUserInfo().userStatus != UserDisplayStatus.REJECTED
                && userSession.getUserInfo().userStatus != UserDisplayStatus.ENABLE_REAPPLIED) {
            return;
        }
        SensorTrackEvent event = SensorTrackEvent.EC_LOAN_MARKET_CUSTOMER_SERVICE_CLICK;
        ThirdPartEventUtils.logAlmerixEventWithParams(this, null, event.getEventName(), null, event.getTrackEventObj());
    }

    /**
     * Config key under which the IDN_FIN tab config is saved as JSON by tryFetchOperateTabConfig.
     */
    static final String KEY_FIN_BOTTOM_TAB = "app_config.fin_tab_operation";

    private void logBiometricResultSensorEvent() {
        try {

            JSONObject jsonObject = SensorTrackEvent.EC_BIOMETRIC_RESULT.getTrackEventObj();
            String biometricStatus = EcBiometricManager.getBiometricStatus(this);
            // biometric_enabled is "1" only for the exact status "SUCCESS"; any other status gives
            // "0".
            jsonObject.put("biometric_enabled", "SUCCESS".equals(biometricStatus) ? "1" : "0");
            jsonObject.put("biometric_status", biometricStatus);
            ThirdPartEventUtils.onSensorEvent(this, SensorTrackEvent.EC_BIOMETRIC_RESULT, jsonObject);
        } catch (Exception exception) {
            DevUtil.throwIfDebug(exception);
        }

    }

    private void logBottomTabItemClick(EasyCashBaseFragment fragment) {
        try {
            Map<String, String> properties = new HashMap<>();
            properties.put("tab_name", getTabName(fragment));
            ThirdPartEventUtils.onSensorEvent(this, SensorTrackEvent.EC_HOME_BOTTOM_TAB_CLICK, properties);
        } catch (Exception exception) {
            DevUtil.throwIfDebug(exception);
        }

    }

    /**
     * The operation tab is classified by its URL, checking "activity" before "member"; the default
     * URL contains "activity-center", so it reports ACTIVITY_PAGE.
     */
    private String getTabName(EasyCashBaseFragment fragment) {
        String tabName = AppResourceReportPageType.UNKNOWN.name();
        if (fragment instanceof EasyCashHomeFragment) {
            tabName = AppResourceReportPageType.HOME.name();
        } else if (fragment instanceof EasyCashBillsFragment) {
            tabName = AppResourceReportPageType.BILL_PAGE.name();
        } else if (fragment instanceof EasyCashPersonalCenterFragment) {
            tabName = AppResourceReportPageType.PERSON_PAGE.name();
        } else if (fragment instanceof EasyCashWebViewFragment) {
            if (!TextUtils.isEmpty(operationUrl) && operationUrl.contains("activity")) {
                tabName = AppResourceReportPageType.ACTIVITY_PAGE.name();
            } else if (!TextUtils.isEmpty(operationUrl) && operationUrl.contains("member")) {
                tabName = AppResourceReportPageType.MEMBER_PAGE.name();
            } else {
                tabName = AppResourceReportPageType.OPERATION_PAGE.name();
            }
        }
        return tabName;
    }

    private void logBottomTabShow() {
        try {
            ThirdPartEventUtils.onSensorEvent(this, null, SensorTrackEvent.EC_HOME_BOTTOM_TAB_SHOW);
        } catch (Exception exception) {
            DevUtil.throwIfDebug(exception);
        }

    }

    private void logTabWebClickEvent() {
        // Each field is sent as an empty string when there is no tab config; the resource click is
        // only reported when a config exists.
        String jsonEvent = new JsonParamsBuilder()
                .forKey("id").value(userSession.getEcConfig().operationTabConfig == null ? "" : userSession.getEcConfig().operationTabConfig.id)
                .forKey("content").value(userSession.getEcConfig().operationTabConfig == null ? "" : userSession.getEcConfig().operationTabConfig.content)
                .forKey("imageUrl").value(userSession.getEcConfig().operationTabConfig == null ? "" : userSession.getEcConfig().operationTabConfig.iconUrl)
                .forKey("redirectUrl").value(userSession.getEcConfig().operationTabConfig == null ? "" : userSession.getEcConfig().operationTabConfig.redirectUrl)
                .toJsonString();

        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.OPERATION_TAB_CLICK, jsonEvent);
        if (userSession.getEcConfig().operationTabConfig != null) {
            ResourceTracCenter.getInstance().reportClickWithType(AppResourceReportPageType.HOME.name(),
                    ResourceMarketTransform.fromOperationTab(userSession.getEcConfig().operationTabConfig),
                    this,
                    ResourceType.ResourceBtnType.Confirm);
        }

    }

    private void logOpenTime() {
        // Each property is "1" when the value is present and "0" when it is empty.
        Map<String, String> properties = new HashMap<>();
        properties.put("hasAppsFlyerUID", checkEmptyToFlag(AppsFlyerLib.getInstance().getAppsFlyerUID(this)));
        properties.put("hasAppsLocalGaid", checkEmptyToFlag(SharedPreferenceUtils.getString2(this, "gaid", "")));
        properties.put("hasDeviceId", checkEmptyToFlag(DeviceUtils.getDeviceUuid(BananaBaseApplication.getApplication())));
        properties.put("hasAppsflyerInstallData", checkEmptyToFlag(SharedPreferenceUtils.getString2(this, "appsflyer_install_data", "")));
        properties.put("hasOpenTimes", checkEmptyToFlag(SharedPreferenceUtils.getInt2(this, "startAppCount", 0) + ""));
        ThirdPartEventUtils.sendMonitorEventWithParams("advertisement_open_app", properties);
    }

    private void trackNotificationPermission() {
        String params = new JsonParamsBuilder().forKey("deviceId").value(DeviceUtils.getDeviceUuid(this))
                .forKey("isNotificationOpen").value(String.valueOf(ToastCompat.isNotificationEnabled(this)))
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.NOTIFICATION_PERMISSION, params);
    }

    /**
     * When HookCheckUtils reports a detection, a Firebase event is logged, carrying the mobile
     * number only if one is set.
     */
    private void trackXposed() {
        if (HookCheckUtils.isHookDetected()) {
            Bundle xposeBundle = new Bundle();
            if (!TextUtils.isEmpty(userSession.getUserInfo().mobileNumber)) {
                xposeBundle.putString("number", userSession.getUserInfo().mobileNumber);
            }
            FirebaseAnalytics.getInstance(EasyCashMainActivity.this).logEvent(CustomTrackEvent.foundXposedEvent, xposeBundle);
        }
    }

    /**
     * One second after the permission task runs, location access is checked on the main thread; if
     * it is still not granted, TTFD is reported with the showPermissionDlg status. Grant and
     * denial both dispose this check first.
     */
    private void checkPermissionDialogIsShow() {
        RxUtil.dispose(permissionDialogCheckDispose);
        onSubscribe(this.permissionDialogCheckDispose = Flowable.just(customActivityTTFDTransaction())
                .delay(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ttfdTransaction -> {
                            if (ContextCompat.checkSelfPermission(EasyCashMainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                customActivityTTFDTransaction().setTag("showPermissionDlg", String.valueOf(true));
                                reportFullDisplayManually("showPermissionDlg", "showPermission");
                            }
                        },
                        Sentry::captureException));
    }

    private static String checkEmptyToFlag(String s) {
        return TextUtils.isEmpty(s) ? "0" : "1";
    }

    /**
     * TARGET_FRAGMENT_INDEX_UNSET is the normal "none" value, so it returns false silently. Any other
     * out-of-range index also returns false, but throws in debug builds so the caller can be
     * found.
     */
    private boolean isValidIndex(int index) {
        if (index == TARGET_FRAGMENT_INDEX_UNSET) {
            return false;
        }
        boolean valid = false;

        valid = index >= 0 && index < displayFragmentList.size();

        if (!valid) {
            DevUtil.throwIfDebug(new IllegalStateException("角标错误！"));
        }

        return valid;
    }

    public void onTwiceBackPressed() {

        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 (1500 ms
        // later) exits, while one at 12500 shows the toast again and stores 12500.
        if (System.currentTimeMillis() - lastPressBackTime < TWICE_BACK_TIME_DIFFERENCE) {
            super.onBackPressed();
        } else {
            BaseUtils.showErrorToastText(this, getString(R.string.ec_press_again_exit));
            lastPressBackTime = System.currentTimeMillis();
        }
    }

    private void processFetchUpdateInfoResponse(ForceUpdateResponse forceUpdateResponse) {
        // Responses without a body are ignored, so no dialog is queued.
        if (checkUpdateInfoValid(forceUpdateResponse)) {
            showUpdateDialog(forceUpdateResponse.body);
        }
    }

    /**
     * Creates the badge on first use at the bills position. A count above 0 shows the number on
     * red when overdue or yellow otherwise; 0 or less hides it.
     */
    private void refreshBillingOrderCountTipView(int repayingInstalmentCount, boolean isOverdue) {
        if (tvBadge == null) {
            initOrderBadgeView(displayFragmentList.indexOf(billsFragment));
        }
        if (tvBadge != null) {
            if (repayingInstalmentCount > 0) {
                tvBadge.setVisibility(View.VISIBLE);
                tvBadge.setText(String.valueOf(repayingInstalmentCount));
                tvBadge.setBackground(ContextCompat.getDrawable(this, isOverdue ? R.drawable.easycash_shape_circle_solid_red_r_8 : R.drawable.base_shape_point_c_yellow_r_8));
            } else {
                if (tvBadge != null) {
                    tvBadge.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    private void refreshCustomerServiceIconForPerson() {
        new GeneralConfigManager(this).fetchGeneralConfigsSingleUse(Collections.singletonList("app_config.customer_service_display_me"), new GeneralConfigManager.Callback() {
            @Override
            public void onResult(@NonNull HashMap<String, String> result) {
                String isShow = result.get("app_config.customer_service_display_me");
                // Boolean.parseBoolean treats null or any text other than "true" as false, so the
                // icon is hidden unless the config says true.
                lavToolbarCustomerServiceIcon.setVisibility(Boolean.parseBoolean(isShow) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure() {
                lavToolbarCustomerServiceIcon.setVisibility(View.GONE);
            }
        });
    }

    private void refreshMessageCenterStatus() {
        // The earlier request is cancelled first, so an older response cannot overwrite a newer
        // count.
        RxUtil.dispose(messageUnreadCountDisposable);
        apiHelper.getApi().getMessageUnreadCount().subscribe(new IdnObserver<MessageUnreadCountResponse>(this) {
            @Override
            public void onSuccess(MessageUnreadCountResponse response) {
                unreadCount = response.body.unreadCount;
                userSession.getUserInfo().unreadCount = response.body.unreadCount;
                if (isPersonFragmentItem()) {
                    refreshToolbarRightIconForPerson();
                } else if (isHomeFragmentItem()) {
                    // Non-V1 home pages draw their own icon, so the count goes to EventCenter
                    // instead.
                    if (userSession.getUserInfo().pageConfigVersion != PageVersion.V1) {
                        HomeCore.getInstance().getEventCenter().postIndex(unreadCount);
                        return;
                    }
                    if (userSession.getUserInfo().isDynamicallySetHomeToolBarColor) {
                        ivToolbarRightIcon.setImageResource(
                                unreadCount > 0 ? R.drawable.base_ic_message_white_new : R.drawable.base_ic_message_white);
                    } else {
                        ivToolbarRightIcon.setImageResource(
                                unreadCount > 0 ? R.drawable.base_ic_message_new : R.drawable.base_ic_message);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeps the disposable so the next call or a logout can cancel this request.
                messageUnreadCountDisposable = d;
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    private void refreshOperationTabView() {
        if (operationFragment != null && operationFragment.isAdded()) {
            final OperationTabConfig config = userSession.getEcConfig().operationTabConfig;
            // Reloads when the fragment's action URL or its web view's current URL differs from
            // operationUrl.
            if (!TextUtils.equals(operationUrl, operationFragment.getActionUrl())
                    || (operationFragment.getWebView() != null
                    && !BaseUtils.isSameUri(operationUrl, operationFragment.getWebView().getUrl()))) {
                operationFragment.changeUrl(operationUrl);
            }

            // config is captured when the subscription is made; each later RESUMED of the
            // operation fragment reports exposure and a sensor event.
            if (activityTabDisposable == null || activityTabDisposable.isDisposed()) {
                activityTabDisposable = operationFragment.lifecycleObs()
                        .filter(event -> event == LifecycleEvent.RESUMED)
                        .subscribe(event -> {
                            if (config != null) {
                                ResourceTracCenter.getInstance().resourceExpose(AppResourceReportPageType.HOME.name(),
                                        ResourceMarketTransform.fromOperationTab(config), EasyCashMainActivity.this);
                            }
                            ThirdPartEventUtils.onSensorEvent(getActivity(), operationFragment, SensorTrackEvent.EC_ACTIVITY_TAB);
                        }, DevUtil::throwIfDebug);
                addCompositeDisposable(activityTabDisposable);
            }
        }
    }


    private void refreshPersonView() {
        // The person view is only updated while its fragment is attached.
        if (personalCenterFragment != null && personalCenterFragment.isAdded()) {
            personalCenterFragment.updateViewForLoginState();
        }
    }

    private void refreshSignFinishRateUsView() {
        // The rate-us helper is given the "after_sign" source page before it decides whether to
        // show.
        EasyCashRateUsHelper helper = new EasyCashRateUsHelper(this);
        helper.setSourcePage("after_sign");
        helper.maybeShowRateUsDialog();
    }

    private void refreshToolbarRightIconForPerson() {
        // V1 switches between the plain and "new" message icons; other versions use the grey icon
        // with a separate dot for unread messages.
        if (userSession.getUserInfo().pageConfigVersion == PageVersion.V1) {
            ivToolbarRightIconPoint.setVisibility(View.GONE);
            ivToolbarRightIcon.setImageResource(unreadCount > 0 ? R.drawable.base_ic_message_new : R.drawable.base_ic_message);
        } else {
            ivToolbarRightIconPoint.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
            ivToolbarRightIcon.setImageResource(R.drawable.base_ic_message_gray);
        }
    }


    private void renderOperationTabView() {
        // Network callbacks can arrive after destruction, so rendering stops there.
        if (isDestroyed()) {
            return;
        }

        if (isHideOperationTab()) {
            hideOperationTab();
        } else {
            showOperationTab();
        }

    }

    // 异步加载图片并转换为 Drawable
    private Observable<Drawable> buildDrawableObservable(String url) {
        // Emits one drawable when Glide delivers the bitmap and signals nothing else, so zip pairs
        // the first image from each URL.
        return Observable.create(emitter -> Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                emitter.onNext(drawable);
            }
        }));
    }

    private void renderSelectorBtnView(String pressLogoUrl, String logoUrl) {
        Observable.zip(buildDrawableObservable(pressLogoUrl),
                buildDrawableObservable(logoUrl),
                (selectedDrawable, unSelectedDrawable) -> {
                    // The checked state must be added before the empty state set, because the
                    // empty set matches every state and would hide the pressed icon.
                    final StateListDrawable selector = new StateListDrawable();
                    selector.addState(new int[]{android.R.attr.state_checked},
                            selectedDrawable);
                    selector.addState(new int[]{},
                            unSelectedDrawable);
                    return selector;
                })
                .subscribe(new Observer<StateListDrawable>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StateListDrawable selector) {

                        // The position is looked up again when the images arrive, because the tab
                        // may have moved or been removed meanwhile.
                        int operationFragmentIndex = displayFragmentList.indexOf(operationFragment);
                        if (operationFragmentIndex < 0 || operationFragmentIndex >= bnvTabs.getMenu().size()) {
                            return;
                        }

                        ImageView imageView = bnvTabs.getIconAt(operationFragmentIndex);

                        if (imageView != null) {
                            imageView.setImageDrawable(selector);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void reportOperationTabResource(OperationTabConfig operationTabConfig) {
        List<AppResource> appResourceList = new ArrayList<>();
        // Reports one HOME resource for the tab config id, with the user's exact status.
        appResourceList.add(new AppResource(AppResourceReportPageType.HOME.name(),
                userSession.getUserInfo().exactStatus,
                operationTabConfig.id)
        );
        AppResourceReportUtils.reportAppResource(this, appResourceList);

    }

    private void reportUnEnterLoginPage(String redirectUrl, boolean isLogin) {
        try {
            Map<String, String> properties = new HashMap<>();
            // Records the redirect URL and login state that kept the first-install login page from
            // opening.
            properties.put("redirectUrl", redirectUrl);
            properties.put("isLogin", String.valueOf(isLogin));
            ThirdPartEventUtils.onSensorEvent(this, TechSensorTrackEvent.FIRST_NOT_ENTER_LOGIN_PAGE, properties);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }

    }

    private void saveConfigToLenderConfig(String configKey, String configValue) {
        AppGeneralConfigUtils.getInstance().saveConfig(configKey, configValue);
    }

    private void sendFetchUpdateInfoRequest() {

        if (isTestAgentInitialized()) return;
        // The barrier is added before the request and removed on both success and error, after any
        // update dialog task has been queued.
        dialogManager.addBarrier();
        apiHelper.getApi().fetchUpdateInfo().subscribe(new IdnObserver<ForceUpdateResponse>(this) {
            @Override
            protected void onError(Throwable e, ForceUpdateResponse iDNBaseEntity) {
                super.onError(e, iDNBaseEntity);
                dialogManager.removeBarrier();
            }

            @Override
            public void onSuccess(ForceUpdateResponse forceUpdateResponse) {
                processFetchUpdateInfoResponse(forceUpdateResponse);
                dialogManager.removeBarrier();
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    private void sendOpenAppStatisticRequest() {
        // Fire-and-forget: every callback is empty, so failures are dropped.
        logOpenTime();
        apiHelper.getApi().openAppStatistic(AppsFlyerLib.getInstance().getAppsFlyerUID(this),
                SharedPreferenceUtils.getString2(this, "appsflyer_install_data", ""),
                AdjustInfoUtils.getAdjustInfo(),
                AdjustInfoUtils.getAdjustId(),
                SharedPreferenceUtils.getInt2(this, "startAppCount", 0)).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void sendUploadAppListInfoRequest(List<AppInfo> appInfoList) {
        // The list is wrapped in AppListRequest; failures show no error toast.
        AppListRequest request = new AppListRequest(appInfoList);
        apiHelper.getApi().uploadAppListInfo(request)
                .subscribe(new IdnObserver<IdnBaseResult>(this) {
                    @Override
                    public void onSuccess(IdnBaseResult idnBaseResult) {
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    private void setOperationTabVisible(boolean visible) {
        updateMenuStatus();
    }

    private void showDialogAfterInitCheckOrderSuccess() {

        List<String> configList = new ArrayList<>();
        configList.add("app_config.store_rating_popup_after_sign");
        new GeneralConfigManager(this)
                .fetchConfigsWithCallback(configList, () -> {
                    // The rate-us prompt is shown only when the config allows it after signing and
                    // this mobile number has not rated yet.
                    if (userSession.getEcConfig().storeRatingPopupAfterSign
                            && !SharedPreferenceWithPhoneUtils.getBooleanValue(this,
                            userSession.getUserInfo().mobileNumber,
                            "has_rate_us_with_phone")) {
                        EasyCashRateUsHelper.enableShowRateUs();
                        refreshSignFinishRateUsView();
                    }
                });
    }

    private void showGiftAwardDialog() {
        // Any queued register award and any visible gift dialog make way for the auth award
        // requested below.
        dialogManager.removeDialogTask(dialogManager.findDialogTask(KEY_REGISTER_SUCCESS_AWARD_DIALOG), false);
        if (easyCashDialogGiftDialog != null && easyCashDialogGiftDialog.isShowing()) {
            easyCashDialogGiftDialog.dismiss();
        }
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.AUTH_SUCCESS.name(), this, true, new GiftAwardOperationUtil.GiftAwardCallback() {
            @Override
            public void onSuccess3(MediaRegisterAwardResponse data) {
                // Stored for later display rather than shown immediately.
                giftDialogRunnable = () -> displayAuthSuccessAwardDialog(data.body.convertToFreshmanGiftBean());
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * An existing operation fragment only needs its menu entry and icon refreshed. A new one is
     * inserted at OPERATION_FRAGMENT_INDEX, between bills and person, before the adapter is
     * notified.
     */
    private void showOperationTab() {

        if (operationFragment != null) {
            updateMenuStatus();
            updateOperationMenuIcon();
            return;
        }

        operationFragment = createOperationFragment();
        // Inserting at index 2 relies on home and bills always holding positions 0 and 1.
        displayFragmentList.add(OPERATION_FRAGMENT_INDEX, operationFragment);

        PagerAdapter adapter = uscvpMain.getAdapter();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        updateMenuStatus();


        updateOperationMenuIcon();
    }

    private void showUpdateDialog(VersionInfo versionInfo) {
        // Force updates always show; the other two types show only once per version; unmatched
        // types do nothing.
        switch (versionInfo.type) {
            case FORCE_UPDATE:
                displayForceUpdateDialog(versionInfo.desc, versionInfo.url);
                break;
            case VERSION_INFO:
                if (checkIntroduceFeatureInfoValid(versionInfo.latestVersion)) {
                    displayVersionInfoDialog(versionInfo.desc, versionInfo.latestVersion);
                }
                break;
            case UPDATE_NOTICE:
                if (checkSuggestUpgradeValid(versionInfo.latestVersion)) {
                    displayUpdateNoticeDialog(versionInfo.desc, versionInfo.url, versionInfo.latestVersion);
                }
                break;
        }
    }

    /**
     * Example: target "3" with the operation tab hidden becomes indexOf(person) == 2; target "1"
     * while logged out opens login instead; "-1" does nothing.
     */
    private void switch2TargetFragment() {
        String targetIndex = getIntent().getStringExtra(INTENT_TARGET_FRAGMENT_INDEX);
        int index = TARGET_FRAGMENT_INDEX_UNSET;
        if (!TextUtils.isEmpty(targetIndex)) {
            index = Integer.parseInt(targetIndex);
        }
        if (index == PERSON_FRAGMENT_INDEX) {
            index = displayFragmentList.indexOf(personalCenterFragment);
        }

        // Nothing happens when the pager is already on the target position.
        if (isValidIndex(index) && uscvpMain != null && uscvpMain.getCurrentItem() != index) {
            if (displayFragmentList.indexOf(billsFragment) == index && !isLoggedIn()) {
                jumpToLoginOrRegisterPage();
                return;

            }
            uscvpMain.setCurrentItem(index, false);
        }
    }

    private void tryGetUserBackAppAward() {
        if (userSession.isLoggedIn()) {
            GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.RETURN_APP.name(), this, true, new GiftAwardOperationUtil.GiftAwardCallback() {
                @Override
                public void onSuccess3(MediaRegisterAwardResponse data) {
                    MediaRegisterAwardResponse.Body body = data.body;
                    // Shown right away when the server asks for the popup, unlike the deferred
                    // awards.
                    if (body.showPopUp) {
                        displayUserBackAppAwardDialog(body.convertToFreshmanGiftBean());
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    private void trySendBottomTabRequest() {
        // No request while home is showing.
        if (isHomeFragmentItem()) return;
        sendBottomTabRequest();
    }

    /**
     * Runs only on the first app launch and requests both SDK types. The IDN_YQD entry goes into
     * the session and the IDN_FIN entry is saved as JSON; if several entries share a type, the
     * last one wins. An empty list keeps the old config and skips rendering.
     */
    private void tryFetchOperateTabConfig() {
        if (!EasyCashLaunchActivity.isFirstLaunchApp()) {
            return;
        }

        List<String> sdkTypeList = new ArrayList<>();
        sdkTypeList.add(SdkType.IDN_YQD.name());
        sdkTypeList.add(SdkType.IDN_FIN.name());
        apiHelper.getApi().bottomTab(sdkTypeList).subscribe(new IdnObserver<PageConfigResponse>(this) {
            @Override
            protected void onError(Throwable e, PageConfigResponse response) {
                userSession.getEcConfig().operationTabAbResult = userSession.getEcConfig().defaultOperationTabAbResult;
            }

            @Override
            public void onSuccess(PageConfigResponse response) {
                if (response == null || response.body == null) {
                    userSession.getEcConfig().operationTabAbResult = userSession.getEcConfig().defaultOperationTabAbResult;
                } else {
                    userSession.getEcConfig().operationTabAbResult = response.body.easyPlusBottomAbResult;
                }
                if (response == null || response.body == null || CollectionUtils.isEmpty(response.body.bottomTabList)) {
                    return;
                }

                for (OperationTabConfig config : response.body.bottomTabList) {
                    if (SdkType.IDN_YQD.name().equals(config.sdkType)) {
                        userSession.getEcConfig().operationTabConfig = config;
                    } else if (SdkType.IDN_FIN.name().equals(config.sdkType)) {
                        saveConfigToLenderConfig(KEY_FIN_BOTTOM_TAB, gson.toJson(config));
                    }
                }
                renderOperationTabView();
                logBottomTabShow();
            }
        });
    }

    private void updateMenuStatus() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        try {
            boolean changed = false;
            // A four-item menu that should have three is rebuilt from menu_main_tab_3, and the
            // reverse case from menu_main.
            if (isHideOperationTab() && bnvTabs.getMenu().size() == 4) {
                bnvTabs.getMenu().clear();
                getMenuInflater().inflate(R.menu.menu_main_tab_3, bnvTabs.getMenu());
                bnvTabs.getBottomNavigationMenuView().updateMenuView();
                changed = true;
            } else if (!isHideOperationTab() && bnvTabs.getMenu().size() == 3) {
                bnvTabs.getMenu().clear();
                getMenuInflater().inflate(R.menu.menu_main, bnvTabs.getMenu());
                bnvTabs.getBottomNavigationMenuView().updateMenuView();
                changed = true;
            }
            bnvTabs.setupWithViewPager(uscvpMain);
            int currentPosition = uscvpMain.getCurrentItem();
            // Nothing to sync when the position is invalid or already selected, unless the menu
            // was just rebuilt, in which case the selection is applied again.
            if ((!isValidIndex(currentPosition) || bnvTabs.getCurrentItem() == currentPosition) && !changed) {
                return;
            }

            bnvTabs.setCurrentItem(currentPosition);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }


    }

    /**
     * Without a config, the built-in selector icon, the gift title and the default URL are used.
     * With one, both icons give a state selector, and an icon with no pressed variant is loaded
     * directly. The show is then tracked and reported.
     */
    private void updateOperationMenuIcon() {
        int operationFragmentIndex = displayFragmentList.indexOf(operationFragment);

        if (operationFragmentIndex < 0 || operationFragmentIndex >= bnvTabs.getMenu().size()) {
            return;
        }

        String logoUrl, pressLogoUrl, menuTitle;
        OperationTabConfig config = userSession.getEcConfig().operationTabConfig;
        if (config == null) {
            menuTitle = getString(R.string.easycash_gift);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.easycash_selector_operation_icon);
            bnvTabs.getIconAt(operationFragmentIndex).setImageDrawable(drawable);
            operationUrl = getDefaultOperationUrl();///这种情况变更为默认连接
        } else {
            pressLogoUrl = config.pressIconUrl;
            logoUrl = config.iconUrl;
            menuTitle = config.text;
            if (!TextUtils.isEmpty(logoUrl) && !TextUtils.isEmpty(pressLogoUrl)) {
                renderSelectorBtnView(pressLogoUrl, logoUrl);
            } else if (TextUtils.isEmpty(pressLogoUrl) && !TextUtils.isEmpty(logoUrl)) {

                ImageView imageView = bnvTabs.getIconAt(operationFragmentIndex);

                Imager.getInstance().loadIntoView(this,
                        logoUrl,
                        imageView);
            }

            if (userSession.getEcConfig().operationTabConfig == null ||
                    TextUtils.isEmpty(userSession.getEcConfig().operationTabConfig.redirectUrl)) {
                operationUrl = getDefaultOperationUrl();
            } else {
                operationUrl = userSession.getEcConfig().operationTabConfig.redirectUrl;
            }

            JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder()
                    .forKey("id").value(config.id)
                    .forKey("content").value(config.content)
                    .forKey("imageUrl").value(config.iconUrl)
                    .forKey("redirectUrl").value(config.redirectUrl);
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.OPERATION_TAB_SHOW, jsonParamsBuilder.toJsonString());

            reportOperationTabResource(config);
        }

        adjustOperationTabText(menuTitle);
    }

    private AppListUtils getAppListUtils() {
        // Created on first use and reused afterwards.
        if (appListUtils == null) {
            appListUtils = new AppListUtils(this);
        }
        return appListUtils;
    }

    @NonNull
    private String getDefaultOperationUrl() {
        // Uri.Builder.path replaces the server URL's path, e.g.
        // host/webview/activity-center?v=user&reqSpeBar=1&isAppBarHid=1&noReturn=1.
        return Uri.parse(appGlobal.serverConfig.getApiServer().toString())
                .buildUpon()
                .path("webview/activity-center")
                .appendQueryParameter("v", "user")
                .appendQueryParameter("reqSpeBar", "1")
                .appendQueryParameter("isAppBarHid", "1")
                .appendQueryParameter("noReturn", "1")
                .build().toString();
    }

    private void getServiceContactRequest() {
        apiHelper.getApi().getServiceContact().subscribe(new IdnObserver<ServiceContactResponse>(this) {
            @Override
            public void onSuccess(ServiceContactResponse response) {
                // Copies the support phone number, store URL and working hours into the session
                // config; errors show no toast.
                if (response != null) {
                    userSession.getEcConfig().customerServiceNumber = response.body.telephone;
                    userSession.getEcConfig().appStoreUrl = response.body.appStoreUrl;
                    userSession.getEcConfig().workingTime = response.body.workingTime;
                }
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    /**
     * Runs at most once per instance, only while sub tabs are delayed, and not after state is
     * saved. Raising the limit to 3 makes the pager create the remaining tabs.
     */
    private void loadAllSubTabs() {
        if (!HomeCore.getInstance().isSubHomeTabDelayed()) return;
        if (isFinishing() || isDestroyed()) return;
        if (delayHomeSubHasLoad) return;
        if (getSupportFragmentManager().isStateSaved()) return;

        try {
            uscvpMain.setOffscreenPageLimit(3);
            delayHomeSubHasLoad = true;
        } catch (Exception e) {
            Sentry.captureException(e);
        }

    }
}
