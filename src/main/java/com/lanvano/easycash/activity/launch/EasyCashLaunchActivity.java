/*
 * Runs the app's launch screen: it bumps a stored start counter, starts tracking, resets
 * per-launch flags and fetches one batch of remote config, then routes into one of two SDK flows
 * and finishes. The route is waited on in stages: when notification permission is missing it first
 * waits up to two seconds for the notification-popup config and may ask for the permission, then
 * `goNextPage` waits up to one second for the max-font signal before `preJumpToSelectedSdk` picks
 * the SDK. State is shared through the preference keys "startAppCount", "lastSdkType" and
 * "shownGuidePage". The static helpers are package-visible so the scheme handler can route without
 * showing this screen.
 */
package com.lanvano.easycash.activity.launch;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.appsflyer.AppsFlyerLib;
import com.almerix.lender.LenderApp;
import com.lanvano.easycash.BorrowerApp;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.business.nsrender.EventCenter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.enums.NotificationPopupDisplayType;
import com.lanvano.easycash.services.MessageReceiverService;
import com.lanvano.easycash.utils.AppStartupTracker;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.HeaderCacheHelper;
import com.lanvano.easycash.utils.PhoneUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.utils.applist.AppListSceneConfigHelper;
import com.lanvano.idnbaselib.configmanager.ConfigEvent;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.open.sentryconfig.SentryConfig;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EasyCashLaunchActivity extends EasyCashCommonActivity {

    private final BehaviorProcessor<Boolean> skipGuideObs = BehaviorProcessor.create();

    ViewStub vsInstallGuideBanner;

    /**
     * Logs out of both the borrower session and the lender app, so neither side keeps a signed-in
     * user.
     */
    private void clearUserToken() {
        userSession.logout();
        LenderApp.getInstance().logout();
    }

    /**
     * On the first launch only, tracks whether the notification-popup config arrived (result "0")
     * or errored (result "1"). The caller applies a two-second timeout before this, so a timeout
     * also reports "1". On later launches the stream is returned unchanged.
     */
    private Flowable<ConfigEvent<NotificationPopupDisplayType>> composeForTrack(Flowable<ConfigEvent<NotificationPopupDisplayType>> notificationPopupFlowable) {
        if (!isFirstLaunchApp()) {
            return notificationPopupFlowable;
        }
        return notificationPopupFlowable.doOnNext(it -> {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("result", "0");
            ThirdPartEventUtils.onSensorEvent(EasyCashLaunchActivity.this, SensorTrackEvent.EC_NOTIFICATION_CONFIG_TIMEOUT, paramsMap);
        }).doOnError(it -> {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("result", "1");
            ThirdPartEventUtils.onSensorEvent(EasyCashLaunchActivity.this, SensorTrackEvent.EC_NOTIFICATION_CONFIG_TIMEOUT, paramsMap);
        });
    }

    /**
     * A non-empty redirect decides the SDK by whether the lender app treats the URL as one of its
     * internal pages: yes gives IDN_FIN, otherwise IDN_YQD. A null or empty redirect falls back to
     * the saved "lastSdkType", or IDN_YQD when nothing was saved.
     */
    private SdkType getSdkType(String redirectUrl) {
        SdkType sdkType;
        if (!TextUtils.isEmpty(redirectUrl)) {
            if (LenderApp.getInstance().isInternalWebPage(redirectUrl)) {
                sdkType = SdkType.IDN_FIN;
            } else {
                sdkType = SdkType.IDN_YQD;
            }
        } else {
            String sdkFromType = SharedPreferenceUtils.getString2(this, "lastSdkType", SdkType.IDN_YQD.name());
            sdkType = SdkType.valueOf(sdkFromType);
        }
        return sdkType;
    }

    /**
     * Waits at most one second for the max-font signal. A timeout or error becomes false, and
     * take(1) keeps only the first value, so routing happens once whatever the value is.
     */
    @SuppressLint("CheckResult")
    private void goNextPage() {
        HomeCore.getInstance().getMaxFontProcessor().observeMaxFont()
                .timeout(1, TimeUnit.SECONDS)
                .onErrorReturn(it -> false)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(shouldShowFont -> {
                    HomeCore.getInstance().getMaxFontProcessor().reportFontSizeChange();
                    preJumpToSelectedSdk();
                });
    }

    /**
     * Writing false to "shownGuidePage" makes `shouldShowGuide` return false from now on. IDN_YQD
     * is then recorded as the last SDK before the screen finishes.
     */
    private void gotoMainActivity() {
        SharedPreferenceUtils.saveBoolean(this, "shownGuidePage", false);
        jumpToMainPage();
        SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_YQD.name());
        finish();
    }

    /**
     * A ViewStub has a parent only until it is inflated, and a second inflate throws. The check
     * lets this be called repeatedly, with later calls only making the view visible.
     */
    private void inflateGuideView(ViewStub guideStub) {
        if (guideStub.getParent() != null) {
            guideStub.inflate();
        }
        guideStub.setVisibility(View.VISIBLE);
    }

    /**
     * True only when the counter is exactly 1. On the very first start, `updateAppLaunchCount`
     * raises it from 0 to 1, so this holds for the rest of that launch. Called before that
     * increment, it sees 0 and returns false.
     */
    public static boolean isFirstLaunchApp() {
        Context context = BananaBaseApplication.getContext();
        int startAppCount = SharedPreferenceUtils.getInt2(context, "startAppCount", 0);
        return startAppCount == 1;
    }

    private boolean isNeedRequestNotification() {
        return BaseUtils.lacksNotificationPermission();
    }

    /**
     * Any non-empty saved SDK type counts as a choice already made. An empty value means no
     * routing has been recorded yet.
     */
    static boolean isSelectedSdk(@NonNull Context context) {
        String sdkType = SharedPreferenceUtils.getString2(context, "lastSdkType", "");
        return !TextUtils.isEmpty(sdkType);
    }

    /**
     * The switch event is tracked before the new type is saved, because `tryTrackRouterEvent`
     * compares against the previous saved value; saving first would hide every switch. Each branch
     * opens its own SDK and posts a system exit for the other one.
     */
    static void jumpToTargetSdkLaunch(@NonNull EasyCashCommonActivity activity, @NonNull SdkType sdkType, @Nullable String redirectUrl) {
        tryTrackRouterEvent(activity, redirectUrl, sdkType);
        SharedPreferenceUtils.saveString(activity, "lastSdkType", sdkType.name());
        switch (sdkType) {
            case IDN_FIN:
                HomeCore.getInstance().resetMaxFontProcessor();
                LenderApp.getInstance().openMainWithRoute(activity, redirectUrl);
                BorrowerApp.postSystemExit();
                break;
            case IDN_YQD:
                // With a redirect, the borrower home's preload is turned off before the route is
                // opened.
                if (!TextUtils.isEmpty(redirectUrl)) {
                    HomeCore.getInstance().disablePreLoad();
                }
                BorrowerApp.openRouteOrLaunch(activity, redirectUrl);
                LenderApp.getInstance().postSystemExit();
                break;
            default:
                break;
        }
    }

    /**
     * Reports the stored launch count, as the string "times", both to the monitoring channel and
     * as a sensor event.
     */
    private void logSensorEventAndSentry() {
        int startAppCount = SharedPreferenceUtils.getInt2(this, "startAppCount", 0);
        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("times", startAppCount + "");
        final SensorTrackEvent statisticTimes = SensorTrackEvent.EC_OPEN_APP_STATISTIC_RESULT;
        ThirdPartEventUtils.sendMonitorEventWithParams(statisticTimes.getEventName(), paramsMap);
        logSensorEventWithParams(statisticTimes, paramsMap);
    }

    /**
     * For a push-opened intent, this records the click, logs the push id, and takes the redirect
     * URL and its message arguments from the intent. It then routes and finishes, so the launch
     * screen does not stay in the back stack.
     */
    private void preJumpToSelectedSdk() {

        String redirectUrl = null;
        if (MessageReceiverService.isFromPush(getIntent())) {
            String pushId = MessageReceiverService.getPushIdKey(getIntent());
            String paramsJson = new JsonParamsBuilder()
                    .forKey("pushId")
                    .value(pushId)
                    .toJsonString();
            reportPushClick(pushId, PhoneUtil.getDozeMode(BananaBaseApplication.getApplication()));
            ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.pushNotiBarGotoApp, paramsJson);
            redirectUrl = MessageReceiverService.getRedirectUrl(getIntent());
            userSession.getUserInfo().updateAttributeBean(YqdUtils.extractMsgArgsFromUrl(redirectUrl));
        }

        jumpToTargetSdkLaunch(this, getSdkType(redirectUrl), redirectUrl);
        finish();
    }

    /**
     * Maps the device level to a wait value: LOW and SUPER_LOW give 3, MID and MID_HIGH give 2,
     * and any other level keeps the default 1.
     */
    private int productGuideWaitTime() {
        SentryConfig.DeviceLevel deviceLevel = SentryConfig.getInstance().evaluateDeviceLevel(this);
        int time = 1;
        switch (deviceLevel) {
            case LOW:
            case SUPER_LOW:
                time = 3;
                break;
            case MID:
            case MID_HIGH:
                time = 2;
                break;
            default:
                break;
        }
        return time;
    }

    /**
     * "push_id" is added only when non-empty, while "is_doze_mode" is always sent. A JSON failure
     * is rethrown in debug builds only.
     */
    private void reportPushClick(String pushId, String isDozeMode) {
        try {
            final SensorTrackEvent pushClick = SensorTrackEvent.EC_PUSH_CLICK;
            JSONObject eventObj = pushClick.getTrackEventObj();
            if (!TextUtils.isEmpty(pushId)) {
                eventObj.put("push_id", pushId);
            }
            eventObj.put("is_doze_mode", isDozeMode);
            ThirdPartEventUtils.onSensorEvent(this, pushClick, eventObj);
        } catch (JSONException e) {
            DevUtil.throwIfDebug(e);
        }

    }

    /**
     * The action runs whether the permission is granted or denied, so navigation never stalls on
     * the user's answer. When no request is needed it runs immediately.
     */
    private void requestNotificationPermissionApi33(@NonNull final Runnable action) {
        if (isNeedRequestNotification()) {
            HomeCore.getInstance().requestNotificationPermission(this, new PermissionHelper.CallBack() {
                @Override
                public void denied(String permission) {
                    if (action != null) {
                        action.run();
                    }
                }

                @Override
                public void granted(String permission) {
                    if (action != null) {
                        action.run();
                    }
                }
            });
        } else {
            Logger.getInstance().log("android 13 以下，无需申请权限");
            action.run();
        }
    }

    /**
     * Resets the max-font processor, then asks for every listed key in one call.
     */
    private void requestPreNecessaryConfig() {
        HomeCore.getInstance().resetMaxFontProcessor();
        final List<String> configKeys = new ArrayList<>();
        configKeys.add("app_config.app_max_font_scale");
        configKeys.add("app_config.al_switch");
        configKeys.add("app_config.survey_limit_config");
        configKeys.add("app_config.app_tech_custom_config");
        configKeys.add(EasyCashConfigs.EC_INSTALLED_APP_UPLOAD_DELAY.getName());
        configKeys.add("app_config.upload_by_backend");
        configKeys.add(EasyCashConfigs.APP_SWITCH_SIGN.getName());
        configKeys.add(EasyCashConfigs.APP_FIREBASE_CONFIG.getName());
        configKeys.add(EasyCashConfigs.APP_WEB_VIEW_CONFIG.getName());
        configKeys.add(EasyCashConfigs.APP_WEBVIEW_TRACK_CONFIG.getName());
        configKeys.add(EasyCashConfigs.LAUNCH_PRELOAD_CONFIG.getName());
        configKeys.add(EasyCashConfigs.LAUNCH_EXTRA_CONFIG.getName());
        // The notification-popup experiment key is requested only on the first launch and only
        // while notification permission is missing.
        if (isFirstLaunchApp()) {
            if (BaseUtils.lacksNotificationPermission()) {
                configKeys.add(EasyCashConfigs.app_notification_popup_display_exp.getName());
            }
        }
        configKeys.add(EasyCashConfigs.APP_AIRWALLEX_CONFIG.getName());
        configKeys.add("app_config.tech_track_config");
        // The full repay-entry config is requested only for a logged-in user.
        if (userSession.isLoggedIn()) {
            configKeys.add(EasyCashConfigs.REPAY_ENTRY_CONFIG_FULL.getName());
        }
        configKeys.add(EasyCashConfigs.EASYCASH_REPAY_CONTACT_US.getName());
        configKeys.add(EasyCashConfigs.EASYCASH_CONTACT_US.getName());
        new GeneralConfigManager(this)
                .fetchConfigsWithOptions(configKeys, false, null);
    }

    /**
     * Defaults to true until `gotoMainActivity` writes false.
     */
    private boolean shouldShowGuide() {
        return SharedPreferenceUtils.getBoolean2(this, "shownGuidePage", true);
    }

    /**
     * Logs the stored install data (empty when none is stored), the AppsFlyer UID and whether this
     * is the first launch as one manual event.
     */
    private void trackChannelInfo() {
        String appsFlyerInfo = SharedPreferenceUtils.getString2(this, "appsflyer_install_data", "");
        String appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(this);

        String paramsJson = new JsonParamsBuilder()
                .forKey("appsFlyerInfo")
                .value(appsFlyerInfo)
                .forKey("appsflyerId")
                .value(appsflyerId)
                .forKey("isFirstOpen")
                .value(String.valueOf(isFirstLaunchApp()))
                .toJsonString();
        ThirdPartEventUtils.logAlmerixManualEvent(this, EasycashUmengEvent.channelInfoAtLaunch, paramsJson);
    }

    /**
     * Logs only when there is a router URL and a previously saved type that differs from the next
     * one. For example, saved "IDN_YQD" with next IDN_FIN logs a switch, while an empty saved
     * value logs nothing.
     */
    private static void tryTrackRouterEvent(@NonNull EasyCashCommonActivity activity, @Nullable String routerUrl, @NonNull SdkType nextSdkType) {
        if (TextUtils.isEmpty(routerUrl)) return;
        String lastSdkType = SharedPreferenceUtils.getString2(activity, "lastSdkType", "");
        if (!TextUtils.isEmpty(lastSdkType)
                && !nextSdkType.name().equals(lastSdkType)) {
            String paramsJson = new JsonParamsBuilder()
                    .forKey("router_url")
                    .value(routerUrl)
                    .toJsonString();
            ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.businessTypeSwitch, paramsJson);
        }
    }

    /**
     * Read-increment-write on the stored counter, for example 0 becomes 1 on the first ever start.
     */
    private void updateAppLaunchCount() {
        int startAppCount = SharedPreferenceUtils.getInt2(this, "startAppCount", 0) + 1;
        SharedPreferenceUtils.saveInt(this, "startAppCount", startAppCount);
    }

    /**
     * A one-shot pre-draw listener removes itself on the first frame and records that moment's
     * elapsed realtime as the app creation time. Returning true lets the frame draw.
     */
    private void updateFirstFrameDrawnTime() {
        try {
            final View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (decorView.getViewTreeObserver().isAlive()) {
                        decorView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    AppStartupTracker.getInstance().setAppCreateTime(SystemClock.elapsedRealtime());
                    return true;
                }
            });
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * An empty override, so the base class's status-bar toolbar adjustment does not run on this
     * screen.
     */
    @Override
    protected void adapterToolBarForStatusBar() {
        // do nothing
    }

    @Override
    public int getLayoutID() {
        return com.lanvano.easycash.R.layout.easycash_activity_launch;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void init() {
        // This must come first: every `isFirstLaunchApp` call below depends on the counter already
        // holding this launch.
        updateAppLaunchCount();
        if (isFirstLaunchApp()) {
            ThirdPartEventUtils.logEventToAllPlatforms(getApplicationContext(), "FirstOpenApp");
            AppListSceneConfigHelper.getInstance().prepareFirstOpen();
            EasyCashConfigs.FIRST_LAUNCH_CONFIG.useDefaultValue();
        }
        // Tags error reports with the launch count read back after the increment.
        SentryConfig.getInstance().configureScope(iScope -> iScope.setTag("launchCount",
                SharedPreferenceUtils.getInt2(BananaBaseApplication.getContext(), "startAppCount", 0) + ""));
        trackChannelInfo();
        // Resets per-launch flags so the home message logic starts fresh each time the app opens.
        SharedPreferenceUtils.clearPreferences(this, "verificationSupportedIvr");
        SharedPreferenceUtils.saveBoolean(this, "showHomeMessageForLender", true);
        SharedPreferenceUtils.saveLong(this, "lastDisplayHomeMessageWithinOpenApp", 0);
        SharedPreferenceUtils.saveLong(this, "subHomeLastDisplayHomeMessageWithinOpenApp", 0);
        ContextProvider.resetStartTime();
        HeaderCacheHelper.getInstance().clearCachedHeader();
        HeaderCacheHelper.getInstance().refreshHeaderInfo();
        // The config fetch is started before the font and notification-popup streams below are
        // observed.
        requestPreNecessaryConfig();
        EventCenter.getInstance().post(EventCenter.Event.LAUNCH_PAGE);
        HomeCore.getInstance().onLaunchPageStart();

        // Reports a font-size change once, independently of the routing path in `goNextPage`.
        duringActive(HomeCore.getInstance().getMaxFontProcessor().observeMaxFont()).take(1).subscribe(shouldShowFont -> {
            HomeCore.getInstance().getMaxFontProcessor().reportFontSizeChange();
        }, DevUtil::throwIfDebug);

        // Without notification permission, routing waits up to two seconds for the popup config.
        // Type A marks the sub-home detached and asks for permission before `goNextPage`, and any
        // other type goes on directly. An error or timeout takes the same path as A. With
        // permission granted, routing starts at once.
        if (BaseUtils.lacksNotificationPermission()) {
            // 通知弹窗配置为 A 或获取失败时，先申请通知权限再跳转
            EasyCashConfigs.app_notification_popup_display_exp.observeEvents(false)
                    .timeout(2, TimeUnit.SECONDS)
                    .take(1)
                    .compose(notificationPopupFlowable -> composeForTrack(notificationPopupFlowable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> {
                        // Clears any earlier detached mark so only type A leaves it set.
                        HomeCore.getInstance().clearSubHomeDetached();

                        if (it.getConfigValue() == NotificationPopupDisplayType.A) {
                            HomeCore.getInstance().markSubHomeDetached();
                            requestNotificationPermissionApi33(() -> goNextPage());
                        } else {
                            goNextPage();
                        }

                    }, it -> {
                        HomeCore.getInstance().markSubHomeDetached();
                        requestNotificationPermissionApi33(() -> goNextPage());
                    });
        } else {
            goNextPage();
        }

        // Snapshot of camera, coarse location and notification permissions as "1" or "0" flags.
        String cameraPermission = SensorsDataUtils.checkHasPermission(this, Manifest.permission.CAMERA) ? "1" : "0";
        String coarsePermission = SensorsDataUtils.checkHasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ? "1" : "0";
        String notificPermission = NotificationManagerCompat.from(this).areNotificationsEnabled() ? "1" : "0";
        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("permission_camera", cameraPermission);
        paramsMap.put("permission_location", coarsePermission);
        paramsMap.put("permission_notify", notificPermission);
        logSensorEventWithParams(SensorTrackEvent.EC_LOGIN_PERMISSION_RESULT, paramsMap);

        logSensorEventAndSentry();

        // Posted to the decor view so it runs after the current work on the main thread. The guard
        // skips it when routing has already finished the activity.
        getWindow().getDecorView().post(() -> {
            if (isDestroyed() || isFinishing()) return;
            try {
                reportFullyDrawn();
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Back finishes only this screen instead of using the default navigation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after creation, so the listener catches the first drawn frame.
        updateFirstFrameDrawnTime();
    }

    /**
     * @return 当前 Activity 激活时执行该任务
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    /**
     * @return 当 Activity 创建时执行该任务
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    /**
     * @return 当 Activity 销毁时执行该任务
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    /**
     * @return 抵达 expect 状态时执行该任务
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent expect, @Nullable Runnable task) {
        return LifecycleUtils.runWhenReached(this, expect, task);
    }

    /**
     * @return 抵达 lazyEvent 中任一状态时执行该任务
     */
    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lazyEvent, @Nullable Runnable task) {
        return LifecycleUtils.runWhenAnyEvent(this, lazyEvent, task);
    }
}
