/*
 * Keeps one shared instance that loads Sentry switches and sample rates from SharedPreferences,
 * starts SentryAndroid with them, and applies later remote changes from a SentrySampleConfig. init
 * must run first, because it stores the context, init parameters and callback that setEnabled,
 * applyConfig, setUserTraceId and refreshNetworkState need; each of these returns early while
 * context is null. The options built in initSentry install a traces sampler, a
 * before-send-transaction hook and a before-breadcrumb hook, and all three call back into this
 * object. Changed settings are written to preferences, so the next init starts from the last
 * applied config.
 */
package com.almerix.sentryconfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.almerix.sentryconfig.models.SentrySampleConfig;
import com.almerix.sentryconfig.network.DNSTransactionRecord;
import com.almerix.sentryconfig.network.NetworkStateHelper;
import com.almerix.sentryconfig.network.WrapDnsParse;
import com.google.gson.Gson;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.screen.INoScreenShoot;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.Breadcrumb;
import io.sentry.Hint;
import io.sentry.SamplingContext;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;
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

public class SentryConfig {

    /**
     * Result of computeDeviceLevel, whose name() is later passed to the scope under
     * Tag.DEVICE_LEVEL; UNKNOWN covers an empty CPU list, a memory figure of zero whole GB, or any
     * exception.
     */
    public enum DeviceLevel {
        /**
         * 高端机
         */
        HIGH,

        /**
         * 中端机
         */
        MID,

        /**
         * 低端机
         */
        LOW,

        UNKNOWN,
    }

    /**
     * 上下文
     */
    private Context context;

    /**
     * 标识sentry是否初始化
     */
    private volatile boolean initialized = false;

    /**
     * 标识是否开启sentry上报
     */
    private volatile boolean enabled;

    /**
     * 历史ANR上报开关; 默认关闭
     */
    private boolean reportHistoryAnr = false;

    /**
     * 上报业务状态码，默认关闭
     */
    private boolean reportBusinessStatusCode = false;


    /**
     * 全局采样率
     */
    private double sampleRate;

    /**
     * 性能监控采样率
     */
    private double transactionSampleRate;

    /**
     * 性能监控中profileSampleRate
     */
    private double profileSampleRate;

    /**
     * Loaded with a default of false and copied into setAttachScreenshot when the options are
     * built, so a later change only takes effect at the next initSentry.
     */
    private boolean enableScreenShoot;

    /**
     * Stays null until loadTraceSampleRates or updateTraceSampleRates sets it;
     * calculateTraceSampleRate reads it on every call without locking.
     */
    private SentrySampleConfig.CustomTraceSampleRates customTraceSampleRates;

    private Consumer<SentryAndroidOptions> initCallback;

    private SentryConfigInitParam initParam;

    /**
     * Time in milliseconds of the last refreshNetworkState call that got past the throttle; it
     * starts at 0, so the first call always gets through.
     */
    private long lastRefreshTime;

    private static final SingletonInstanceHolder<SentryConfig> instanceHolder
            = new SingletonInstanceHolder<>(SentryConfig::new);

    /**
     * Maps a breadcrumb key, compared with b.f() in dispatchBreadcrumb, to its listeners; both the
     * map and each list are synchronized wrappers.
     */
    private final Map<String, List<Action<Breadcrumb>>> breadcrumbListeners
            = Collections.synchronizedMap(new HashMap<>());

    /**
     * Settings passed to init. Its readers are static package-private methods that take the
     * instance, so code outside this package can only set the values.
     */
    public static class SentryConfigInitParam {

        /**
         * 渠道
         */
        private String channel;

        /**
         * 是否是调试状态
         */
        private boolean debug;

        static String getChannel(SentryConfigInitParam configInitParam) {
            return configInitParam.channel;
        }

        static boolean isDebug(SentryConfigInitParam configInitParam) {
            return configInitParam.debug;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }
    }

    public static SentryConfig getInstance(){
        return instanceHolder.get();
    }

    /**
     * Registers recordNetworkBreadcrumb under OP.NETWORK_EVENT, so dispatchBreadcrumb hands each
     * breadcrumb with that key to NetworkStateHelper.
     */
    private SentryConfig() {
        addBreadcrumbListener(SentryConstant.OP.NETWORK_EVENT, SentryConfig::recordNetworkBreadcrumb);
    }

