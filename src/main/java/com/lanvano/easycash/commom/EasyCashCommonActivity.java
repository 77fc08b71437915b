/*
 * Serves as the abstract base for the app's screens. It injects shared services, builds the
 * layout, restores parameters, routes server error results and times each screen with Sentry.
 * onCreate starts a Sentry transaction with child spans for initial display, full display and
 * onResume, restores state before or after setContentView, then calls the init, initView and
 * initData hooks. Results from ICallBack or EventBus go to errorResponse, which picks a secure
 * check, a logout, a toast or a dialog from the status code and display type. A string map of
 * extra parameters is saved as a string and merged back whenever state or an intent is restored.
 */
package com.lanvano.easycash.commom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsLogger;
import com.almerix.lender.LenderApp;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.reflect.TypeToken;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.Configuration;
import com.lanvano.easycash.R;
import com.lanvano.easycash.SecureUtil;
import com.lanvano.easycash.account.ECLoginAndRegisterV2Activity;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.injector.AppComponent;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.event.SystemExitEvent;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.easycash.services.NotificationIdManager;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.IPushActAccompany;
import com.lanvano.easycash.utils.InternalPushUtil;
import com.lanvano.easycash.utils.PermissionMonitorImpl;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.account.secure.SecureCheckSuccessEvent;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.framework.ECBaseActivity;
import com.lanvano.idnbaselib.model.CustomerServiceUrlResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.sentrybusiness.ISentryBusinessEventAutoFinish;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.idnbaselib.switchlanguage.LanguageChangeEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.webview.performance.NativePerformanceMonitorHelper;
import com.lanvano.idnbaselib.webview.performance.NativePerformanceMonitorInterface;
import com.lanvano.idnbaselib.widget.dialog.NewLoadingDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.phonetools.AdaptScreenUtil;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.bananalibrary.net.ICallBack;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.MsTrackDataUtils;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.sentry.IScope;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.MeasurementUnit;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;
import io.sentry.SentryDate;
import io.sentry.SentryOptions;
import io.sentry.SpanStatus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Subclasses must supply only getLayoutID; the other hooks default to no-ops. Because the activity
 * is its own ICallBack, network observers can hand failures back to errorResponse through onError
 * and register subscriptions through onSubscribe.
 */
public abstract class EasyCashCommonActivity extends ECBaseActivity implements ICallBack<IdnBaseResult> {

    /**
     * These are filled by injectCommonActivity as the first step of onCreate, so they are null
     * before that point.
     */
    @Inject public AuthUtils authUtil;
    @Inject public PermissionHelper permissionHelper;
    @Inject public IBananaRetrofitApiHelper<IApiRoutes> apiHelper;
    @Inject public IUserSession<UserGlobal> userSession;

    /**
     * Kept so showResponseDialog can refuse to open a second error dialog while one is showing,
     * and so the button handlers can dismiss it.
     */
    private AlertDialog responseDialog;
    protected NativePerformanceMonitorInterface nativePerformanceMonitor;

    /**
     * Mirrors the latest onWindowFocusChanged value; showToast uses it to choose between the
     * activity context and the application context.
     */
    private boolean isHasForce;
    /**
     * Set to true only in onRestoreInstanceState and never reset here, so subclasses can tell that
     * the screen was rebuilt from saved state.
     */
    protected boolean isRestoreInstanceState;

    private IPushActAccompany iPushActAccompany;

    /**
     * Child span of the activity transaction, started in initCustomSentryTTFDMeasure and finished
     * in onResume, so it spans from early onCreate to the resume.
     */
    private ISpan onResumeSpan;

