package com.lanvano.easycash;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.backend.LendingServer;
import stub.backend.StartupRoutes;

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
        LendingServer.addModule(StartupRoutes.class);
        LendingServer server = LendingServer.start();
        // Registered again in case another test class started the server before this module was added.
        new StartupRoutes().register(server);
        System.setProperty("easycash.server", server.baseUrl());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.backend")
                .build();
    }
}
