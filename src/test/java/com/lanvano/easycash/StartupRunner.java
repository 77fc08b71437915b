package com.lanvano.easycash;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.backend.AccountRoutes;
import stub.backend.BaseRoutes;
import stub.backend.CreditRoutes;
import stub.backend.EngageRoutes;
import stub.backend.HomeRoutes;
import stub.backend.LenderRoutes;
import stub.backend.LendingServer;
import stub.backend.LivenessRoutes;
import stub.backend.StartupRoutes;
import stub.backend.StatisticsRoutes;
import stub.backend.WebRoutes;

/**
 * Runs the app under Robolectric against the backend stand-in: starts LendingServer before the
 * application is created and points the app's servers at it (the "easycash.server" setting that
 * ECServerApiConfig reads). The stand-in's classes are shared with the sandbox, so a test sees the
 * same server and tables as the app.
 */
public class StartupRunner extends RobolectricTestRunner {

    public StartupRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // The platform always has a default handler (the app's CustomExceptionHandler wraps it).
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
        LendingServer server = LendingServer.start();
        // The whole app runs, so every area's endpoints are answered; registered here in case
        // another test class started the server before these modules were added.
        for (LendingServer.Module module : new LendingServer.Module[]{new BaseRoutes(), new WebRoutes(),
                new StatisticsRoutes(), new AccountRoutes(), new CreditRoutes(), new HomeRoutes(),
                new EngageRoutes(), new LenderRoutes(), new LivenessRoutes(), new StartupRoutes()}) {
            module.register(server);
        }
        System.setProperty("easycash.server", server.baseUrl());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.backend")
                .build();
    }
}