    /**
     * Collects subscriptions passed to onSubscribe or addCompositeDisposable; onDestroy calls
     * clear, which disposes them and leaves the container reusable.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Free-form string parameters that survive recreation: saveParams writes the whole map under
     * PARAMS_EXTRA_PARAMS and initParams merges it back with putAll, so a restore overwrites
     * matching keys but never removes any.
     */
    @NonNull
    private final HashMap<String, String> extraParams = new HashMap<>();
    private static final String PARAMS_EXTRA_PARAMS = "base_web_view_extra_params";
    /**
     * Created lazily by businessTransaction or replaced by newBusinessTransaction; onDestroy
     * finishes it only when the subclass implements ISentryBusinessEventAutoFinish.
     */
    @Nullable
    private ITransaction businessTransaction;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Applies the screen adaptation as soon as the base context is attached; getResources
        // repeats the same call with the same 375 argument on every access.
        AdaptScreenUtil.adapt(getResources(), 375);
    }

    /**
     * Per-activity Sentry transaction that is made the scope's current transaction; its status
     * stays INTERNAL_ERROR unless reportFullyDisplayed completes the full-display span.
     */
    private ITransaction customActTransaction;
    /**
     * Full-display span; only reportFullyDisplayed records its measurement and finishes it.
     */
    private ISpan ttfdSpan;
    /**
     * Initial-display span, closed by the first pre-draw pass in measureTtid or, if that has not
     * happened yet, by reportFullyDisplayed using the full-display duration.
     */
    private ISpan ttidSpan;
    /**
     * Span opened by the latest showLoadingDialog call; each new call replaces the reference.
     */
    @Nullable private ISpan showLoading;

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        ((AppComponent) BananaBaseApplication.sAppComponent).injectCommonActivity(this);
        // The transaction and its spans are created before super.onCreate so the display timings
        // start as early as possible, and so the fragment callbacks registered there also see
        // fragments that super.onCreate restores.
        initCustomSentryTTFDMeasure();
        // Read once, so a single decision governs both initState call sites and exactly one of
        // them runs.
        boolean isNeedPreInitState = isNeedPreInitState();
        super.onCreate(savedInstanceState);
        if (isNeedPreInitState) {
            // Early path: parameters are parsed before super.onCreate, which means before the
            // layout exists.
            initState(savedInstanceState);
        }
        setContentView(getLayoutID());
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Stays registered until onDestroy; from this point every @Subscribe method of this class
        // and its subclasses receives events.
        EventBus.getDefault().register(this);
        if (!isNeedPreInitState) {
            // Default path: state is restored after the views are bound, so initParams in a
            // subclass may touch views.
            initState(savedInstanceState);
        }
        permissionHelper.setPermissionMonitor(new PermissionMonitorImpl());

        // Subclass hooks run in the fixed order init, initView, initData, all after the parameters
        // have been restored.
        init();
        initView();
        initData();

        MsTrackDataUtils.trackPageCreate(this);
        // Attaches a one-shot pre-draw listener that records the time to initial display.
        measureTtid(ttidSpan);
        // Runs last, so the content root found by findViewById already holds the inflated layout.
        initNativeBlankScreenTracer();
    }

    /**
     * Starts a blank-screen trace on the content root, labelled with the simple and full class
     * names; the monitor is kept in a protected field so subclasses can reach it.
     */
    private void initNativeBlankScreenTracer() {
        nativePerformanceMonitor = NativePerformanceMonitorHelper.createMonitor(this, Configuration.dbTag, String.valueOf(39313));
        nativePerformanceMonitor.startBlankScreenTrace(
                findViewById(android.R.id.content),
                this.getClass().getSimpleName(),
                this.getClass().getName()
        );
    }

    /**
     * Returns at once when there is no window or the span is missing or already finished.
     * Otherwise, on the first pre-draw of the decor view it takes now minus the span start in
     * nanoseconds and converts it to milliseconds, so 412,000,000 ns becomes 412 ms. It then calls
     * onFirstFameShow, stores the value as time_to_initial_display and finishes the span.
     */
    private void measureTtid(ISpan ttidSpan) {
        if (getWindow() == null || ttidSpan == null || ttidSpan.isFinished()) {
            return;
        }
        final View view = getWindow().getDecorView();
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                try {
                    if (view.getViewTreeObserver().isAlive()) {
                        // Removing the listener first makes the measurement happen once; the
                        // isAlive check is needed because removing from a dead ViewTreeObserver
                        // throws IllegalStateException.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    // reportFullyDisplayed may already have closed the span or the transaction;
                    // returning true still lets the frame draw.
                    if (customActTransaction == null || customActTransaction.isFinished() || ttidSpan.isFinished()) {
                        return true;
                    }
                    SentryOptions options = Sentry.getCurrentHub().getOptions();
                    SentryDate endTime = options.getDateProvider().now();
                    long duration = endTime.diff(ttidSpan.getStartDate());
                    long time = TimeUnit.NANOSECONDS.toMillis(duration);
                    onFirstFameShow();
                    ttidSpan.setMeasurement("time_to_initial_display", time, MeasurementUnit.Duration.MILLISECOND);
                    ttidSpan.finish();

                } catch (Exception e) {
                    // Any failure is sent to Sentry, and the frame is still drawn because true is
                    // returned below.
                    Sentry.captureException(e);
                }
                return true;
            }
        });
    }

    /**
     * 用户第一帧可见的时间回调
     */
    protected void onFirstFameShow() {

    }

    private void initCustomSentryTTFDMeasure() {
        customActTransaction = createTransacton();
        // Closing the transaction on destroy covers screens that never call reportFullyDisplayed;
        // those keep the INTERNAL_ERROR status set in createTransacton.
        runOnDestroy(() -> {
            if (!customActTransaction.isFinished()) {
                customActTransaction.finish();
            }
        });
        // All three child spans start here at nearly the same moment, so each measures from early
        // onCreate.
        ttfdSpan = customActTransaction.startChild("ui.load.full_display", "ui.ttfd");
        ttidSpan = customActTransaction.startChild("ui.load.initial_display", "ui.ttid");
        onResumeSpan = customActTransaction.startChild("act_onresume", "act.span");

        try {
            Sentry.configureScope(new ScopeCallback() {
                @Override
                public void run(@NonNull IScope scope) {
                    // If the previous screen's transaction is still open, this adds a child span
                    // named after this screen's transaction and a goOtherActivity tag to mark the
                    // navigation. The new transaction then replaces it as the scope's current one.
                    ITransaction lastTransaction = scope.getTransaction();
                    if (lastTransaction != null && !lastTransaction.isFinished()) {
                        lastTransaction.startChild(customActTransaction.getName());
                        lastTransaction.setTag("goOtherActivity", EasyCashCommonActivity.this.getClass().getSimpleName());
                    }
                    scope.setTransaction(customActTransaction);
                }
            });

            // The true flag makes these callbacks fire for nested child fragments too, not only
            // for the activity's own fragments.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {

                @NonNull
                private ISpan createSpan(String fragName, String extraMsg) {
                    // The description is the fragment class name plus the step, so a class named
                    // HomeFragment that is being attached yields HomeFragment_attach under the
                    // operation custom.frag.
                    return customActTransaction.startChild("custom.frag", fragName + "_" + extraMsg);
                }

                @Override
                public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                    // Each span opens and closes around the default super call, which does
                    // nothing, so it marks when the lifecycle step was reported rather than how
                    // long the fragment's work took.
                    ISpan span = createSpan(f.getClass().getSimpleName(), "attach");
                    super.onFragmentAttached(fm, f, context);
                    span.finish(SpanStatus.OK);
                }

                @Override
                public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                    ISpan span = createSpan(f.getClass().getSimpleName(), "created");
                    super.onFragmentCreated(fm, f, savedInstanceState);
                    span.finish(SpanStatus.OK);
                }

                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                    ISpan span = createSpan(f.getClass().getSimpleName(), "viewCreated");
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                    span.finish(SpanStatus.OK);
                }

                @Override
                public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                    ISpan span = createSpan(f.getClass().getSimpleName(), "resume");
                    super.onFragmentResumed(fm, f);
                    span.finish(SpanStatus.OK);
                }
            }, true);
        } catch (Exception e) {
            // A failure while setting up the scope or the fragment callbacks is reported to Sentry
            // but does not stop onCreate.
            Sentry.captureException(e);
        }

    }

    @NonNull
    protected ITransaction createTransacton() {
        // The name is CM_ plus the simple class name, so a class LoanActivity gives
        // CM_LoanActivity; subclasses may override this method to build their own transaction.
        ITransaction transaction = Sentry.startTransaction("CM_" + this.getClass().getSimpleName(),
                "ui.ttfd");
        // commonAct只在reportFullyDisplayed打点成功结束后统一标记成功，其它情况默认都是INTERNAL_ERROR
        transaction.setStatus(SpanStatus.INTERNAL_ERROR);
        return transaction;
    }

    @NonNull
    public ITransaction customActivityTTFDTransaction() {
        // A call made before onCreate gets a freshly created transaction here, but
        // initCustomSentryTTFDMeasure later assigns its own unconditionally and replaces this one.
        if (customActTransaction == null) {
            customActTransaction = createTransacton();
        }
        return customActTransaction;
    }

    private void logLifecycleEvent(LifecycleEvent event) throws Exception {
        // Logs the simple class name, the word lifecycle and the enum name of the event.
        Logger.getInstance().info(getClass().getSimpleName() + " lifecycle " + event.name());
    }

    protected void init() {

    }

    protected void enableHideToolbarByScroll() {
        // tbToolbar may be absent, in which case nothing happens. The cast requires the toolbar to
        // sit inside an AppBarLayout. The two flags make it scroll away with the content and come
        // back on any downward scroll.
        if (tbToolbar != null) {
            AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) tbToolbar.getLayoutParams();
            p.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            tbToolbar.setLayoutParams(p);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Every subscription reported by a request that uses this activity as its callback is
        // tracked so that onDestroy can dispose it.
        compositeDisposable.add(disposable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecureCheckSuccessEvent(SecureCheckSuccessEvent event) {
        // Delivered on the main thread once a secure check passes; it hands the check type back to
        // SecureUtil together with this activity.
        SecureUtil.invokeSecureCheckSource(this, event.checkType);
    }

    /**
     * 简单的错误处理，针对TOAST和DIALOG，其它的use case需要重写此方法
     *
     * @param result baseResult
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorResponse(IdnBaseResult result) {
        // The loading dialog is dismissed on every path, success included.
        dismissLoadingDialog();

        // 执行成功回调
        if (result.status.code == EasyCashResponseCode.COMMON_SUCCESS.code) {
            return;
        }

        // Logs the code and detail separated by a comma.
        Logger.getInstance().error(result.status.code + "," + result.status.detail);

        // 以下流程为错误流程
        if (SecureUtil.isSecureCheckCode(result.status.code)) {
            // Secure-check codes take precedence over both the unauthorized code and the display
            // type.
            gotoSecureCheck(result);
            return;
        }

        // 执行退出登录
        if (result.status.code == EasyCashResponseCode.SECURE_API_UNAUTHORIZED_USER.code) {
            // Unauthorized: the session is cleared, the main screen is brought forward, and this
            // screen finishes unless it is the main screen itself.
            BaseUtils.showErrorToastText(getApplicationContext(), result.status.detail);
            logout();
            jumpToMainPage();
            // 如果已经在主页，不需要退出
            if (!(this instanceof EasyCashMainActivity)) {
                finish();
            }
            return;
        }

        // DIALOG and LINK_DIALOG show the response dialog; TOAST, any other display type and a
        // null display type all fall back to a toast.
        if (result.status.displayType == IdnBaseResult.ResponseDisplayType.TOAST) {
            showToast(result.status.detail);
        } else if (result.status.displayType == IdnBaseResult.ResponseDisplayType.DIALOG
                || result.status.displayType == IdnBaseResult.ResponseDisplayType.LINK_DIALOG) {
            showResponseDialog(result);
        } else {
            showToast(result.status.detail);
        }
    }

    @Override
    public void onError(IdnBaseResult result, Throwable e) {
        // Network failures take the same route as error results posted on the event bus.
        errorResponse(result);
    }

    private void autoFinishSentryBusinessEvent() {
        // Only subclasses marked with ISentryBusinessEventAutoFinish have their business
        // transaction closed here; in other subclasses it stays open unless their own code
        // finishes it.
        if (this instanceof ISentryBusinessEventAutoFinish) {
            if (businessTransaction != null) {
                businessTransaction.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Sentry and dialog cleanup run before super.onDestroy; event bus unregistration and
        // disposal of subscriptions run after it.
        autoFinishSentryBusinessEvent();
        DialogManager dialogManager = getDialogManager();
        if (null != dialogManager) {
            dialogManager.clear();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposing pending requests keeps their callbacks from reaching this destroyed activity.
        compositeDisposable.clear();
        MsTrackDataUtils.trackPageDestroy(this);
    }

    /**
     * 获取最新的客服Url
     */
    private void sendGetCustomerServiceUrlRequest(String path) {
        // On success, a non-empty URL opens the web page and a blank one shows a network-error
        // toast. The loading dialog shown by openCustomerService is then dismissed in both cases.
        apiHelper.getApi().customerServiceUrl(path)
                .subscribe(new IdnObserver<CustomerServiceUrlResponse>(this) {
                    @Override
                    public void onSuccess(CustomerServiceUrlResponse customerServiceUrlResponse) {
                        if (!TextUtils.isEmpty(customerServiceUrlResponse.body.url)) {
                            jumpToWebPage(customerServiceUrlResponse.body.url);
                        } else {
                            BaseUtils.showErrorToastText(EasyCashCommonActivity.this,
                                    EasyCashCommonActivity.this.getString(R.string.ec_network_error));
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    protected void initView() {

    }

    protected void initData() {
    }

    /**
     * Called once in onCreate for setContentView, so it must return a valid layout resource.
     */
    public abstract int getLayoutID();

    /**
     * 支持在 onResume 方法调用之前传递参数
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes later getIntent calls return the new intent. restoreState then merges
        // its extras through initParams, so extraParams keeps earlier keys that the new intent
        // does not override.
        setIntent(intent);
        restoreState(null, intent);
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        // Final so that subclasses save through saveParams instead; the null check upholds
        // saveParams' non-null parameter.
        super.onSaveInstanceState(outState);

        if (null != outState) {
            saveParams(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate has already passed this same bundle through initState, so initParams runs on it
        // a second time here.
        isRestoreInstanceState = true;
        restoreState(savedInstanceState, null);
        // Reports a restore event carrying the page name, which is the class name plus any web
        // path that getPageName adds.
        String pageName = getPageName(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("tech_restore_page_name", pageName);
        ThirdPartEventUtils.onSensorEvent(this, TechSensorTrackEvent.PAGE_RESTORE_STATE, params);
    }

    /**
     * 有savedInstanceState时从中恢复状态，否则从Intent中恢复
     */
    protected final void initState(Bundle savedInstanceState) {
        // With neither a saved bundle nor an intent, nothing is restored.
        if (null != savedInstanceState) {
            restoreState(savedInstanceState, null);
        } else if (null != getIntent()) {
            restoreState(null, getIntent());
        }
    }

    /**
     * 调用时机
     * <p>
     * onCreate() 调用
     * onNewIntent() 调用
     * onRestoreInstanceState() 调用
     */
    protected final void restoreState(Bundle savedInstanceState, Intent intent) {
        // The saved bundle wins when both are given; an intent without extras produces a null
        // bundle, which is skipped.
        if (null != savedInstanceState || null != intent) {
            try {
                Bundle bundle;
                if (null == savedInstanceState) {
                    bundle = intent.getExtras();
                } else {
                    bundle = savedInstanceState;
                }

                if (bundle != null) {
                    initParams(bundle);
                }
            } catch (RuntimeException ignored) {
                // 恢复失败时按没有恢复数据处理
            }
        }
    }

    /**
     * initParams()有可能被调用多次，建议子类对initParams的内容做只执行一次的限制
     */
    @CallSuper
    protected void initParams(@NonNull Bundle parameters) {
        // A missing id parses the default -1. A non-numeric string makes Integer.valueOf throw
        // NumberFormatException before the extra map is merged; when the call comes through
        // restoreState, that exception is swallowed there.
        NotificationIdManager.removeNotificationId(this, Integer.valueOf(parameters.getString("push_notification_id", "-1")));

        try {
            // The anonymous TypeToken subclass carries the full HashMap<String, String> generic
            // type to the deserializer, so the values come back as strings.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            HashMap<String, String> extraParams = gson.fromJson(parameters.getString(PARAMS_EXTRA_PARAMS), type);
            if (!CollectionUtils.isEmpty(extraParams)) {
                this.extraParams.putAll(extraParams);
            }
        } catch (Exception e) {
            // On a parse failure, DevUtil.throwIfDebug receives the exception and the map keeps
            // its earlier contents.
            DevUtil.throwIfDebug(e);
        }
    }

    @CallSuper
    protected void saveParams(@NonNull Bundle outState) {
        // Subclasses that override this must call super, because this line is the only place the
        // extra map is persisted.
        outState.putString(PARAMS_EXTRA_PARAMS, gson.toJson(extraParams));
    }

    @Override
    protected void setTranslucentStatusBar() {
        // Resets the window flags first, then requests a light status bar, which shows dark status
        // icons.
        ScreenUtils.resetWindow(getWindow());
        ScreenUtils.setLightStatusBar(true, getWindow());
    }

    @Override
    public Resources getResources() {
        // The framework calls this often, so the adaptation is applied on every resource lookup
        // and not only at attach time.
        return AdaptScreenUtil.adapt(super.getResources(), 375);
    }

    /**
     * @return 是否需要在父类super.onCreate()前进行状态初始化（默认false，在setContentView之后初始化）
     */
    protected boolean isNeedPreInitState() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The default dispatch, which also reaches fragments, runs first; then the shared
        // PermissionHelper receives the same result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every activity result to PermissionHelper as well, so flows it starts can pick
        // up their results.
        permissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    public void showToast(String text) {
        // Uses the activity as the context while its window has focus and the application context
        // otherwise.
        if (isHasForce) {
            BaseUtils.showErrorToastText(EasyCashCommonActivity.this, text);
        } else {
            BaseUtils.showErrorToastText(getApplicationContext(), text);
        }
    }

    public void jumpToLoginOrRegisterPage() {
        ECLoginAndRegisterV2Activity.startECLoginAndRegisterV2Activity(this);
    }


    public void jumpToWebPage(String url) {
        // The two booleans are the loading flag and the secure-login flag: this overload passes
        // true and false, the next lets the caller set the second, and jumpToWebPageNoLoading
        // passes false and false.
        EasyCashWebViewActivity.startECWebViewActivity(this, url, true, false);
    }

    public void jumpToWebPage(String url, boolean isSecureNeedLogin) {
        EasyCashWebViewActivity.startECWebViewActivity(this, url, true, isSecureNeedLogin);
    }

    public void jumpToWebPageNoLoading(String url) {
        EasyCashWebViewActivity.startECWebViewActivity(this, url, false, false);
    }

    public void jumpToMainPage(@NonNull Bundle bundle) {
        Intent intent = new Intent(this, EasyCashMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes every activity above an existing main screen and
        // delivers this intent to it through onNewIntent instead of creating a new one; the bundle
        // arrives there as extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void jumpToMainPage() {
        Intent intent = new Intent(this, EasyCashMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void logSensorEvent(SensorTrackEvent event) {
        // The overloads differ only in the optional fragment, which is null when absent, and in
        // where the properties come from: the event's own object, a JSONObject, a string map or an
        // object map.
        ThirdPartEventUtils.onSensorEvent(this, null, event, event.getTrackEventObj());
    }

    public void logSensorEvent(SensorTrackEvent event, Fragment fragment) {
        ThirdPartEventUtils.onSensorEvent(this, fragment, event, event.getTrackEventObj());
    }

    public void logSensorEvent(SensorTrackEvent event, JSONObject trackEventObject) {
        ThirdPartEventUtils.onSensorEvent(this, null, event, trackEventObject);
    }

    public void logSensorEventWithParams(SensorTrackEvent event, HashMap<String, String> params) {
        ThirdPartEventUtils.onSensorEvent(this, null, event, params);
    }

    public void logSensorEventWithParams(SensorTrackEvent event, Fragment fragment, HashMap<String, String> params) {
        ThirdPartEventUtils.onSensorEvent(this, fragment, event, params);
    }

    public void logSensorEventWithObjectParams(SensorTrackEvent event, Fragment fragment, HashMap<String, Object> params) {
        ThirdPartEventUtils.onSensorEventWithObjectParams(this, fragment, event, params);
    }

    public void logSensorEventWithObjectParams(SensorTrackEvent event, HashMap<String, Object> params) {
        ThirdPartEventUtils.onSensorEventWithObjectParams(this, null, event, params);
    }

    public void logout() {
        // Logs out of the injected session and of LenderApp, clears the Facebook app events user
        // id, and dismisses the internal push for this activity.
        userSession.logout();
        LenderApp.getInstance().logout();
        AppEventsLogger.clearUserID();
        IPushActAccompany.dismissInternalPush(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLanguageChanged(LanguageChangeEvent event) {

    }

    /**
     * SDK退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSystemExit(SystemExitEvent event) {
        // Every live screen built on this class is registered on the event bus, so a single posted
        // event closes all of them.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the span opened in onCreate.
        onResumeSpan.finish(SpanStatus.OK);
        ThirdPartEventUtils.resumeAnalytics(this);
        // Records the visible page name, for example a web screen's class name, an underscore and
        // its URL path.
        HomeCore.getInstance().setPageName(getPageName(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdPartEventUtils.pauseAnalytics(this);
    }

    private String getPageName(Activity act) {
        // Web activities append an underscore and BaseUtils.getUriPath of their action URL; other
        // activities append whatever getWebFragWebUrl returns.
        String className = act.getClass().getSimpleName();
        if (act instanceof BaseWebViewActivity) {
            BaseWebViewActivity webAct = (BaseWebViewActivity) act;
            return className + "_" + BaseUtils.getUriPath(webAct.getActionUrl());
        } else {
            return className + getWebFragWebUrl(act);
        }
    }

    private String getWebFragWebUrl(Activity act) {
        // Only the first visible BaseWebViewFragment among the activity's top-level fragments
        // counts, and nested fragments are not searched. An empty string is returned when there is
        // none, so the page name is just the class name.
        if (act instanceof FragmentActivity) {
            FragmentActivity fragAct = (FragmentActivity) act;
            List<Fragment> fragList = fragAct.getSupportFragmentManager().getFragments();
            for (Fragment frag : fragList) {
                if (frag != null && frag.isVisible() && frag instanceof BaseWebViewFragment) {
                    BaseWebViewFragment webViewFrag = (BaseWebViewFragment) frag;
                    return "_" + BaseUtils.getUriPath(webViewFrag.getActionUrl());
                }
            }
        }

        return "";
    }

    public String removeExtraParams(String key) {
        // These three accessors work on the map that saveParams persists, so values put here
        // survive recreation; remove returns the previous value, or null if the key was absent.
        return extraParams.remove(key);
    }

    public void putExtraParams(String key, String params) {
        extraParams.put(key, params);
    }

    public String getExtraParams(String key) {
        return extraParams.get(key);
    }

    public void openBrowser(String url) {
        // A blank URL is ignored. A URL that no installed app can view is also skipped. Parse or
        // launch exceptions show an open-failure toast and are reported.
        if (!TextUtils.isEmpty(url)) {

            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } catch (Exception e) {
                BaseUtils.showErrorToastText(this, getString(R.string.ec_open_failure));
                CrashReporter.report(e);
            }
        }
    }

    public void openCustomerService(String path) {
        // The loading dialog shown here is dismissed by the request's success handler.
        showLoadingDialog();
        sendGetCustomerServiceUrlRequest(path);
    }

    public void openCustomerService() {
        showLoadingDialog();
        String className = getClass().getSimpleName();
        // 如果Activity是WebView页面且路由在配置中，则用“Activity名称+URL路由”请求客服Url
        if (this instanceof BaseWebViewActivity) {
            BaseWebViewActivity webViewActivity = (BaseWebViewActivity) this;
            String path = BaseUtils.getUriPath(webViewActivity.getActionUrl());
            // The key is the class name, an underscore and the web path without its leading slash,
            // so a class WebAct showing /loan/detail sends WebAct_loan/detail. Paths that do not
            // match the config send the bare class name.
            if (userSession.getEcConfig().supportCSWebPathConfig.matchesPath(path)) {
                String url = BaseUtils.getUriPath(webViewActivity.getActionUrl());
                if (url.startsWith("/")) {
                    url = url.substring(1);
                }
                className = className + "_" + url;
            }
        }
        sendGetCustomerServiceUrlRequest(className);
    }

    private void gotoSecureCheck(@NonNull IdnBaseResult baseResult) {
        // Fetches the verification steps for this code and number; the number is empty when logged
        // out. A null body ends the flow with no feedback.
        String mobileNumber = secureCheckMobileNum();
        int code = baseResult.status.code;
        SecureUtil.fetchSecureSteps(this, mobileNumber, code, body -> {
            if (body != null) {
                SecureUtil.routeSecureCheck(this, mobileNumber, code, body.aspects);
            }
        });
    }

    public void openLenderApp() {
        // Order: open the other entry, record IDN_FIN as the last SDK type in preferences, finish
        // this screen, then clear queued internal pushes.
        LenderApp.getInstance().openMain(this);
        SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_FIN.name());
        finish();
        InternalPushUtil.getInstance().clearQueue();
    }

    public void showResponseDialog(@NonNull IdnBaseResult result) {
        // Only one error dialog can show at a time; results that arrive while one is visible are
        // dropped.
        if (responseDialog != null && responseDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CommonAlertDialog);

        builder.setMessage(result.status.detail);
        // With a URL the dialog offers cancel and a detail button that opens the URL; without one
        // it offers a single got-it button.
        if (!TextUtils.isEmpty(result.status.url)) {
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    responseDialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE), "dialog_api_return_error");
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setPositiveButton(getString(R.string.detail), new DialogInterface.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // AlertDialog buttons dismiss the dialog after onClick returns, so this button
                    // needs no explicit dismiss.
                    jumpToWebPage(result.status.url);
                    AutoTrackHelper.trackViewOnClick(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE), "dialog_api_return_error");
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        } else {
            builder.setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    responseDialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE), "dialog_api_return_error");
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        responseDialog = builder.create();
        // Each time the dialog is shown, the code (as a string), detail and url are logged as one
        // JSON string to the manual event tracker.
        responseDialog.setOnShowListener(dialog -> {
            JsonParamsBuilder builder1 = new JsonParamsBuilder();
            String jsonString = builder1
                    .forKey("code")
                    .value(String.valueOf(result.status.code))
                    .forKey("detail")
                    .value(result.status.detail)
                    .forKey("url")
                    .value(result.status.url)
                    .toJsonString();
            ThirdPartEventUtils.trackManualEvent(EasyCashCommonActivity.this, EasycashUmengEvent.errorDisplayTypeDialogShow, jsonString);
        });

        responseDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        // Finishes the span from the latest showLoadingDialog call, if there has been one.
        if (showLoading != null) {
            showLoading.finish(SpanStatus.OK);
        }
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
        // Each show opens a new act_show_loading span under the activity transaction, timing how
        // long the loading stays visible.
        showLoading = customActTransaction.startChild("act_show_loading", "act.span");
    }

    @Override
    protected Dialog createLoadingDialog(boolean isResumed) {
        // Supplies the dialog that the base class shows, passing isResumed straight through.
        return new NewLoadingDialog(this, isResumed);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Internal pushes for this activity are dismissed whenever the screen stops, as well as on
        // logout.
        IPushActAccompany.dismissInternalPush(this);
    }

    /**
     * Subclasses call this when the content is ready. If the transaction and the full-display span
     * are still open, it computes the elapsed time in milliseconds, so a start at t and now at
     * t+1.25 s gives 1250. It closes the initial-display span with that value if the pre-draw pass
     * has not, records time_to_full_display, finishes the span and marks the transaction OK.
     * Sentry.reportFullyDisplayed runs afterwards, even after an exception.
     */
    protected void reportFullyDisplayed() {
        try {
            if (customActTransaction != null && !customActTransaction.isFinished()) {
                if (ttfdSpan != null && !ttfdSpan.isFinished()) {
                    SentryDate endTime = Sentry.getCurrentHub()
                            .getOptions()
                            .getDateProvider()
                            .now();
                    long duration = endTime.diff(ttfdSpan.getStartDate());
                    long time = TimeUnit.NANOSECONDS.toMillis(duration);
                    if (!ttidSpan.isFinished()) {
                        ttidSpan.setMeasurement("time_to_initial_display", time, MeasurementUnit.Duration.MILLISECOND);
                        ttidSpan.finish();
                    }
                    ttfdSpan.setMeasurement("time_to_full_display", time, MeasurementUnit.Duration.MILLISECOND);
                    ttfdSpan.finish();
                    customActTransaction.setStatus(SpanStatus.OK);
                }
            }
        } catch (Exception e) {
            Sentry.captureException(e);
        }
        Sentry.reportFullyDisplayed();
    }

    @Nullable
    public DialogManager getDialogManager() {
        // By default there is none; a subclass that returns a manager gets it cleared in
        // onDestroy.
        return null;
    }

    /**
     * 获取登录时使用的手机号，默认当前用户登录后的手机号。
     * 如果没有登录，空串 ""。
     * 主要用于提供安全层验证所需的手机号。
     */
    @NonNull
    protected String secureCheckMobileNum() {
        if (!isLoggedIn()) {
            return "";
        }
        // When the session's user info has no number, the value saved under userMobile is used,
        // and that lookup also defaults to an empty string.
        String mobileNumber = userSession.getUserInfo().mobileNumber;
        if (TextUtils.isEmpty(mobileNumber)) {
            return SharedPreferenceUtils.getString2(this, "userMobile", "");
        }
        return mobileNumber;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Keeps isHasForce in step with window focus for showToast.
        isHasForce = hasFocus;
    }

    public boolean isLoggedIn() {
        return userSession.isLoggedIn();
    }

    public ITransaction businessTransaction(@NonNull String transactionName) {
        // Returns the existing transaction even if it has already finished; call
        // newBusinessTransaction to start a fresh one.
        if (businessTransaction != null) {
            return businessTransaction;
        }
        return newBusinessTransaction(transactionName);
    }

    public ITransaction newBusinessTransaction(@NonNull String transactionName) {
        // Finishes a still-open previous transaction before replacing it, then tags the new one
        // identify=Borrower.
        if (businessTransaction != null && !businessTransaction.isFinished()) {
            businessTransaction.finish();
        }
        businessTransaction = SentryBusiness.getInstance().getTransaction(transactionName);
        businessTransaction.setTag("identify", "Borrower");
        return businessTransaction;
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        // Each lifecycle helper returns the Disposable from LifecycleUtils so callers can cancel
        // it; initCustomSentryTTFDMeasure uses runOnDestroy to close the activity transaction.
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

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    public void addCompositeDisposable(@NonNull Disposable disposable) {
        // Null is ignored; anything added here is disposed in onDestroy together with the
        // subscriptions from onSubscribe.
        if (disposable == null) {
            return;
        }
        compositeDisposable.add(disposable);
    }

    public ICallBack<IdnBaseResult> getCallBack() {
        // Returns this activity as the network callback, so observers send onSubscribe and onError
        // here.
        return EasyCashCommonActivity.this;
    }
}