    /**
     * Reads every stored switch and rate before checking enabled, so later comparisons in
     * setEnabled, saveSampleRates and setScreenShootEnabled use the persisted state even while
     * Sentry stays off. With nothing stored, the error rate is 1, the profile rate is 0, enabled
     * is true and the three flags are false; the transaction rate is 1.0 in debug and 0.05
     * otherwise. An exception from initSentry goes to CrashReporter instead of reaching the
     * caller.
     */
    @SuppressLint("CheckResult")
    public void init(@NonNull Context context, @NonNull SentryConfigInitParam configInitParam,
                     @Nullable Consumer<SentryAndroidOptions> initCallback){
        this.context = context;
        this.initParam = configInitParam;
        this.initCallback = initCallback;

        double standardSampleRate = SentryConfigInitParam.isDebug(configInitParam)?1.0:0.05;

        sampleRate = SharedPreferenceUtils
                .getDouble(context, SentryConstant.SP.KEY_SENTRY_SIMPLE_RATE, 1D);
        transactionSampleRate = SharedPreferenceUtils
                .getDouble(context, SentryConstant.SP.KEY_SENTRY_TRANSACTION_SAMPLE_RATE,
                        standardSampleRate);
        profileSampleRate = SharedPreferenceUtils
                .getDouble(context, SentryConstant.SP.KEY_SENTRY_PROFILE_SAMPLE_RATE, 0D);
        enabled = SharedPreferenceUtils.getBoolean(context, SentryConstant.SP.KEY_SENTRY_ENABLE_SWITCH, true);

        enableScreenShoot =  SharedPreferenceUtils.getBoolean(context, SentryConstant.SP.KEY_SENTRY_IS_ENABLE_SCREEN_SHOOT,
                false);
        reportHistoryAnr = SharedPreferenceUtils.getBoolean(context, SentryConstant.SP.KEY_SENTRY_IS_REPORT_HISTORY_ANR,
                false);
        reportBusinessStatusCode = SharedPreferenceUtils
                .getBoolean(context, SentryConstant.SP.KEY_SENTRY_IS_REPORT_BUSINESS_STATUS_CODE,
                        false);
        // Until this consumer runs, customTraceSampleRates stays null and the sampler uses
        // transactionSampleRate; a failure goes to Sentry.captureException.
        Flowable.just(1)
                .X(Schedulers.c())
                .S(i -> loadTraceSampleRates(context, i), Sentry::captureException);

        if (!enabled) {
            return;
        }

        try {
            initSentry(context, configInitParam, initCallback);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    private void loadTraceSampleRates(Context context, Integer i){

        String savedRate = SharedPreferenceUtils
                .getString(context, SentryConstant.SP.KEY_SENTRY_TRACE_SAMPLE_RATE, null);

        if (TextUtils.isEmpty(savedRate)) {
            return;
        }
        Gson gson = new Gson();
        customTraceSampleRates = gson.fromJson(savedRate, SentrySampleConfig.CustomTraceSampleRates.class);
    }

    /**
     * Returns early before init and when called within 100 ms of the last accepted call. For
     * example, with lastRefreshTime 1000, a call at 1050 gives a duration of 50 and is skipped,
     * while a call at 1100 runs.
     */
    @SuppressLint("CheckResult")
    public void refreshNetworkState(){
        if (context == null){
            return;
        }

        //相邻两次调用间隔小于100ms时直接跳过
        long duration = System.currentTimeMillis() - lastRefreshTime;
        if (duration < 100){
            return;
        }

        lastRefreshTime = System.currentTimeMillis();


        // On the main looper the isConnected check is wrapped in a Flowable instead of running
        // inline, and its result goes to reportNetworkOnline and its error to ignoreError. On any
        // other thread, applyNetworkState is passed to Sentry.k.
        if (Looper.getMainLooper() == Looper.myLooper()){
            Flowable.fromCallable(this::isNetworkOnline)
                    .X(Schedulers.c())
                    .S(SentryConfig::reportNetworkOnline, SentryConfig::ignoreError);
            return;
        }

        Sentry.k(this::applyNetworkState);
    }

    /**
     * The connectivity result is turned into its string form by concatenation and passed to
     * scope.A under Tag.NETWORK_ONLINE.
     */
    private void applyNetworkState(Scope scope){
        scope.A(SentryConstant.Tag.NETWORK_ONLINE,
                "" + NetworkStateHelper.getInstance().isConnected(context));
    }

    private static void ignoreError(Throwable throwable){

    }



    private static void applyNetworkOnlineTag(Boolean isOnline, Scope scope){
        scope.A(SentryConstant.Tag.NETWORK_ONLINE, "" + isOnline);
    }

    private Boolean isNetworkOnline() throws Exception {
        return NetworkStateHelper.getInstance().isConnected(context);
    }

    /**
     * Consumer for the main-looper branch; it passes the result through Sentry.k to
     * applyNetworkOnlineTag, which formats it the same way as applyNetworkState.
     */
    private static void reportNetworkOnline(Boolean isOnline) throws Exception {
        Sentry.k(scope -> applyNetworkOnlineTag(isOnline, scope));
    }



    /**
     * Does nothing when the value is unchanged or init has not run. Turning off persists false,
     * hands closeSentry to Schedulers.d() and clears initialized at once, so a later true runs
     * initSentry again. Turning on persists true and calls initSentry with the parameters kept
     * from init.
     */
    public void setEnabled(boolean isEnabled) {

        //状态没有变化，直接返回
        if (enabled == isEnabled) {
            return;
        }

        if (context == null) {
            return;
        }

        enabled = isEnabled;

        SharedPreferenceUtils.putBoolean(context, SentryConstant.SP.KEY_SENTRY_ENABLE_SWITCH, enabled);

        if (!enabled) {
            Schedulers.d().scheduleDirect(SentryConfig::closeSentry);
            initialized = false;
        } else {
            try {
                initSentry(context, initParam, initCallback);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
    }


    /**
     * An empty or unparsable field falls back to 1 for the error rate, 0.3 for the trace rate and
     * 0 for the profile rate; for example, traceSampleRate "abc" gives 0.3. The rates are saved
     * before setEnabled, so a re-enable in the same call builds options from them.
     */
    public void applyConfig(SentrySampleConfig config) {

        if (context == null) {
            return;
        }

        double simpleRate = NumberUtils.parseDoubleOrDefault(config.errorSampleRate,1D);
        double transSampleRate = NumberUtils.parseDoubleOrDefault(config.traceSampleRate,0.3D);
        double profileSampleRate = NumberUtils.parseDoubleOrDefault(config.profileSampleRate,0.0D);

        saveSampleRates(simpleRate, transSampleRate, profileSampleRate);

        setEnabled(config.isSentryEnabled);

        setScreenShootEnabled(config.isEnableScreenShot);

        setReportHistoryAnr(config.isReportHistoryANR);

        setReportBusinessStatusCode(config.isReportBusinessStatusCode);

        updateTraceSampleRates(config.customTraceSampleRates);
    }

    /**
     * Writes to preferences on every call, even when the value is unchanged.
     */
    private void setReportBusinessStatusCode(boolean reportBusinessStatusCode) {
        if (context == null){
            return;
        }

        this.reportBusinessStatusCode = reportBusinessStatusCode;

        SharedPreferenceUtils
                .putBoolean(context, SentryConstant.SP.KEY_SENTRY_IS_REPORT_BUSINESS_STATUS_CODE,
                        reportBusinessStatusCode);
    }

    private void setReportHistoryAnr(boolean reportHistoryAnr) {
        if (context == null){
            return;
        }

        this.reportHistoryAnr = reportHistoryAnr;
        SharedPreferenceUtils
                .putBoolean(context, SentryConstant.SP.KEY_SENTRY_IS_REPORT_HISTORY_ANR, this.reportHistoryAnr);
    }

    public boolean isReportBusinessStatusCode() {
        return reportBusinessStatusCode;
    }

    /**
     * Writes only when the value changes, and returns this. It has no context check and is called
     * only from applyConfig, after that method's check.
     */
    private SentryConfig setScreenShootEnabled(boolean isEnableScreenShoot){

        if (enableScreenShoot == isEnableScreenShoot){
            return this;
        }

        enableScreenShoot = isEnableScreenShoot;
        SharedPreferenceUtils.putBoolean(context, SentryConstant.SP.KEY_SENTRY_IS_ENABLE_SCREEN_SHOOT,
                enableScreenShoot);
        return this;
    }

    /**
     * Ignored, and nothing is persisted, unless Sentry is enabled and initialized. Otherwise the
     * id is saved first, so the next configureScope reads it back, and is then applied to the
     * current scope's user.
     */
    public void setUserTraceId(String userTraceId){

        if (!enabled){
            return;
        }

        if (!initialized){
            return;
        }

        if (context == null){
            return;
        }

        SharedPreferenceUtils.putString(context, SentryConstant.SP.KEY_SENTRY_USER_TRACE_ID, userTraceId);

        Sentry.k(scope -> applyUserTraceId(userTraceId, scope));

    }




    /**
     * Runs only while initialized is false and init parameters exist. The steps run in this order:
     * SentryAndroid.init with the configured options, scope setup, the device-level Flowable, and
     * a network refresh; initialized becomes true only after all of them.
     */
    @SuppressLint("CheckResult")
    private void initSentry(@NonNull Context context, SentryConfigInitParam configInitParam,
                            @Nullable Consumer<SentryAndroidOptions> initCallback) {
        if (initialized) {
            return;
        }
        if (configInitParam == null){
            return;
        }

        boolean debug = SentryConfigInitParam.isDebug(configInitParam);

        SentryAndroid.init(context, configureOptions(debug, initCallback));

        Sentry.k(scope -> configureScope(context, configInitParam, scope));

        //异步检测设备等级并写入tag
        Flowable.fromCallable(() -> detectDeviceLevel(context))
                .X(Schedulers.c())
                .S(SentryConfig::reportDeviceLevel, Sentry::captureException);

        refreshNetworkState();

        initialized = true;
    }

    /**
     * 更新自定义性能采样率并持久化
     *
     * @param customTraceSampleRates 自定义性能上报采样率
     */
    private void updateTraceSampleRates(SentrySampleConfig.CustomTraceSampleRates customTraceSampleRates) {

        // The field is updated before anything is persisted, so the sampler uses the new rates at
        // once. A null value clears the stored JSON immediately; a non-null value is serialized
        // through a Flowable, and its errors go to Sentry.captureException.
        this.customTraceSampleRates = customTraceSampleRates;

        if (customTraceSampleRates == null) {
            SharedPreferenceUtils
                    .putString(ContextProvider.getContext(), SentryConstant.SP.KEY_SENTRY_TRACE_SAMPLE_RATE, null);
            return;
        }

        Flowable.just(customTraceSampleRates)
                .X(Schedulers.c())
                .S(SentryConfig::saveTraceSampleRates, Sentry::captureException);
    }

    /**
     * Writes the Gson JSON that loadTraceSampleRates parses at the next init, using
     * ContextProvider.getContext() because this method is static.
     */
    private static void saveTraceSampleRates(SentrySampleConfig.CustomTraceSampleRates rates) throws Exception {
        Gson gson = new Gson();
        SharedPreferenceUtils
                .putString(ContextProvider.getContext(), SentryConstant.SP.KEY_SENTRY_TRACE_SAMPLE_RATE,
                        gson.toJson(rates));
    }

    /**
     * Skips every write when all three rates match by Double.compare, which treats 0.0 and -0.0 as
     * different. These fields reach the options only at the next initSentry, except
     * transactionSampleRate, which calculateTraceSampleRate reads on each call.
     */
    private void saveSampleRates(double simpleRate, double transSampleRate,
                                 double profileSampleRate) {

        if (Double.compare(simpleRate, sampleRate) == 0
                && Double.compare(transSampleRate, transactionSampleRate) == 0
                && Double.compare(profileSampleRate, this.profileSampleRate) == 0) {
            return;
        }

        this.sampleRate = simpleRate;
        this.profileSampleRate = profileSampleRate;
        this.transactionSampleRate = transSampleRate;

        //保存采样率
        SharedPreferenceUtils.putDouble(context, SentryConstant.SP.KEY_SENTRY_SIMPLE_RATE, simpleRate);
        SharedPreferenceUtils
                .putDouble(context, SentryConstant.SP.KEY_SENTRY_TRANSACTION_SAMPLE_RATE,
                        transactionSampleRate);
        SharedPreferenceUtils
                .putDouble(context, SentryConstant.SP.KEY_SENTRY_PROFILE_SAMPLE_RATE,
                        this.profileSampleRate);

    }

    /**
     * An exception from Sentry.j() goes to CrashReporter, so nothing escapes the scheduled task.
     */
    private static void closeSentry() {
        try {
            Sentry.j();
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Returns 0 while disabled. If custom rates exist and are enabled, it uses the rate mapped to
     * getTransactionContext().v(); otherwise it uses transactionSampleRate. For example, with the
     * map {"a": 0.8} and a default of 0.05, key "a" gives 0.8 and any other key gives 0.05.
     */
    private double calculateTraceSampleRate(SamplingContext context) {
        if (!enabled) {
            return 0;
        }

        SentrySampleConfig.CustomTraceSampleRates rates = customTraceSampleRates;

        if (rates == null){
            return transactionSampleRate;
        }

        if (!rates.enable){
            return transactionSampleRate;
        }

        String api = context.getTransactionContext().v();
        Double sampleRate = rates.traceRateMap().get(api);

        if (sampleRate != null){
            return sampleRate;
        }

        //接口不在采样配置，那就使用默认的采样配置
        return transactionSampleRate;
    }


    /**
     * The lambda reads the rate and switch fields when it runs, not when it is created.
     * initCallback runs after this module's own settings, so it can override them, but it runs
     * before the hooks are installed. A before-breadcrumb or before-send-transaction callback it
     * sets is captured and chained; a traces sampler or screenshot callback it sets is replaced.
     */
    private Sentry.OptionsConfiguration<SentryAndroidOptions> configureOptions(
            boolean debug,
            Consumer<SentryAndroidOptions> initCallback) {

        return options -> {


            options.setEnvironment(debug ? "debug" : "release");

            //开启ANR检测
            options.setAnrEnabled(true);

            //sentry上报采样率
            options.setSampleRate(sampleRate);

            //sentry性能监控采样率
            options.setTracesSampleRate(transactionSampleRate);

            //sentry profiling采样率
            options.setProfilesSampleRate(profileSampleRate);

            //sentry截屏功能
            options.setAttachScreenshot(enableScreenShoot);

            //历史ANR上报开关
            options.setReportHistoricalAnrs(reportHistoryAnr);

            if (initCallback != null) {
                initCallback.accept(options);
            }

            SentryOptions.BeforeBreadcrumbCallback breadcrumbCallback
                    = options.getBeforeBreadcrumb();

            //截屏前回调，决定是否截屏
            options.setBeforeScreenshotCaptureCallback(SentryConfig::shouldCaptureScreenshot);

            //设置动态采样率
            options.setTracesSampler(this::calculateTraceSampleRate);

            SentryOptions.BeforeSendTransactionCallback transactionCallback
                    = options.getBeforeSendTransaction();

            options.setBeforeSendTransaction((transaction, hint) -> filterTransaction(transactionCallback, transaction, hint));

            //将breadcrumb分发给已注册的监听
            options.setBeforeBreadcrumb((breadcrumb, hint) -> filterBreadcrumb(breadcrumbCallback, breadcrumb, hint));
        };
    }

    /**
     * Refreshes the network tag on each transaction, subject to the 100 ms throttle. It then
     * defers to the captured callback, or returns the transaction unchanged when there is none.
     */
    private SentryTransaction filterTransaction(
            SentryOptions.BeforeSendTransactionCallback callback, SentryTransaction transaction,
            Hint hint
    ) {
        refreshNetworkState();
        if (callback == null) {
            return transaction;
        }

        return callback.execute(transaction, hint);
    }

    private Breadcrumb filterBreadcrumb(SentryOptions.BeforeBreadcrumbCallback callback, Breadcrumb b,
                                        Hint hint
    ) {
        return dispatchBreadcrumb(callback, b, hint);
    }



    /**
     * The device token is passed to both scope.y and scope.A under Tag.TOKEN. Concatenating ""
     * turns a null process name into "null". The stored trace id, which may be null, goes to
     * user.p on the existing user or on a new User, which is then set on the scope.
     */
    private static void configureScope(Context context, SentryConfigInitParam param, Scope scope) {
        //设置tokenId
        String tokenId = DeviceUtils.getDeviceToken(context);

        scope.y(SentryConstant.Tag.TOKEN, tokenId);

        scope.A(SentryConstant.Tag.TOKEN, tokenId);

        String channel = SentryConfigInitParam.getChannel(param);
        //设置渠道
        scope.A(SentryConstant.Tag.CHANNEL, channel);

        //设置当前进程名
        scope.A(SentryConstant.Tag.PROCESS_NAME, DeviceUtils.getProcessName(context) + "");

        String userTraceId = SharedPreferenceUtils
                .getString(context, SentryConstant.SP.KEY_SENTRY_USER_TRACE_ID, null);

        User user = scope.getUser();

        user = user == null?new User():user;
        user.p(userTraceId);
        scope.setUser(user);
    }

    private static void applyUserTraceId(String userTraceId, Scope scope){
        User user = scope.getUser();
        user = (user == null)?new User():user;

        user.p(userTraceId);

        scope.setUser(user);
    }


    /**
     * Allows a capture only on the main looper, for a current activity that has a window with a
     * decor view and does not implement INoScreenShoot. Every other case, including an exception,
     * returns false; event, hint and isAnr are not read.
     */
    private static boolean shouldCaptureScreenshot(SentryEvent event, Hint hint, boolean isAnr) {

        try {
            //验证当前线程是否允许截屏
            if (Looper.getMainLooper() != Looper.myLooper()) {
                return false;
            }

            Activity currentActivity = CurrentActivityHolder.getInstance().getActivity();
            if (currentActivity == null) {
                return false;
            }

            Window window = currentActivity.getWindow();
            if (window == null || window.peekDecorView() == null) {
                return false;
            }

            if (currentActivity instanceof INoScreenShoot) {
                return false;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs each listener registered for b.f(). A listener that throws is reported to CrashReporter
     * and does not stop the others. The result comes from the chained callback, or is b itself
     * when there is none.
     */
    @Nullable
    private Breadcrumb dispatchBreadcrumb(SentryOptions.BeforeBreadcrumbCallback callback, Breadcrumb b,
                                          Hint hint
    ) {

        List<Action<Breadcrumb>> breadcrumbListeners = this.breadcrumbListeners
                .get(b.f());

        if (!CollectionUtils.isEmpty(breadcrumbListeners)) {
            for (Action<Breadcrumb> action : breadcrumbListeners) {
                try {
                    action.perform(b);
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            }
        }

        if (callback != null) {
            return callback.execute(b, hint);
        }

        return b;
    }

    private static void recordNetworkBreadcrumb(Breadcrumb b) {
        NetworkStateHelper.getInstance().updateFromBreadcrumb(b);
    }

    public List<InetAddress> resolveDns(String hostName, WrapDnsParse wrapDnsParse) throws UnknownHostException {
        return DNSTransactionRecord.getInstance().resolve(hostName, wrapDnsParse);
    }

    /**
     * The list for a key is created on first use; an action added twice is stored twice and is
     * called twice.
     */
    void addBreadcrumbListener(String type, Action<Breadcrumb> action) {
        List<Action<Breadcrumb>> actions = this.breadcrumbListeners.get(type);
        if (actions == null) {
            actions = Collections.synchronizedList(new ArrayList<>());
            this.breadcrumbListeners.put(type, actions);
        }

        actions.add(action);
    }

    /**
     * 设置设备等级tag
     */
    private static void applyDeviceLevelTag(SentryConfig.DeviceLevel deviceLevel, Scope scope){
        scope.A(SentryConstant.Tag.DEVICE_LEVEL, deviceLevel.name());
    }

    /**
     * Consumer for detectDeviceLevel; it passes the level through Sentry.k to applyDeviceLevelTag,
     * which hands scope.A the enum name, such as "MID".
     */
    private static void reportDeviceLevel(SentryConfig.DeviceLevel deviceLevel) throws Exception{
        Sentry.k(scope -> applyDeviceLevelTag(deviceLevel, scope));
    }


    private DeviceLevel detectDeviceLevel(Context context) throws Exception {
        return computeDeviceLevel(context);
    }

    /**
     * totalMem is divided by 1024 three times in integer math, so 6,000,000,000 becomes 5, and
     * anything below 1,073,741,824 becomes 0, which gives UNKNOWN. The CPU values are sorted in
     * ascending order and index 7 is tested, so fewer than eight values give LOW. For example,
     * eight values with a largest of 2600 and ramGb 6 give HIGH, while the same values with ramGb
     * 4 give MID.
     */
    public DeviceLevel computeDeviceLevel(Context context) {
        try {
            //内存
            int ramGb = (int) (DeviceUtils.getMemoryInfo(context).totalMem / 1024 / 1024 / 1024);

            //cpu频率
            List<Integer> cpuFrq = new ArrayList<>(CpuInfoUtils.getInstance().c());
            if (cpuFrq.isEmpty() || ramGb == 0) {
                return DeviceLevel.UNKNOWN;
            }

            Collections.sort(cpuFrq);

            if (cpuFrq.size() >= 8 && cpuFrq.get(7) >= 2500 && ramGb >= 5) {
                return DeviceLevel.HIGH;
            }

            if (cpuFrq.size() >= 8 && cpuFrq.get(7) >= 2000 && ramGb >= 3) {
                return DeviceLevel.MID;
            }
            return DeviceLevel.LOW;
        } catch (Exception e) {
            return DeviceLevel.UNKNOWN;
        }
    }

    /**
     * A null callback is ignored; any other is passed to Sentry.k, even when Sentry is disabled or
     * not initialized.
     */
    public void withScope(ScopeCallback callback) {
        if (callback == null) return;

        Sentry.k(callback);
    }
}
