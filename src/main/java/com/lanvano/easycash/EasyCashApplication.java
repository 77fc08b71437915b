package com.lanvano.easycash;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import com.almerix.lender.LenderApp;
import com.almerix.web.preloadresource.localresource.LocalWebResourceManager;
import com.google.gson.Gson;
import com.lanvano.easycash.activity.launch.ECLoanLaunchActivity;
import com.lanvano.easycash.activity.launch.EasyCashLaunchActivity;
import com.lanvano.easycash.appInitialization.AppInitializationManager;
import com.lanvano.easycash.appInitialization.InitTask;
import com.lanvano.easycash.appInitialization.InitTaskType;
import com.lanvano.easycash.business.screenshotprotect.ScreenShotProtect;
import com.lanvano.easycash.commom.UserSession;
import com.lanvano.easycash.injector.AppComponent;
import com.lanvano.easycash.injector.DaggerAppComponent;
import com.lanvano.easycash.net.EasyCashCookieJar;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.easycash.services.NotificationChannelHelp;
import com.lanvano.easycash.tongdun.TongDunHelper;
import com.lanvano.easycash.utils.AppStartupTracker;
import com.lanvano.easycash.utils.EcDebugToolsConfig;
import com.lanvano.idnbaselib.exeptionhandler.CustomExceptionHandler;
import com.lanvano.idnbaselib.model.response.LocalWebResourceConfigWrap;
import com.lanvano.idnbaselib.switchlanguage.LanguageCache;
import com.lanvano.idnbaselib.switchlanguage.LanguageSwitcher;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.webview.ECWebResourceManager;
import com.lanvano.idnbaselib.webview.WebViewResourcePreLoadHelper;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.hjq.toast.Toaster;
import com.open.sentryconfig.SentryConfig;
import com.open.sentryconfig.SentryConfigInitParam;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;
import com.caldevio.android.browser.models.LocalWebResourceConfig;
import com.caldevio.android.networklib.domain.CookieManager;
import com.caldevio.android.networklib.domain.DomainManager;
import com.caldevio.android.networklib.domain.model.DomainParam;
import com.caldevio.android.networklib.domain.model.HostData;
import com.caldevio.android.statistics.MsAnalytics;
import com.caldevio.android.statistics.infrastructure.StatisticsConfig;
import com.caldevio.android.statistics.models.CountryEnum;
import com.caldevio.debugTools.MsDebugToolsSdk;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.HasServiceInjector;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The borrower app's process entry. It builds the object graph (DaggerAppComponent), hands it to
 * BananaBaseApplication.sAppComponent for the activities and fragments, and runs the start-up
 * tasks through AppInitializationManager.
 */
