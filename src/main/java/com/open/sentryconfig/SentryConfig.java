/*
 * Holds process-wide Sentry settings for an Android app and feeds them into the Sentry SDK. init
 * reads persisted rates and switches from shared preferences. internalSentryInit then starts
 * Sentry through configureOptions, which installs this class's trace sampler, screenshot gate and
 * breadcrumb and transaction wrappers. updateConfig later persists a remote SentrySampleConfig and
 * applies it through the private setters, which save their values so the next init starts from
 * them. The sampler, the network tag refresh and the silence flags share the singleton's fields
 * across threads. init must run first, since most setters do nothing or only report without a
 * context.
 */
package com.open.sentryconfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.google.gson.Gson;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.data.GsonUtil;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.screen.INoScreenShoot;
import com.open.sentryconfig.SentryConfigInnerConstants.OP;
import com.open.sentryconfig.SentryConfigInnerConstants.SpKeys;
import com.open.sentryconfig.SentryConfigInnerConstants.TagKey;
import com.open.sentryconfig.models.SentrySampleConfig;
import com.open.sentryconfig.models.SentrySampleConfig.CustomTraceSampleRates;
import com.open.sentryconfig.models.SentrySampleConfig.SilenceStrategy;
import com.open.sentryconfig.network.DNSTransactionRecord;
import com.open.sentryconfig.network.NetworkStateHelper;
import com.open.sentryconfig.network.WrapDnsParse;
import com.caldevio.android.bananalibrary.net.HttpsUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.Breadcrumb;
import io.sentry.Hint;
import io.sentry.IScope;
import io.sentry.SamplingContext;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;
import io.sentry.SpanContext;
import io.sentry.android.core.CurrentActivityHolder;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.internal.util.CpuInfoUtils;
import io.sentry.protocol.SentryTransaction;
import io.sentry.protocol.User;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SentryConfig {
    /**
     * True once internalSentryInit has finished; it blocks a second SentryAndroid.init and is
     * cleared when the switch turns Sentry off, so turning it on again re-initializes.
     */
    private volatile boolean initialized = false;

    private Context context;

    /**
     * These rates are read only when configureOptions runs, so changes take effect at the next
     * initialization; traceSampleRate is also read live by sampleTrace.
     */
    private double errorSampleRate;
    private double traceSampleRate;
    private double profileSampleRate;

    private boolean enableScreenShot;

    /**
     * Pending task that clears silenceActive; it is disposed on each silenceSampling call, so only
     * the latest request can fire.
     */
    private Disposable silenceTimer;

    // 历史 ANR 是否需要上报
    private boolean reportHistoryAnr = false;

    private boolean reportBusinessStatusCode = false;

    // 上传和缓存数量
    private int queueSize = 30;
    private int cacheSize = 30;

    // 自定义不同接口的采样率
    private CustomTraceSampleRates customTraceSampleRates;
    /**
     * Never null: setSilenceStrategy ignores null, and init replaces it only with a non-null
     * stored strategy.
     */
    private SilenceStrategy silenceStrategy = new SilenceStrategy();

    /**
     * Kept from init so setSentryEnabled(true) can re-run internalSentryInit after Sentry was
     * closed.
     */
    private SentryConfigInitParam initParam;
    private Consumer<SentryAndroidOptions> optionsConsumer;
    /**
     * Trace rate that sampleTrace returns while silenced; setSilenceStrategy replaces it with the
     * strategy's parsed value.
     */
    private double backgroundSampleRate = 0.001;

    private boolean networkOptCollect;
    /**
     * Wall-clock millis of the last network tag refresh, used to throttle refreshes to at most one
     * per 100 ms.
     */
    private long lastRefreshTime;
    /**
     * silenceActive is the toggleable silence that the timer clears; silenceForever, once set by
     * silenceSampling(true), makes sampleTrace skip the strategy's time-based silence check.
     */
    private final AtomicBoolean silenceActive = new AtomicBoolean(false);
    private volatile boolean silenceForever = false;

    public boolean isNetworkOptCollect() {
        return networkOptCollect;
    }

    /**
     * Passing true silences at once and cancels any pending reset. Passing false does not clear
     * the flag immediately but schedules resetSilence on the io scheduler after the strategy's
     * delaySilenceTime seconds.
     */
    public void silenceSampling(boolean silence) {
        RxUtil.dispose(silenceTimer);
        if (silence) {
            silenceActive.set(true);
            silenceForever = true;
        } else {
            silenceTimer = Schedulers.io().scheduleDirect(this::resetSilence, silenceStrategy.delaySilenceTime, TimeUnit.SECONDS);
        }
    }

    // 业务开关
    private volatile boolean sentryEnabled;

    /**
     * An unchanged value returns early, and without a context nothing is stored or changed.
     * Turning off persists the switch, closes Sentry on a new thread so the caller is not blocked,
     * and clears initialized. Turning on re-runs internalSentryInit with the saved init parameters
     * and options consumer.
     */
    public void setSentryEnabled(boolean sentryEnabled) {
        if (this.sentryEnabled == sentryEnabled) {
            return;
        }
        if (null == context) {
            return;
        }
        this.sentryEnabled = sentryEnabled;
        SharedPreferenceUtils.saveBoolean(context, SpKeys.sentry_enable_switch, this.sentryEnabled);

        if (!this.sentryEnabled) {
            Schedulers.newThread().scheduleDirect(() -> {
                try {
                    Sentry.close();
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            });
            initialized = false;
            return;
        }
        try {
            internalSentryInit(context, initParam, optionsConsumer);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Ignored until Sentry is both enabled and initialized. The id is persisted so
     * internalSentryInit restores it on the next session's scope user, and it is set on the
     * current scope's user while that user's other fields are kept.
     */
    public void setUserTraceId(String traceId) {
        if (!sentryEnabled || !initialized) {
            return;
        }
        if (null == context) {
            return;
        }
        SharedPreferenceUtils.saveString(context, SpKeys.sentry_user_trace_id, traceId);

        Sentry.configureScope(scope -> {
            User user = scope.getUser();
            if (user == null) {
                user = new User();
            }
            user.setId(traceId);
            scope.setUser(user);
        });
    }

    /**
     * Ordered from the strongest device to the weakest; UNKNOWN means the level was not evaluated
     * yet or the hardware could not be read.
     */
    public enum DeviceLevel {
        SUPER_HIGH,
        HIGH,
        MID_HIGH,
        MID,
        LOW,
        SUPER_LOW,
        UNKNOWN
    }

    /**
     * Cached result of evaluateDeviceLevel; it stays UNKNOWN on failure, so a later call tries
     * again.
     */
    private volatile DeviceLevel deviceLevel = DeviceLevel.UNKNOWN;

    private static final SingletonInstanceHolder<SentryConfig> instanceHolder = new SingletonInstanceHolder<>(SentryConfig::new);

    /**
     * Actions per breadcrumb category, run by processBreadcrumb; the map is synchronized because
     * breadcrumbs can be recorded from any thread.
     */
    private final Map<String, List<Action<Breadcrumb>>> breadcrumbActions = Collections.synchronizedMap(new HashMap<>());

    private SentryConfig() {
    }

    public static SentryConfig getInstance() {
        return instanceHolder.get();
    }

    /**
     * Returns true to keep the transaction and false to drop it. Transactions without a trace
     * context, and operations other than ui.load, are kept. A ui.load transaction without a finish
     * time is dropped; otherwise its duration is compared with timeOut in the timestamps' unit.
     * For example, start 100.0, finish 112.5 and timeOut 10 give 12.5 > 10, so it is dropped.
     */
    public boolean filterTooLongUiLoadTransaction(@NonNull SentryTransaction transaction, int timeOut) {
        SpanContext spanContext = transaction.getContexts().getTrace();
        if (spanContext == null) {
            return true;
        }

        // 过滤 ui.load 时间超过 timeOut 的数据
        if (TextUtils.equals(OP.ui_load, spanContext.getOperation())) {
            Double finishTime = transaction.getTimestamp();
            Double startTime = transaction.getStartTimestamp();
            if (finishTime == null) {
                return false;
            }
            return (finishTime - startTime) <= timeOut;
        }

        // 其他操作的数据，不过滤
        return true;
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    /**
     * Runs from the silence timer; silenceForever is left as it is.
     */
    private void resetSilence() {
        silenceActive.set(false);
    }

    private boolean beforeScreenshotCapture(SentryEvent sentryEvent, Hint hint,
                                            boolean capture) {
        return canAttachScreenshot();
    }

    /**
     * Starts at 1 and is pre-incremented in canAttachScreenshot, so at most 9 screenshots are
     * allowed per process: the ninth allowed call raises it to 10, and the next call raises it to
     * 11 and fails.
     */
    int screenshotCount = 1;

    /**
     * Screenshots need the main thread and a current activity whose window already has a decor
     * view and that does not implement INoScreenShoot; any exception counts as no. The counter
     * advances only when all checks pass, so it is only touched on the main thread.
     */
    private boolean canAttachScreenshot() {
        try {
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (!isMainThread) {
                return false;
            }
            Activity activity = CurrentActivityHolder.getInstance().getActivity();
            if (activity == null) {
                return false;
            }
            Window window = activity.getWindow();
            if (window == null) {
                return false;
            }
            View peekView = window.peekDecorView();
            if (peekView == null) {
                return false;
            }
            if (activity instanceof INoScreenShoot) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return ++screenshotCount <= 10;
    }

    /**
     * The order of checks decides the rate. A disabled switch gives 0. Without enabled custom
     * rates, the global rate applies. Otherwise an exact transaction-name entry wins, then silence
     * gives the background rate, then an operation entry applies, else the global rate. For
     * example, a name with no entry, no silence and an operation mapped to 0.5 gives 0.5, while a
     * name entry applies even during silence.
     */
    private double sampleTrace(SamplingContext samplingContext) {
        // 总开关不用打开就绝对不采样
        if (!sentryEnabled) {
            return 0.0;
        }

        if (null == customTraceSampleRates || !customTraceSampleRates.enable) {
            return traceSampleRate;
        }

        String name = samplingContext.getTransactionContext().getName();
        Map<String, Double> nameRateMap = customTraceSampleRates.traceRateMap();
        Double nameRate = nameRateMap.get(name);
        if (nameRate != null) {
            return nameRate;
        }

        // With forceSilenceOnBackground, the background rate applies whenever silenceActive is
        // true.
        if (silenceStrategy.forceSilenceOnBackground && silenceActive.get()) {
            return backgroundSampleRate;
        }

        // Time-based silence from the strategy applies only while silenceSampling(true) has not
        // been called.
        if (!silenceForever && silenceStrategy.isSilenceNow()) {
            return backgroundSampleRate;
        }

        String op = samplingContext.getTransactionContext().getOperation();
        Map<String, Double> opRateMap = customTraceSampleRates.traceOptionRateMap();
        Double opRate = opRateMap.get(op);
        if (opRate != null) {
            return opRate;
        }

        return traceSampleRate;
    }

    /**
     * Each outgoing transaction refreshes the network tag (throttled) and then defers to any
     * callback the options consumer installed.
     */
    private SentryTransaction beforeSendTransaction(SentryOptions.BeforeSendTransactionCallback callback, SentryTransaction transaction, Hint hint) {
        refreshIsNetWorkAvailable();
        if (null == callback) {
            return transaction;
        }
        return callback.execute(transaction, hint);
    }

    private Breadcrumb beforeBreadcrumb(SentryOptions.BeforeBreadcrumbCallback callback, Breadcrumb breadcrumb, Hint hint) {
        return processBreadcrumb(callback, breadcrumb, hint);
    }

    /**
     * Defaults are set first and optionsConsumer runs after them, so it can override any of them.
     * The sampler and screenshot gate are set after the consumer and replace whatever it set. Its
     * breadcrumb and send-transaction callbacks are read back and wrapped, so they still run after
     * this class's handling.
     */
    private void configureOptions(boolean isDebug, Context context, Consumer<SentryAndroidOptions> optionsConsumer, SentryAndroidOptions options) {
        options.setEnvironment(isDebug ? "debug" : "release");
        options.setAnrEnabled(true);
        options.setSampleRate(errorSampleRate);
        options.setDistinctId(DeviceUtils.getDeviceUuid(context));
        options.setTracesSampleRate(traceSampleRate);
        options.setProfilesSampleRate(profileSampleRate);
        // 队列大小越大，占用内存的空间就越大
        options.setMaxQueueSize(queueSize);
        // 在没有网络的时候，缓存最大上限
        options.setMaxCacheItems(cacheSize);
        options.setAttachScreenshot(enableScreenShot);
        options.setReportHistoricalAnrs(reportHistoryAnr);

        // debug 环境使用不校验证书的 SSL 配置
        if (isDebug) {
            options.setSslSocketFactory(HttpsUtils.getUnsafeSslParams().sslSocketFactory);
        }

        if (optionsConsumer != null) {
            optionsConsumer.accept(options);
        }

        // Both callbacks must be read before the setters below replace them; otherwise the
        // wrappers would call themselves.
        SentryOptions.BeforeBreadcrumbCallback beforeBreadcrumb = options.getBeforeBreadcrumb();
        options.setBeforeScreenshotCaptureCallback((sentryEvent, hint, capture) -> beforeScreenshotCapture(sentryEvent, hint, capture));
        options.setTracesSampler(this::sampleTrace);

        SentryOptions.BeforeSendTransactionCallback beforeSendTransaction = options.getBeforeSendTransaction();
        options.setBeforeSendTransaction((sentryTransaction, hint) -> beforeSendTransaction(beforeSendTransaction, sentryTransaction, hint));
        options.setBeforeBreadcrumb((breadcrumb, hint) -> beforeBreadcrumb(beforeBreadcrumb, breadcrumb, hint));
    }

    /**
     * Checks connectivity synchronously on the calling thread, so refreshIsNetWorkAvailable uses
     * it only off the main thread.
     */
    private void setNetworkTag(IScope scope) {
        boolean networkAvailable = NetworkStateHelper.getInstance().isNetworkAvailable(context);
        scope.setTag(TagKey.Network_Online, "" + networkAvailable);
    }

    /**
     * Does nothing once initialized or without init parameters. After SentryAndroid.init, the
     * scope gets the device token as both context and tag, plus the channel, the process name and
     * the persisted user id. The device level is computed on the io scheduler and tagged when
     * ready, and failures are sent to Sentry. initialized is set last, so an exception from init
     * leaves it false and a later enable retries.
     */
    @SuppressLint("CheckResult")
    private void internalSentryInit(@NonNull Context context, SentryConfigInitParam initParam, @Nullable Consumer<SentryAndroidOptions> optionsConsumer) {
        if (initialized || initParam == null) {
            return;
        }

        boolean isDebug = initParam.isDebug;

        SentryAndroid.init(context, options -> configureOptions(isDebug, context, optionsConsumer, options));

        Sentry.configureScope(scope -> {
            String deviceToken = DeviceUtils.getDeviceUuid(context);
            scope.setContexts(TagKey.TOKEN, deviceToken);
            scope.setTag(TagKey.TOKEN, deviceToken);
            scope.setTag(TagKey.CHANNEL, initParam.channel);
            scope.setTag(TagKey.PROCESS, "" + DeviceUtils.getProcessName(context));

            String persistUserId = SharedPreferenceUtils.getString2(context, SpKeys.sentry_user_trace_id, null);
            User user = scope.getUser();
            if (user == null) {
                user = new User();
            }
            user.setId(persistUserId);
            scope.setUser(user);
        });

        Flowable.fromCallable(() -> evaluateDeviceLevel(context)).subscribeOn(Schedulers.io()).subscribe(deviceLevel -> Sentry.configureScope(scope -> scope.setTag(TagKey.Device_Benchmark_Level, deviceLevel.name())), Sentry::captureException);
        refreshIsNetWorkAvailable();
        initialized = true;
    }

    /**
     * Category actions run in list order before the original callback, so that callback sees any
     * changes they make to the breadcrumb. An action that throws is reported, and the remaining
     * actions still run. The original callback may return null, which drops the breadcrumb.
     */
    @Nullable
    private Breadcrumb processBreadcrumb(SentryOptions.BeforeBreadcrumbCallback originalBeforeBreadcrumbCallback, Breadcrumb breadcrumb, Hint hint) {
        String category = breadcrumb.getCategory();
        List<Action<Breadcrumb>> itemList = breadcrumbActions.get(category);

        if (!CollectionUtils.isEmpty(itemList)) {
            for (Action<Breadcrumb> breadcrumbAction : itemList) {
                try {
                    breadcrumbAction.execute(breadcrumb);
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            }
        }

        if (originalBeforeBreadcrumbCallback != null) {
            return originalBeforeBreadcrumbCallback.execute(breadcrumb, hint);
        }
        return breadcrumb;
    }

    /**
     * Sample rates are stored before the switch is applied, so an init triggered by
     * setSentryEnabled(true) already uses the new rates. Screenshot, ANR history, queue and cache
     * settings are stored after it and take effect only at the next initialization. Rates are
     * parsed with 1.0, 0.30 and 0.0 as defaults.
     */
    private void applyConfig(SentrySampleConfig config) {
        double finalErrorSample = NumberUtils.parseDoubleOrDefault(config.errorSampleRate, 1.0);
        double finalTransactionSample = NumberUtils.parseDoubleOrDefault(config.traceSampleRate, 0.30);
        double finalProfileSample = NumberUtils.parseDoubleOrDefault(config.profileSampleRate, 0.0);

        setSampleRates(finalErrorSample, finalTransactionSample, finalProfileSample);
        setSentryEnabled(config.isSentryEnabled);
        setEnableScreenShot(config.isEnableScreenShot);
        setReportHistoryAnr(config.isReportHistoryANR);
        setReportBusinessStatusCode(config.isReportBusinessStatusCode);
        saveCustomTraceRates(config.customTraceSampleRates);
        setNetworkOptCollect(config.isNetworkOptCollect);
        setQueueAndCacheSize(config.queueSize, config.cacheSize);
        setSilenceStrategy(config.silenceStrategy);
    }

    /**
     * Call this early, before updateConfig or the setters, since they rely on the context stored
     * here. Persisted values override the defaults: trace rate 1.0 in debug and 0.05 otherwise,
     * errors 1.0, profiles 0.0, queue and cache 30, switch on. Custom trace rates load on the io
     * scheduler, so sampleTrace uses the global rate until they arrive.
     */
    @SuppressLint("CheckResult")
    public void init(@NonNull Context context, @NonNull SentryConfigInitParam initParam, @Nullable Consumer<SentryAndroidOptions> optionsConsumer) {
        this.context = context;
        this.initParam = initParam;
        this.optionsConsumer = optionsConsumer;

        boolean isDebug = initParam.isDebug;

        double transactionSampleRate = isDebug ? 1.0 : 0.05;

        SentrySampleConfig preConfig = null;

        try {
            // Full remote config written by updateConfig; only its silence strategy is taken here,
            // and a read or parse failure leaves the defaults.
            preConfig = GsonUtil.safeToObject(SharedPreferenceUtils.getString2(context, SpKeys.sentry_config_store, ""), SentrySampleConfig.class);
        } catch (Exception ignored) {
        }
        errorSampleRate = SharedPreferenceUtils.getDouble(context, SpKeys.sentry_simple_rate, 1.0);
        traceSampleRate = SharedPreferenceUtils.getDouble(context, SpKeys.sentry_transaction_sample_rate, transactionSampleRate);
        profileSampleRate = SharedPreferenceUtils.getDouble(context, SpKeys.sentry_profile_sample_rateV2, 0.0);

        // 开关默认打开
        sentryEnabled = SharedPreferenceUtils.getBoolean2(context, SpKeys.sentry_enable_switch, true);
        enableScreenShot = SharedPreferenceUtils.getBoolean2(context, SpKeys.sentry_is_enable_screen_shoot, false);
        reportHistoryAnr = SharedPreferenceUtils.getBoolean2(context, SpKeys.sentry_is_report_history_anr, false);
        reportBusinessStatusCode = SharedPreferenceUtils.getBoolean2(context, SpKeys.sentry_is_report_business_status_code, false);
        queueSize = SharedPreferenceUtils.getInt2(context, SpKeys.sentry_queue_size, 30);
        cacheSize = SharedPreferenceUtils.getInt2(context, SpKeys.sentry_cache_size, 30);
        networkOptCollect = SharedPreferenceUtils.getBoolean2(context, SpKeys.sentry_is_network_opt_collect, false);

        if (preConfig != null) {
            SilenceStrategy preConfigSilenceStrategy = preConfig.silenceStrategy;
            if (preConfigSilenceStrategy != null) {
                silenceStrategy = preConfigSilenceStrategy;
            }
        }

        // 读取缓存的自定义采样率
        Flowable.just(1).subscribeOn(Schedulers.io()).subscribe(integer -> {
            String customTraceSampleRateStr = SharedPreferenceUtils.getString2(context, SpKeys.custom_sentry_trace_sample_rate, null);
            if (TextUtils.isEmpty(customTraceSampleRateStr)) {
                return;
            }
            // A parse exception is sent to Sentry and leaves the field unchanged.
            customTraceSampleRates = new Gson().fromJson(customTraceSampleRateStr, CustomTraceSampleRates.class);
        }, Sentry::captureException);

        if (sentryEnabled) {
            try {
                internalSentryInit(context, initParam, optionsConsumer);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
    }

    public void configureScope(ScopeCallback callback) {
        if (null == callback) {
            return;
        }

        Sentry.configureScope(callback);
    }

    @SuppressLint("CheckResult")
    public void refreshIsNetWorkAvailable() {
        if (context == null || System.currentTimeMillis() - lastRefreshTime < 100) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Flowable.fromCallable(() -> {
                return NetworkStateHelper.getInstance().isNetworkAvailable(context);
            }).subscribeOn(Schedulers.io()).subscribe(aBoolean -> Sentry.configureScope(scope -> scope.setTag(TagKey.Network_Online, "" + aBoolean)), error -> {
            });
        } else {
            Sentry.configureScope(this::setNetworkTag);
        }
    }


    /**
     * The field is set at once. null removes the stored value synchronously, while a non-null
     * value is serialized and written on the io scheduler so init can reload it.
     */
    private void saveCustomTraceRates(CustomTraceSampleRates rates) {
        customTraceSampleRates = rates;

        if (null == rates) {
            SharedPreferenceUtils.saveString(ContextProvider.getAppContext(), SpKeys.custom_sentry_trace_sample_rate, null);
        } else {
            Flowable.just(rates).subscribeOn(Schedulers.io()).subscribe(customTraceSampleRates -> {
                SharedPreferenceUtils.saveString(ContextProvider.getAppContext(), SpKeys.custom_sentry_trace_sample_rate, new Gson().toJson(customTraceSampleRates));
            }, Sentry::captureException);
        }
    }

    private void setNetworkOptCollect(boolean networkOptCollect) {
        this.networkOptCollect = networkOptCollect;
        SharedPreferenceUtils.saveBoolean(ContextProvider.getAppContext(), SpKeys.sentry_is_network_opt_collect, this.networkOptCollect);
    }

    /**
     * Returns this for chaining; an unchanged value skips the preference write.
     */
    private SentryConfig setEnableScreenShot(boolean enableScreenShot) {
        if (this.enableScreenShot == enableScreenShot) {
            return this;
        }
        this.enableScreenShot = enableScreenShot;
        SharedPreferenceUtils.saveBoolean(context, SpKeys.sentry_is_enable_screen_shoot, this.enableScreenShot);
        return this;
    }

    public boolean isReportBusinessStatusCode() {
        return reportBusinessStatusCode;
    }

    private void setReportBusinessStatusCode(boolean reportBusinessStatusCode) {
        if (null == context) {
            return;
        }
        this.reportBusinessStatusCode = reportBusinessStatusCode;
        SharedPreferenceUtils.saveBoolean(context, SpKeys.sentry_is_report_business_status_code, reportBusinessStatusCode);
    }

    private void setReportHistoryAnr(boolean reportHistoryAnr) {
        if (null == context) {
            return;
        }
        this.reportHistoryAnr = reportHistoryAnr;
        SharedPreferenceUtils.saveBoolean(context, SpKeys.sentry_is_report_history_anr, this.reportHistoryAnr);
    }

    /**
     * The fields change even without a context, but they are then not persisted, and the missing
     * context is reported.
     */
    private void setQueueAndCacheSize(int queueSize, int cacheSize) {
        this.queueSize = queueSize;
        this.cacheSize = cacheSize;

        if (null == context) {
            CrashReporter.report(new IllegalStateException("context is null"));
            return;
        }
        SharedPreferenceUtils.saveInt(context, SpKeys.sentry_queue_size, this.queueSize);
        SharedPreferenceUtils.saveInt(context, SpKeys.sentry_cache_size, this.cacheSize);
    }

    /**
     * null keeps the current strategy and background rate; otherwise the background rate is parsed
     * from the strategy with 0.001 as the default.
     */
    private void setSilenceStrategy(SilenceStrategy silenceStrategy) {
        if (null == silenceStrategy) {
            return;
        }

        this.silenceStrategy = silenceStrategy;
        backgroundSampleRate = NumberUtils.parseDoubleOrDefault(this.silenceStrategy.backgroundSampleRate, 0.001);
    }

    /**
     * When all three rates equal the current ones under Double.compare, nothing is written;
     * otherwise all three are updated and saved together.
     */
    private void setSampleRates(double errorSampleRate, double transactionSampleRate, double profileSampleRate) {
        if (Double.compare(errorSampleRate, this.errorSampleRate) == 0 && Double.compare(transactionSampleRate, this.traceSampleRate) == 0 && Double.compare(profileSampleRate, this.profileSampleRate) == 0) {
            return;
        }

        this.errorSampleRate = errorSampleRate;
        this.profileSampleRate = profileSampleRate;
        this.traceSampleRate = transactionSampleRate;
        SharedPreferenceUtils.saveDouble(context, SpKeys.sentry_simple_rate, this.errorSampleRate);
        SharedPreferenceUtils.saveDouble(context, SpKeys.sentry_transaction_sample_rate, this.traceSampleRate);
        SharedPreferenceUtils.saveDouble(context, SpKeys.sentry_profile_sample_rateV2, this.profileSampleRate);
    }

    /**
     * Ignored before init. The config is saved as JSON on the io scheduler, for the next init to
     * read back, and is applied at once on the calling thread without waiting for the write.
     */
    @SuppressLint("CheckResult")
    public void updateConfig(SentrySampleConfig sampleConfig) {
        if (context == null) {
            return;
        }

        Flowable.just(sampleConfig).subscribeOn(Schedulers.io()).subscribe(sentrySampleConfig -> {
            String toJson = GsonUtil.toJson(sampleConfig);
            SharedPreferenceUtils.saveString(context, SpKeys.sentry_config_store, toJson);
        }, CrashReporter::report);

        applyConfig(sampleConfig);
    }

    // 根据内存大小和 CPU 频率评估设备等级
    public synchronized DeviceLevel evaluateDeviceLevel(Context context) {
        // Being synchronized together with the cached field means concurrent callers read the
        // hardware only once per successful evaluation; UNKNOWN results are not cached.
        if (deviceLevel != DeviceLevel.UNKNOWN) {
            return deviceLevel;
        }
        try {
            long totalMemByte = DeviceUtils.getMemoryInfo2(context).totalMem;
            // Converts bytes to GiB; for example, 6442450944 bytes gives 6.0.
            float totalMem = totalMemByte / 1024f / 1024f / 1024f;

            // One entry per core, so the list size is compared as the core count below.
            List<Integer> list = new ArrayList<>(CpuInfoUtils.getInstance().readMaxFrequencies());

            if (list.isEmpty() || totalMem == 0) {
                deviceLevel = DeviceLevel.UNKNOWN;
                return deviceLevel;
            }

            float maxCpuFrequency = CollectionUtils.max(list);

            // Tiers are tried top down and the first match wins. For example, 8 cores, max 2400
            // and 6 GiB fail the 2500 tier and meet the 2300 tier, giving HIGH. Fewer than 6 cores
            // always gives SUPER_LOW.
            if (list.size() >= 8 && maxCpuFrequency >= 2500 && totalMem >= 5) {
                deviceLevel = DeviceLevel.SUPER_HIGH;
            } else if (list.size() >= 8 && maxCpuFrequency >= 2300 && totalMem >= 4) {
                deviceLevel = DeviceLevel.HIGH;
            } else if (list.size() >= 8 && maxCpuFrequency >= 2200 && totalMem >= 3) {
                deviceLevel = DeviceLevel.MID_HIGH;
            } else if (list.size() >= 8 && maxCpuFrequency >= 2000 && totalMem >= 3) {
                deviceLevel = DeviceLevel.MID;
            } else if (list.size() >= 6 && maxCpuFrequency >= 1800 && totalMem >= 2) {
                deviceLevel = DeviceLevel.LOW;
            } else {
                deviceLevel = DeviceLevel.SUPER_LOW;
            }
        } catch (Exception e) {
            deviceLevel = DeviceLevel.UNKNOWN;
        }

        return deviceLevel;
    }

    /**
     * Delegates to DNSTransactionRecord's shared instance, passing the host and resolver
     * unchanged; lookup failures surface as UnknownHostException.
     */
    public List<InetAddress> wrapDNSParse(String host, WrapDnsParse wrapDnsParse) throws UnknownHostException {
        return DNSTransactionRecord.getInstance().wrapDNSParse(host, wrapDnsParse);
    }
}
