package com.lanvano.easycash;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import com.lanvano.easycash.appconfig.EasyCashBorrowConfigManager;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.business.screenshotprotect.ScreenShotProtect;
import com.lanvano.easycash.core.CommonCore;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.core.ViewPreInflateCore;
import com.lanvano.easycash.net.EasyCashCookieJar;
import com.lanvano.easycash.utils.RequestCacheManager;
import com.lanvano.idnbaselib.configmanager.Config;
import com.lanvano.idnbaselib.configmanager.ConfigManagerHolder;
import com.lanvano.idnbaselib.configmanager.IConfigManager;

import io.reactivex.processors.BehaviorProcessor;

import stub.backend.AccountRoutes;
import stub.backend.BaseRoutes;
import stub.backend.CreditRoutes;
import stub.backend.EngageRoutes;
import stub.backend.HomeRoutes;
import stub.backend.LenderMoneyRoutes;
import stub.backend.LenderRoutes;
import stub.backend.LendingServer;
import stub.backend.LivenessRoutes;
import stub.backend.SentryRoutes;
import stub.backend.StartupRoutes;
import stub.backend.StatisticsRoutes;
import stub.backend.WebRoutes;
import stub.brinomex.NumberVerifyServer;
import stub.cyteto.CellularAuthServer;

/**
 * Before each Robolectric test's application is created (registered in META-INF/services), sets up
 * what a new process of the app finds: the backend stand-in with every area's endpoints and empty
 * tables, the app's server and Sentry DSN settings ("easycash.server", "easycash.sentry.dsn")
 * pointed at it, the carriers' verification stand-ins and the settings naming them ("brinomex.server",
 * "cyteto.server"), the platform's default uncaught-exception handler, and none of the per-process
 * objects an earlier test's application left in this sandbox's singletons.
 */
public class TestProcess implements TestEnvironmentLifecyclePlugin {

    static {
        for (Class<? extends LendingServer.Module> module : java.util.Arrays.asList(BaseRoutes.class,
                WebRoutes.class, StatisticsRoutes.class, StartupRoutes.class, AccountRoutes.class,
                CreditRoutes.class, HomeRoutes.class, EngageRoutes.class, LivenessRoutes.class,
                LenderRoutes.class, LenderMoneyRoutes.class, SentryRoutes.class)) {
            LendingServer.addModule(module);
        }
    }