public class EasyCashApplication extends BananaBaseApplication
        implements HasActivityInjector, HasFragmentInjector, HasServiceInjector {

    /**
     * SystemClock.elapsedRealtime() at process start and at attachBaseContext, read by
     * AppStartupTracker.
     */
    public static long sProcessStartTime;
    public static long sAttachBaseContextTime;

    private static EasyCashApplication instance;

    /**
     * The event-tracking host's paths (relative to ECServerApiConfig.getEventTrackHost()) that
     * answer the sampling decision and take the uploaded events.
     */
    private static final String STATISTICS_SAMPLE_PATH = "statistics/sampleConfig";
    private static final String STATISTICS_UPLOAD_PATH = "statistics/events";

    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    DispatchingAndroidInjector<Service> serverInjector;
    @Inject
    InternalOkHttpClientFactory okHttpClientFactory;
    @Inject
    UserSession userSession;
    @Inject
    IBananaRetrofitApiHelper<IApiRoutes> apiHelper;
    @Inject
    ApplicationGlobal applicationGlobal;
    @Inject
    LocalWebResourceManager localWebResourceManager;

    /**
     * true while the system reports low memory, false once it reports normal memory again.
     */
    private final BehaviorSubject<Boolean> lowMemorySubject = BehaviorSubject.createDefault(false);

    public static EasyCashApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        sAttachBaseContextTime = SystemClock.elapsedRealtime();
        sProcessStartTime = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Process.getStartElapsedRealtime() : sAttachBaseContextTime;
        // The language picked on EcSwitchLanguageActivity, which restarts the process to apply it.
        LanguageSwitcher.setLanguage(base, LanguageCache.getLanguage(base));
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        ContextProvider.initialize(this, 375);
        // BaseUtils.showToast shows its toasts through Toaster, which needs the application first.
        Toaster.init(this);

        // The component must exist before any activity or fragment injects itself through
        // sAppComponent, and before the start-up tasks use the injected fields.
        AppComponent appComponent = (AppComponent) DaggerAppComponent.builder().create(this);
        appComponent.inject(this);
        sAppComponent = appComponent;

        new AppInitializationManager(createInitTasks()).runAll();
    }

    private List<InitTask> createInitTasks() {
        List<InitTask> tasks = new ArrayList<>();
        tasks.add(new InitTask(InitTaskType.CRITICAL_MAIN_THREAD, () ->
                Thread.setDefaultUncaughtExceptionHandler(
                        new CustomExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()))));
        tasks.add(new InitTask(InitTaskType.CRITICAL_MAIN_THREAD, this::registerLifecycleCallbacks));
        tasks.add(new InitTask(InitTaskType.CRITICAL_MAIN_THREAD, this::buildDomainManager));
        // The lender part reaches the borrower session, headers and launcher through its host.
        tasks.add(new InitTask(InitTaskType.CRITICAL_MAIN_THREAD, () -> LenderApp.getInstance().setHost(new LenderHost(userSession))));
        tasks.add(new InitTask(InitTaskType.BACKGROUND, () -> NotificationChannelHelp.createDefaultChannel(this)));
        tasks.add(new InitTask(InitTaskType.OPTIONAL_MAIN_THREAD, this::initStatistics));
        tasks.add(new InitTask(InitTaskType.OPTIONAL_MAIN_THREAD, this::initSentry));
        tasks.add(new InitTask(InitTaskType.OPTIONAL_MAIN_THREAD, this::initWebResourceManager));
        // The engine makes the black box on a thread of its own; the requests' headers read it.
        tasks.add(new InitTask(InitTaskType.OPTIONAL_MAIN_THREAD, () -> TongDunHelper.fetchBlackBoxAsync(this, applicationGlobal)));
        tasks.add(new InitTask(InitTaskType.OPTIONAL_MAIN_THREAD, this::initDebugTools));
        return tasks;
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(EcActivityLifecycleCallback.instance);
        AppStartupTracker.getInstance().registerLifecycleCallbacks(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ScreenShotProtect.getInstance().init();
        }
    }

    /**
     * The API and web servers of ECServerApiConfig are the default (and first) host.
     */
    private void buildDomainManager() {
        ECServerApiConfig serverConfig = ECServerApiConfig.getInstance();
        DomainParam domainParam = new DomainParam.Builder()
                .setPath("api/domain/list")
                .setDefaultHostList(Collections.singletonList(serverConfig.getApiServer3()))
                .setOkHttpClient(okHttpClientFactory.getClient(false))
                .build();
        new DomainManager.Builder()
                .setContext(this)
                .setDefaultHostList(Collections.singletonList(
                        new HostData(true, serverConfig.getApiServer3(), serverConfig.getWebServer3(), 0)))
                .setDomainParam(domainParam)
                .setCookieManager(new CookieManager(EasyCashCookieJar.getInstance(this, userSession)))
                .build4();
    }

    /**
     * StatisticsConfig holds the sampling path in appVersion and the upload path in appId, as
     * MsAnalytics.initialize checks; init must run before initialize, which must run before start.
     */
    private void initStatistics() {
        StatisticsConfig.setBaseUrl(ECServerApiConfig.getInstance().getEventTrackHost());
        StatisticsConfig.setAppVersion(STATISTICS_SAMPLE_PATH);
        StatisticsConfig.setAppId(STATISTICS_UPLOAD_PATH);
        StatisticsConfig.setCountry(CountryEnum.IDN);
        MsAnalytics.init(this);
        MsAnalytics.initialize(okHttpClientFactory.getClient(false));
        MsAnalytics.start();
    }

    private void initSentry() {
        SentryConfigInitParam initParam = new SentryConfigInitParam();
        initParam.setChannel(applicationGlobal.accountName);
        initParam.setDebug(false);
        // The system property "easycash.sentry.dsn", when set, is the DSN Sentry reports to; without it Sentry stays off.
        String dsn = System.getProperty("easycash.sentry.dsn");
        SentryConfig.getInstance().init(this, initParam, dsn == null ? null : options -> options.setDsn(dsn));
    }

    private void initWebResourceManager() {
        Gson gson = new Gson();
        Flowable<LocalWebResourceConfig> resourceConfigFlowable = apiHelper.getApi().getWebResourceConfig()
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                .map(response -> {
                    LocalWebResourceConfigWrap.WebResourceBody body = response.body().body;
                    return new LocalWebResourceConfig(body.preloadSwitch,
                            gson.fromJson(body.webResourceVersion, LocalWebResourceConfig.WebResourceVersion.class),
                            body.htmlPreloadSwitch,
                            gson.fromJson(body.htmlMapping, LocalWebResourceConfig.HtmlMapping.class));
                });
        ECWebResourceManager.getInstance().init(new ECWebResourceManager.Config(false, Configuration.dbTag, 39313,
                resourceConfigFlowable, null, okHttpClientFactory.getClient(false),
                new Class[]{EasyCashLaunchActivity.class, ECLoanLaunchActivity.class}));
        // The web views' resource requests are answered from the packages this manager syncs.
        WebViewResourcePreLoadHelper.getInstance().setResourceManager(localWebResourceManager);
        localWebResourceManager.syncFromServer();
    }

    /**
     * The debug tools and the debug service hook get the app's server config; this build is the
     * production version.
     */
    private void initDebugTools() {
        MsDebugToolsSdk.init(this, new EcDebugToolsConfig(this, ECServerApiConfig.getInstance()));
        DevConfig.onAppStarted(this, true, ECServerApiConfig.getInstance());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        lowMemorySubject.onNext(true);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN only means the app went to the background; it says nothing about memory.
        if (level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            lowMemorySubject.onNext(level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        }
    }

    /**
     * Emits the current memory state first, then every change.
     */
    public Observable<Boolean> lowMemoryObs() {
        return lowMemorySubject.distinctUntilChanged();
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public IBananaRetrofitApiHelper<IApiRoutes> getApiHelper() {
        return apiHelper;
    }

    public ApplicationGlobal getAppGlobal() {
        return applicationGlobal;
    }

    public InternalOkHttpClientFactory getOkHttpClientFactory() {
        return okHttpClientFactory;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serverInjector;
    }
}
