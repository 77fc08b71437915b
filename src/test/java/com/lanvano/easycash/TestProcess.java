package com.lanvano.easycash;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import com.lanvano.easycash.business.screenshotprotect.ScreenShotProtect;
import com.lanvano.easycash.net.EasyCashCookieJar;

import stub.backend.AccountRoutes;
import stub.backend.BaseRoutes;
import stub.backend.CreditRoutes;
import stub.backend.EngageRoutes;
import stub.backend.HomeRoutes;
import stub.backend.LenderMoneyRoutes;
import stub.backend.LenderRoutes;
import stub.backend.LendingServer;
import stub.backend.LivenessRoutes;
import stub.backend.StartupRoutes;
import stub.backend.StatisticsRoutes;
import stub.backend.WebRoutes;

/**
 * Before each Robolectric test's application is created (registered in META-INF/services), sets up
 * what a new process of the app finds: the backend stand-in with every area's endpoints and empty
 * tables, the app's server setting ("easycash.server") pointed at it, the platform's default
 * uncaught-exception handler, and none of the per-process objects an earlier test's application
 * left in this sandbox's singletons.
 */
public class TestProcess implements TestEnvironmentLifecyclePlugin {

    static {
        for (Class<? extends LendingServer.Module> module : java.util.Arrays.asList(BaseRoutes.class,
                WebRoutes.class, StatisticsRoutes.class, StartupRoutes.class, AccountRoutes.class,
                CreditRoutes.class, HomeRoutes.class, EngageRoutes.class, LivenessRoutes.class,
                LenderRoutes.class, LenderMoneyRoutes.class)) {
            LendingServer.addModule(module);
        }
    }

    @Override
    public void onSetupApplicationState() {
        LendingServer server = LendingServer.start();
        server.reset();
        System.setProperty("easycash.server", server.baseUrl());
        System.setProperty("robolectric.installDefaultUncaughtExceptionHandler", "true");
        ReflectionHelpers.setStaticField(EasyCashCookieJar.class, "instance", null);
        ReflectionHelpers.setStaticField(AuthUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(TestProcess.class.getClassLoader(), "com.almerix.lender.LenderApp$LenderSdkInstanceHolder"), "instance", ReflectionHelpers.callConstructor(com.almerix.lender.LenderApp.class));
        ReflectionHelpers.setStaticField(com.almerix.lender.module.network.LenderCookieJar.class, "instance", null);
        ReflectionHelpers.setStaticField(com.almerix.lender.module.launch.AppGeneralConfigUtils.class, "instance", null);
        ReflectionHelpers.<java.util.List<?>>getField(com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback.instance, "activityStack").clear();
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(ScreenShotProtect.class, "instanceHolder"), "instance", null);
    }
}
