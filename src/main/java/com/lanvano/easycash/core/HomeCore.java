/*
 * Coordinates the app's home screen from one shared instance: at launch it can fetch the home
 * response early, publish it on a replaying processor, and pre-inflate the layouts that response
 * will need. Later, getPreLoadHomeResponse reuses that result if it is under a minute old and the
 * login state has not changed; otherwise it makes a live request. Whether preloading runs depends
 * on a persisted sampling result, the OS version and a per-launch disable flag that
 * onLaunchPageStart clears. The class also holds flags shared by home screens (guide, tab lock,
 * sub-home attachment, bubble, login), builds agreement URLs, routes signature checks, requests
 * notification permission and tags Sentry transactions.
 */
package com.lanvano.easycash.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.PrivyIdWebActivity;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.business.home.HomePageEventCenter;
import com.lanvano.easycash.business.loan.WebAgreementPurpose;
import com.lanvano.easycash.business.subhome.EasyCashSubHomeContainerActivity;
import com.lanvano.easycash.business.subhome.SubHomeContainerType;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.core.processer.MaxFontProcessor;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.enums.EasyCashHomeStatus;
import com.lanvano.easycash.models.enums.NotificationPopupDisplayType;
import com.lanvano.easycash.models.enums.PageVersion;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomePageGuideBubbleInfoEvent;
import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;
import com.lanvano.idnbaselib.model.sign.CheckType;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.LazyInstanceHolder;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.open.sentryconfig.NumberUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;
import io.sentry.ITransaction;
import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class HomeCore extends BaseCore {
    /**
     * The constructor is private, so this holder supplies the only instance and all callers share
     * the flags and processors below.
     */
    private static final SingletonInstanceHolder<HomeCore> instanceHolder = new SingletonInstanceHolder<>(HomeCore::new);

    public static HomeCore getInstance() {
        return instanceHolder.get();
    }

    // 事件中心
    private final LazyInstanceHolder<HomePageEventCenter> eventCenterHolder = new LazyInstanceHolder<>(HomePageEventCenter::new);
    // 预请求的home数据流
    private BehaviorProcessor<PreLoadHomeBody> preLoadProcessor = BehaviorProcessor.create();
    /**
     * Replays the most recent guide bubble event to each new subscriber of getGuideBubbleFlowable.
     */
    private BehaviorProcessor<HomePageGuideBubbleInfoEvent> guideBubbleProcessor = BehaviorProcessor.create();

    /**
     * The in-flight preload request; it is disposed before each new preload so that only the
     * newest request publishes.
     */
    private Disposable homePageDisposable;
    /**
     * Non-null and not disposed while a user status query is running; refreshUserStatus uses it to
     * skip overlapping calls.
     */
    private Disposable userStatusDisposable;
    /**
     * Last fractional rate that was sampled; the constructor replaces the -1 with the stored rate,
     * and setPreLoadRate compares against it to avoid drawing again for the same rate.
     */
    private float preLoadRate = -1;
    /**
     * Persisted sampling outcome; it is volatile because it is read by isPreLoadEnabled and
     * written by setPreLoadRate.
     */
    private volatile boolean preLoadEnabled;
    /**
     * Per-launch override set by disablePreLoad and cleared by onLaunchPageStart; it is never
     * persisted.
     */
    private boolean preLoadDisabled = false;
    /**
     * Together with the count below, this limits the display-status Sentry report to one per
     * process.
     */
    private boolean displayStatusErrorReported = false;
    private int displayStatusMismatchCount;

    @SuppressLint("CheckResult")
    private final IUserSession.IUserLoginStateChangeListener loginListener = new IUserSession.IUserLoginStateChangeListener() {
        @Override
        public void userLogin() {

        }

        @Override
        public void userLogout() {
            loggedIn = false;
        }
    };

    /**
     * Replaced by resetMaxFontProcessor; preLoadHomePage and getMaxFontProcessor always use
     * whichever instance is current.
     */
    private MaxFontProcessor maxFontProcessor = new MaxFontProcessor();

    /**
     * Read by shouldShowGuide; resetHomeTabState clears it together with homeTabLocked.
     */
    boolean guideSuppressed = false;
    private boolean homeTabLocked = false;
    boolean loggedIn = false;
    boolean bubbleShown = false;
    private boolean subHomeDetached = false;
    //页面名称
    private String pageName;

    /**
     * The stored rate defaults to "0" and falls back to 0.0 if it cannot be parsed, while the
     * stored enabled flag defaults to true and is used as is; the rate only matters for later
     * comparisons in setPreLoadRate.
     */
    private HomeCore() {
        String strPreLoadRate = SharedPreferenceUtils.getString2(EasyCashApplication.getInstance(),
                "sp_config_preload_home_rate", "0");
        preLoadEnabled = SharedPreferenceUtils.getBoolean2(EasyCashApplication.getInstance(),
                "sp_config_preload_home_rate_enable", true);
        preLoadRate = NumberUtils.parseFloatOrDefault(strPreLoadRate, 0.0F);
        // The listener is registered once for the singleton's lifetime and is never removed in
        // this class.
        getUserSession2().addLoginStateListener(loginListener);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isSubHomeDetached() {
        return subHomeDetached;
    }

    public boolean isBubbleShown() {
        return bubbleShown;
    }

    public boolean isPreLoadEnabled() {
        // Preloading needs Android O (API 26) or newer; below that this returns false whatever the
        // flags say.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        // Both the persisted sampling result and the absence of a per-launch disable are required.
        return preLoadEnabled && !preLoadDisabled;
    }

    /**
     * Each of the three popup checks needs the sub-home still attached, the experiment config
     * equal to that popup type, and missing notification permission; they differ only in the type
     * they compare.
     */
    public boolean shouldShowNotificationPopupTypeD() {
        return !getInstance().isSubHomeDetached() && EasyCashConfigs.app_notification_popup_display_exp.getConfig(true) == NotificationPopupDisplayType.D && BaseUtils.lacksNotificationPermission();
    }

    public boolean shouldShowNotificationPopupTypeC() {
        return !getInstance().isSubHomeDetached() && EasyCashConfigs.app_notification_popup_display_exp.getConfig(true) == NotificationPopupDisplayType.C && BaseUtils.lacksNotificationPermission();
    }

    public boolean shouldShowNotificationPopupTypeB() {
        return !getInstance().isSubHomeDetached() && EasyCashConfigs.app_notification_popup_display_exp.getConfig(true) == NotificationPopupDisplayType.B && BaseUtils.lacksNotificationPermission();
    }

    /**
     * 是否命中配置了子home的tab延迟加载
     */
    public boolean isSubHomeTabDelayed() {
        // Delayed sub-tab init only applies while preloading is active; when it is true,
        // preInflateMainViews also skips the sub-bill and personal center layouts.
        return isPreLoadEnabled() && getUserSession2().getEcConfig().appCustomConfig.isDelayHomeSubTabInitV2;
    }

    /**
     * 标记home tab已锁定
     */
    public void lockHomeTabs() {
        homeTabLocked = true;
    }

    /**
     * guide气泡逻辑
     */
    public void suppressGuide() {
        guideSuppressed = true;
    }

    /**
     * 重新创建最大字体处理器
     */
    public void resetMaxFontProcessor() {
        maxFontProcessor = new MaxFontProcessor();
    }

    /**
     * 标记子home已经销毁
     */
    public void markSubHomeDetached() {
        subHomeDetached = true;
    }

    public void refreshUserStatus() {
        // Returns without starting a query if the previous one is still running.
        if (userStatusDisposable != null && !userStatusDisposable.isDisposed()) return;

        // The response is ignored; the query is used only for its side effects. Both callbacks
        // clear the disposable so the next call can query again, and a timeout after 15 seconds
        // ends up in the error branch.
        userStatusDisposable = EasyCashApplication.getInstance().getApiHelper()
                .getApi().queryUserStatus("DEFAULT")
                .timeout(15L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    userStatusDisposable = null;
                }, e -> {
                    userStatusDisposable = null;
                    DevUtil.throwIfDebug(e);
                });

    }

    /**
     * 标记子home已经创建
     */
    public void clearSubHomeDetached() {
        subHomeDetached = false;
    }

    /**
     * 所有tab倾向于可见态
     */
    public void resetHomeTabState() {
        guideSuppressed = false;
        homeTabLocked = false;
    }

    public void postGuideBubbleEvent(HomePageGuideBubbleInfoEvent event) {
        guideBubbleProcessor.onNext(event);
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setBubbleShown(boolean bubbleShown) {
        this.bubbleShown = bubbleShown;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 设置预请求的比例
     * 并且判断当前设备，是否满足预请求比例
     *
     * @param preLoadRate 预请求的比例
     */
    public void setPreLoadRate(float preLoadRate) {
        // The rate is persisted before any branch, even when it is unchanged.
        SharedPreferenceUtils.saveString(EasyCashApplication.getInstance(), "sp_config_preload_home_rate", preLoadRate + "");
        // Exactly 0 and exactly 1 switch preloading off or on for every device without sampling;
        // neither updates this.preLoadRate.
        if (Float.compare(0, preLoadRate) == 0) {
            //全关
            preLoadEnabled = false;
            savePreLoadEnabled(false);
        } else if (Float.compare(1, preLoadRate) == 0) {
            //全开
            preLoadEnabled = true;
            savePreLoadEnabled(true);
        } else {
            // For an unchanged fractional rate the earlier draw stands. For example, 0.3 draws
            // once; a later 0.3 returns here; 0.5 draws again.
            if (Float.compare(this.preLoadRate, preLoadRate) == 0) {
                return;
            }
            this.preLoadRate = preLoadRate;
            // The outcome of YqdUtils.shouldSample for this rate becomes the device's setting and
            // is persisted for the next start.
            preLoadEnabled = YqdUtils.shouldSample(preLoadRate);
            savePreLoadEnabled(preLoadEnabled);
        }
    }

    /**
     * 打开H5授权页
     */
    public void openAgreementPage(@NonNull EasyCashCommonActivity publicMoneyCommonActivity, @NonNull String baseUrl,
                                  @NonNull WebAgreementPurpose purpose,
                                  String principal, String productId, String paymentMethod,
                                  String paymentCredentialId, String couponId, @Nullable String scene,
                                  @Nullable String terms, String pageTitle, boolean showPrivyId) {
        // With an empty base URL nothing opens.
        if (TextUtils.isEmpty(baseUrl)) return;

        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();

        // The principal is appended without an emptiness check, unlike the optional parameters
        // below, which are only added when non-empty.
        builder.appendQueryParameter("principal", principal);
        if (!TextUtils.isEmpty(productId)) {
            builder.appendQueryParameter("productId", productId);
        }
        builder.appendQueryParameter("extraOptions", "1");
        if (!TextUtils.isEmpty(paymentMethod)) {
            builder.appendQueryParameter("paymentMethod", paymentMethod);
        }
        if (!TextUtils.isEmpty(paymentCredentialId)) {
            builder.appendQueryParameter("paymentCredentialId", paymentCredentialId);
        }
        if (!TextUtils.isEmpty(couponId)) {
            builder.appendQueryParameter("couponId", couponId);
        }
        if (!TextUtils.isEmpty(pageTitle)) {
            builder.appendQueryParameter("pageTitle", pageTitle);
        }
        if (!TextUtils.isEmpty(terms)) {
            builder.appendQueryParameter("terms", terms);
        }
        if (!TextUtils.isEmpty(scene)) {
            builder.appendQueryParameter("scene", scene);
        }

        // Parameters appear in append order; confirm carries showPrivyId as "true" or "false", and
        // purpose carries the enum constant's name.
        builder.appendQueryParameter("confirm", String.valueOf(showPrivyId));
        builder.appendQueryParameter("purpose", purpose.name());

        publicMoneyCommonActivity.jumpToWebPage(builder.build().toString(), true);
    }

    public boolean openSignaturePageOnHomePage(EasyCashCommonActivity publicMoneyCommonActivity,
                                               Fragment fragment,
                                               @NonNull HomeBody homeBody) {
        // Returns false when there is nothing to open; otherwise it returns true after starting
        // one of the two destinations.
        if (publicMoneyCommonActivity == null
                || homeBody.userInfo == null
                || homeBody.userInfo.bizCheckInfo == null) {
            return false;
        }
        BizCheckResultInfo bizCheckInfo = homeBody.userInfo.bizCheckInfo;
        // The two handwritten check types go to the PrivyId web page; every other CheckType opens
        // the sub-home container in signatureContract mode with the whole home body.
        switch (CheckType.fromName(bizCheckInfo.checkType)) {
            case HAND_WRITTEN_SIGNATURE:
            case CLICK_HAND_WRITTEN_SIGNATURE:
                openHandWrittenSignature(publicMoneyCommonActivity, fragment, bizCheckInfo);
                break;
            default:
                publicMoneyCommonActivity.startActivity(EasyCashSubHomeContainerActivity.args(
                        publicMoneyCommonActivity,
                        homeBody,
                        SubHomeContainerType.signatureContract
                ));
                break;
        }
        return true;
    }

    private static void openHandWrittenSignature(EasyCashCommonActivity publicMoneyCommonActivity,
                                                 Fragment fragment,
                                                 BizCheckResultInfo bizCheckInfo) {
        // The check info is sent as a Gson JSON string under "orderCheckInfo"; a JSONException is
        // only printed, so tracking still fires with an empty object and navigation still happens.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCheckInfo", new Gson().toJson(bizCheckInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThirdPartEventUtils.trackFragmentEventWithContent(publicMoneyCommonActivity, fragment, EasycashUmengEvent.homeSignGotoSignClick,
                jsonObject.toString());

        PrivyIdWebActivity.startPrivyIdWebActivity(
                publicMoneyCommonActivity,
                bizCheckInfo.buildHandWrittenPageUrl(),
                bizCheckInfo);
    }

    /**
     * 关掉预请求
     */
    public void disablePreLoad() {
        // Affects only the current launch through isPreLoadEnabled; the persisted sampling result
        // is left untouched.
        preLoadDisabled = true;
    }

    /**
     * Each launch may preload again; a redirect or a splash tap disables it for that launch only.
     */
    public void onLaunchPageStart() {
        preLoadDisabled = false;
    }

    /**
     * 预请求home响应
     */
    @SuppressLint("CheckResult")
    public void preLoadHomePage(Context context) {
        // With preloading off, the text size is applied right away and an empty body replaces any
        // older value the processor would replay.
        if (!isPreLoadEnabled()) {
            //不需要走缓存的话，则直接，按照应用缩放，更新资源
            maxFontProcessor.notifyTextSizeChange();
            //需要移除缓存的部分
            preLoadProcessor.onNext(new PreLoadHomeBody());
            return;
        }

        // A fresh processor per preload; it is passed to MaxFontProcessor together with a callback
        // that pre-inflates the main frame layouts, and the response handler emits FALSE on it
        // before publishing.
        final BehaviorProcessor<Boolean> oldTextSizeProcessor = BehaviorProcessor.create();
        Logger.getInstance().debug("textSizeAdapt waiting");
        maxFontProcessor.pendingForTextSizeChange(oldTextSizeProcessor, () -> {
            preInflateViews();
        });

        // Disposes any earlier preload so that its response cannot publish after this one.
        RxUtil.dispose(homePageDisposable);
        // No scheduler is applied here, so the handlers run on whatever thread the API delivers
        // on.
        homePageDisposable = getApiHelper2().getApi()
                .getHomeResponseInfo(ResourceLimitTriggerSource.INIT.name())
                .subscribe(homeResponse -> {
                    // The body records its creation time and the login state at this moment;
                    // isValid compares against both later.
                    PreLoadHomeBody body = new PreLoadHomeBody(homeResponse);

                    //单独增加一个onNext事件，用来防止预处理的界面还在处理字体层级变化
                    oldTextSizeProcessor.onNext(Boolean.FALSE);
                    // The status layout is pre-inflated only for a response that would also be
                    // used as cache.
                    if (body.isValid()) {
                        preInflateStatusLayout(homeResponse.body());
                    }
                    preLoadProcessor.onNext(body);

                }, e -> {
                    // On failure an empty body is published, so a waiting consumer falls back to a
                    // live request at once instead of waiting out the 3-second timeout.
                    preLoadProcessor.onNext(new PreLoadHomeBody());
                });
    }

    /**
     * 比较两个home数据中的displayStatus状态是否一致
     */
    public void reportDisplayStatusMismatch(HomeBody subHomeBody, HomeBody homeBody) {
        // Missing bodies or user info are not counted as mismatches.
        if (subHomeBody == null || homeBody == null
                || subHomeBody.userInfo == null
                || homeBody.userInfo == null) return;

        if (TextUtils.equals(subHomeBody.userInfo.displayStatus, homeBody.userInfo.displayStatus)) {
            return;
        }
        //字段不同
        ++displayStatusMismatchCount;
        // The count spans calls, so the first mismatch is only counted and the second triggers the
        // single report. For example, with mismatches on calls 1, 2 and 3, only call 2 reports;
        // after that displayStatusErrorReported blocks further reports for the life of the
        // process.
        if (displayStatusMismatchCount > 1 && !displayStatusErrorReported) {
            ITransaction transaction = Sentry.startTransaction("SubHomeUserDisplayStatusError", SentryBusiness.operation);
            // Appending "" turns a null status into the text "null" for the tag.
            transaction.setTag("subHomeDisplayStatus", subHomeBody.userInfo.displayStatus + "");
            transaction.setTag("homeDisplayStatus", homeBody.userInfo.displayStatus + "");
            transaction.finish();
            displayStatusErrorReported = true;
        }
    }

    /**
     * 返回引导气泡事件的flowable
     */
    public Flowable<HomePageGuideBubbleInfoEvent> getGuideBubbleFlowable() {
        // Returns the processor itself, so each subscriber first gets the latest posted event.
        return guideBubbleProcessor;
    }

    /**
     * 尝试请求notification权限
     */
    public void requestNotificationPermission(EasyCashCommonActivity publicMoneyCommonActivity,
                                              @NonNull PermissionHelper.CallBack permissionHelperCallBack) {

        // The system prompt is shown only on API 33+ when permission is missing; otherwise the
        // caller is told "granted" at once, with no prompt and no tracking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && BaseUtils.lacksNotificationPermission()) {

            // One random id is shared by the request, denied and granted events through the same
            // params map so the three can be matched.
            UUID uuid = UUID.randomUUID();
            HashMap<String, String> params = new HashMap<>();
            params.put("permission_unid", uuid.toString());
            ThirdPartEventUtils.onSensorEvent(publicMoneyCommonActivity, SensorTrackEvent.EC_REQUEST_NOTIFICATION, params);

            publicMoneyCommonActivity.permissionHelper.requestPermissions(publicMoneyCommonActivity, new PermissionHelper.CallBack() {
                @Override
                public void denied(String permission) {
                    ThirdPartEventUtils.onSensorEvent(publicMoneyCommonActivity, SensorTrackEvent.EC_REQUEST_NOTIFICATION_DENIED, params);
                    permissionHelperCallBack.denied(permission);
                }

                @Override
                public void granted(String permission) {
                    ThirdPartEventUtils.onSensorEvent(publicMoneyCommonActivity, SensorTrackEvent.EC_REQUEST_NOTIFICATION_GRANTED, params);
                    permissionHelperCallBack.granted(permission);
                }
            }, Manifest.permission.POST_NOTIFICATIONS);
        } else {
            permissionHelperCallBack.granted(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * 返回home数据的realtime 请求
     * 根据预请求开关，决定了获取的请求数据缓存，或者请求
     *
     * @param trigger 拉资源的触发时机
     */
    public Observable<Response<HomeResponse>> getPreLoadHomeResponse(ResourceLimitTriggerSource trigger) {
        // Recorded on the current Sentry transaction, if any, before the trigger or cache is
        // resolved.
        setSentryTag("preLoadHome", isPreLoadEnabled() + "");
        // A null trigger is treated as INIT.
        if (trigger == null) {
            trigger = ResourceLimitTriggerSource.INIT;
        }
        final String strTrigger = trigger.name();
        // With preloading off, every call makes a plain request; there is no cache and no
        // main-thread observeOn on this path.
        if (!isPreLoadEnabled()) {
            //关掉预请求开关，相当于整个流程都走正常api请求
            return getApiHelper2().getApi()
                    .getHomeResponseInfo(strTrigger);
        }

        // Waits up to 3 seconds for a preloaded body and uses only the first one. A timeout or
        // error is reported and becomes an empty body. A valid body is returned as is: one
        // published 20 s ago is reused, while one 70 s old fails isValid, is reported as expired
        // and leads to a live request. The body stays in the processor, so further calls within
        // the minute reuse it too.
        return preLoadProcessor.timeout(3, TimeUnit.SECONDS).take(1)
                .onErrorReturn(throwable -> {
                    //预请求超时或者异常，返回无效数据
                    reportPreLoadError();
                    return new PreLoadHomeBody();
                })
                .toObservable()
                .flatMap(preLoadHomeBody -> {
                    setSentryTag("hitCache", preLoadHomeBody.isValid() + "");
                    if (preLoadHomeBody.isValid()) {
                        return Flowable.just(preLoadHomeBody.response).toObservable();
                    } else {
                        reportPreLoadExpired(preLoadHomeBody);
                        return getApiHelper2().getApi()
                                .getHomeResponseInfo(strTrigger);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public MaxFontProcessor getMaxFontProcessor() {
        return maxFontProcessor;
    }

    /**
     * 获取内部持有的 事件中心
     */
    public HomePageEventCenter getEventCenter() {
        return eventCenterHolder.get();
    }

    public boolean isHomeTabUnlocked() {
        return !homeTabLocked;
    }

    public boolean shouldShowGuide() {
        // Boolean.TRUE.equals treats a null config value as false, so the guide shows only when
        // the config is explicitly true and it has not been suppressed.
        return Boolean.TRUE.equals(EasyCashConfigs.SHOW_HOME_GUIDE.getConfig(true)) && !guideSuppressed;
    }

    /**
     * 判断当前是否开启权限
     */
    public boolean hasNotificationPermission() {
        // Below API 33 notifications need no runtime permission, so this reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(ContextProvider.getAppContext(),
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * 返回当前页面名称
     */
    public String getPageName() {
        // An explicitly set name wins; null or empty falls back to the top activity's simple class
        // name, or "unknow" when there is no top activity.
        if (!TextUtils.isEmpty(pageName)) {
            return pageName;
        }
        Activity topActivity = EcActivityLifecycleCallback.instance.getTopActivity();
        if (topActivity == null) {
            return "unknow";
        }
        return topActivity.getClass().getSimpleName();
    }

    /**
     * 预请求数据
     */
    private class PreLoadHomeBody {
        private Response<HomeResponse> response;
        /**
         * Set when the body is constructed, that is when the response arrived, not when the
         * request was sent.
         */
        private final long createdAt = System.currentTimeMillis();
        private boolean loggedInSnapshot;

        public PreLoadHomeBody(Response<HomeResponse> response) {
            this.loggedInSnapshot = getUserSession2().isLoggedIn();
            this.response = response;
            loggedInSnapshot = getUserSession2().isLoggedIn();
        }

        /**
         * An empty body is always invalid because its response stays null.
         */
        public PreLoadHomeBody() {
            loggedInSnapshot = getUserSession2().isLoggedIn();
        }

        Response<HomeResponse> getResponse() {
            return response;
        }

        /**
         * Example: a body created at time t with a successful response and an unchanged login
         * state is valid at t+59 s and invalid at t+61 s; logging in or out in between also makes
         * it invalid.
         */
        public boolean isValid() {
            //1.预请求的接口时差在1分钟内
            //2.当前登录状态和请求时候的登录状态一致
            //3.结构体拥有基本字段
            return TimeUnit.MINUTES.toMillis(1) + createdAt > System.currentTimeMillis()
                    && response != null
                    && getUserSession2().isLoggedIn() == loggedInSnapshot
                    && response.body() != null && response.body().isSuccess();
        }
    }

    /**
     * 提前预加载xml
     */
    private void preInflateViews() {
        // Uses BaseCore's getContext() rather than a caller's context.
        preInflateMainViews(getContext());
    }

    /**
     * 提前初始化预加载状态布局
     */
    private void preInflateStatusLayout(HomeResponse homeBody) {
        // Without user info no status can be chosen, so nothing is pre-inflated.
        if (null == homeBody || null == homeBody.body || null == homeBody.body.userInfo) {
            // 相关数据为空 什么也不做
            return;
        }
        EasyCashHomeStatus status;
        // With the new home UI enabled, the version decides the layout: V3, or V2 that needs a
        // fallback, gives the V3 layout and any other version gives the V2 layout; otherwise the
        // user's own home status decides.
        if (homeBody.body.isEnableHomeUIV2()) {
            // 走到这里说明命中了 v2 或者 v3 首页能力
            PageVersion pageVersion = homeBody.body.getPageVersion();
            if (pageVersion == PageVersion.V3
                    || (pageVersion == PageVersion.V2 && homeBody.body.userInfo.isV2NeedFallbackToV3())) {
                // 需要加载 v3 首页
                status = EasyCashHomeStatus.HOME_V3_CURRENCY;
            } else {
                // 预加载 v2 布局
                status = EasyCashHomeStatus.HOME_V2_CURRENCY;
            }
        } else {
            status = homeBody.body.userInfo.getHomeStatus();
        }
        setSentryTag("displayStatus", status + "");
        // -1 means "no layout"; statuses missing from the switch fall to default and pre-inflate
        // nothing.
        @LayoutRes int resInt = -1;
        switch (status) {
            case NORMAL:
                resInt = R.layout.easycash_fragment_home_normal;
                break;
            case ORDER_STATUS:
                resInt = R.layout.layout_home_signature_fragment;
                break;
            case LOAN:
                resInt = R.layout.easycash_fragment_home_loan_input_coupon;
                break;
            case IN_REVIEW:
                resInt = R.layout.easycash_fragment_home_in_review;
                break;
            case MINIMALIST_ACCEPT:
                resInt = R.layout.easycash_fragment_accept_simple;
                break;
            case MINIMALIST_IN_REVIEW:
                resInt = R.layout.easycash_fragment_in_review_simple;
                break;
            case CREDITS_DECREASE_QUICK_ORDER:
                resInt = R.layout.easycash_fragment_quick_order;
                break;
            // 预加载 v2 布局
            case HOME_V2_CURRENCY:
                resInt = R.layout.easycash_fragment_home_currency;
                break;
            // 预加载 v3 布局
            case HOME_V3_CURRENCY:
                resInt = R.layout.easycash_fragment_home_currency_v3;
                break;
            default:
                break;
        }
        if (resInt == -1) {
            return;
        }
        ViewPreInflateCore.getInstance().preInflateView(getContext(), resInt, true);
    }

    /**
     * 预加载主框架的各个子fragment布局
     */
    private void preInflateMainViews(Context context) {
        // The main page is passed false and the rest true; when sub-tab init is delayed, only
        // these first three layouts are pre-inflated.
        ViewPreInflateCore.getInstance().preInflateView(context, R.layout.activity_main_page, false);
        ViewPreInflateCore.getInstance().preInflateView(context, R.layout.easycash_fragment_bills_native, true);
        ViewPreInflateCore.getInstance().preInflateView(context, R.layout.easycash_fragment_home, true);
        if (isSubHomeTabDelayed()) {
            return;
        }
        ViewPreInflateCore.getInstance().preInflateView(context, R.layout.easycash_fragment_sub_bills, true);
        ViewPreInflateCore.getInstance().preInflateView(context, R.layout.layout_fragment_personal_center, true);
    }

    /**
     * 上报：预请求的队列获取错误
     */
    private void reportPreLoadError() {
        // Reporting is wrapped so that a tracking failure cannot break the home request chain that
        // calls it; exceptions are passed to DevUtil.throwIfDebug instead.
        try {
            HashMap<String, String> params = new HashMap<>();
            ThirdPartEventUtils.onSensorEvent(BananaBaseApplication.getContext(), TechSensorTrackEvent.HOME_API_PRELOAD_ERROR, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * 上报：预请求的队列数据失效
     */
    private void reportPreLoadExpired(PreLoadHomeBody preLoadHomeBody) {
        try {
            Response<HomeResponse> response = preLoadHomeBody.getResponse();
            HashMap<String, String> params = new HashMap<>();
            // When the stale response has market resources, their ids are sent as List.toString
            // output, for example "[a, b]"; otherwise the event is sent with empty params.
            if (response != null && response.body() != null && response.body().body != null
                    && response.body().body.homeMessage != null
                    && !CollectionUtils.isEmpty(response.body().body.homeMessage.data)) {
                List<String> resourceIdList = new ArrayList<>();
                for (MarketResource resource : response.body().body.homeMessage.data) {
                    resourceIdList.add(resource.resourceId);
                }
                params.put("resourceIdList", resourceIdList.toString());
            }
            ThirdPartEventUtils.onSensorEvent(BananaBaseApplication.getContext(), TechSensorTrackEvent.HOME_API_PRELOAD_EXPIRED, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * 保存是否触发预请求结果
     */
    private void savePreLoadEnabled(boolean preLoadEnabled) {
        // Read back by the constructor on the next start, so a device keeps its sampling result
        // across launches.
        SharedPreferenceUtils.saveBoolean(EasyCashApplication.getInstance(), "sp_config_preload_home_rate_enable", preLoadEnabled);
    }

    private void setSentryTag(String tagName, String tagValue) {
        // If no transaction is active, the tag is dropped.
        Sentry.configureScope(scope -> {
            ITransaction transaction = scope.getTransaction();
            if (transaction == null) {
                return;
            }
            transaction.setTag(tagName, tagValue);
        });
    }
}