    @Override
    public void onSetupApplicationState() {
        // A new process runs none of the timers and background work an earlier test's application left
        // scheduled (an in-review home polls its credit status every ten seconds, logged in as another user).
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        // Nor its java.util.Timer threads: the in-review page's progress ring asks for the credit status every ten
        // seconds, and a refused reply (its user unknown here) would log this test's user out. Each is stopped as
        // Timer.cancel does; the stand-ins' own HTTP server timers (not named Timer-n) keep running.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread") && thread.getName().startsWith("Timer-")) {
                Object queue = ReflectionHelpers.getField(thread, "queue");
                synchronized (queue) {
                    ReflectionHelpers.setField(thread, "newTasksMayBeScheduled", false);
                    ReflectionHelpers.callInstanceMethod(queue, "clear");
                    queue.notify();
                }
            }
        }
        LendingServer server = LendingServer.start();
        server.reset();
        System.setProperty("easycash.server", server.baseUrl());
        System.setProperty("easycash.sentry.dsn", SentryRoutes.dsn(server));
        // The carriers' verification services, knowing the app's key and client, covering one operator (its 081 numbers).
        System.setProperty("brinomex.server", NumberVerifyServer.start().reset().appKey("YOUR_MTVERIFY_APP_KEY").cover("6281", "TSEL").baseUrl());
        System.setProperty("cyteto.server", CellularAuthServer.start().reset().client("easycash", "com.lanvano.easycash://cyteto").cover("51010").baseUrl());
        System.setProperty("robolectric.installDefaultUncaughtExceptionHandler", "true");
        ReflectionHelpers.setStaticField(EasyCashCookieJar.class, "instance", null);
        ReflectionHelpers.setStaticField(AuthUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(RequestCacheManager.class, "instance", null);
        forget(HomeCore.class);
        forget(CommonCore.class);
        forget(ViewPreInflateCore.class);
        forget(ScreenShotProtect.class);
        forget(ReflectionHelpers.loadClass(TestProcess.class.getClassLoader(),
                "com.lanvano.easycash.business.nsrender.WebViewCacheCenter"));
        forget(WebViewCore.class);
        forget(ConfigManagerHolder.class);
        forget(EasyCashBorrowConfigManager.class);
        // The login state the first subscriber gets, seeded from this process' session.
        forget(com.lanvano.easycash.account.LoginStateManager.class);
        // The web SDK's set-up, which the application's start hands this process' application and clients.
        forget(com.lanvano.idnbaselib.webview.ECWebResourceManager.class);
        // The remote configs (static in the app's config classes, so an earlier test's values and
        // event streams would stay): none fetched yet.
        for (Config<?> config : IConfigManager.registry.values()) {
            ReflectionHelpers.setField(config, "cachedValue", null);
            ReflectionHelpers.setField(config, "fromRemote", false);
            ReflectionHelpers.setField(config, "fallbackActive", false);
            ReflectionHelpers.setField(config, "nextRefreshTime", -1L);
            ReflectionHelpers.setField(config, "processor", BehaviorProcessor.create());
            ReflectionHelpers.setField(ReflectionHelpers.getField(config, "cache"), "value", null);
        }
        // Live business transactions by name (an earlier test's loan page starts "UserLoanOrder").
        forget(com.lanvano.idnbaselib.sentrybusiness.SentryBusiness.class);
        forget(com.open.sentryconfig.SentryConfig.class);
        // The analytics network managers each application's start adds (once per process in the app).
        ((java.util.List<?>) ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                TestProcess.class.getClassLoader(), "com.caldevio.android.statistics.MsAnalyticsManager"),
                "getInstance"), "networkManagers")).clear();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(TestProcess.class.getClassLoader(), "com.almerix.lender.LenderApp$LenderSdkInstanceHolder"), "instance", ReflectionHelpers.callConstructor(com.almerix.lender.LenderApp.class));
        ReflectionHelpers.setStaticField(com.almerix.lender.module.network.LenderCookieJar.class, "instance", null);
        ReflectionHelpers.setStaticField(com.almerix.lender.module.launch.AppGeneralConfigUtils.class, "instance", null);
        ReflectionHelpers.<java.util.List<?>>getField(com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback.instance, "activityStack").clear();
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // The file providers' paths by authority (an earlier test's external cache dir).
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        // Preference values cached until their background commit lands (an earlier test's survey display time).
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils.class, "cache").clear();
        ReflectionHelpers.setStaticField(com.lanvano.easycash.utils.AppStartupTracker.class, "instance", null);
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(com.lanvano.easycash.business.nsrender.EventCenter.class, "holder"), "instance", null);
        // The rapid-click guards' last tap: there System.currentTimeMillis() is the test's uptime, which restarts at
        // 100 ms, so an earlier test's tap would drop this one's first; a new process' first tap is no repeat.
        ReflectionHelpers.setStaticField(com.lanvano.supertoolkit.widgets.BaseUtils.class, "lastClickTime", -1000L);
        ReflectionHelpers.setStaticField(com.caldevio.android.bananalibrary.infrastructure.BaseActivity.class, "lastClickTime", -1000L);
        // ButterKnife's click guard, which an earlier test's looper may have left off by dropping the post that re-arms it
        // (the sandbox's first test has no main looper yet, which the guard's class needs, and no earlier tap).
        if (android.os.Looper.getMainLooper() != null) {
            ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        }
        // No domain list fetched yet, and no process lifecycle events before the manifest's initializer attaches it.
        renew(com.caldevio.android.networklib.domain.DomainManager.getInstance());
        Object owner = androidx.lifecycle.ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(owner, "mRegistry", new androidx.lifecycle.LifecycleRegistry((androidx.lifecycle.LifecycleOwner) owner));
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        // WorkManager is made again by the manifest's start-up provider.
        ReflectionHelpers.setStaticField(androidx.startup.AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance", null);
    }

    /** Gives the singleton the fields of a newly made one, as a new process starts with it. */
    private static void renew(Object singleton) {
        Object fresh = ReflectionHelpers.callConstructor(singleton.getClass());
        for (java.lang.reflect.Field field : singleton.getClass().getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                ReflectionHelpers.setField(singleton, field.getName(), ReflectionHelpers.getField(fresh, field.getName()));
            }
        }
    }

    /** Drops what the class's SingletonInstanceHolder "instanceHolder" made, as a new process starts without it. */
    private static void forget(Class<?> singleton) {
        Object holder = ReflectionHelpers.getStaticField(singleton, "instanceHolder");
        ReflectionHelpers.setField(holder, "instance", null);
    }
}
