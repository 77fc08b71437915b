package com.almerix.lender;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.backend.LenderMoneyRoutes;
import stub.backend.LenderRoutes;
import stub.backend.LendingServer;
import stub.backend.StartupRoutes;

/**
 * Runs the app under Robolectric against the backend stand-in with the lender's endpoints, its
 * servers pointed there by the "easycash.server" setting. The stand-in's classes are shared with
 * the sandbox, so a test sees the same tables as the app.
 */
public class LenderRunner extends RobolectricTestRunner {

    public LenderRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        LendingServer.addModule(StartupRoutes.class);
        LendingServer.addModule(LenderRoutes.class);
        LendingServer.addModule(LenderMoneyRoutes.class);
        System.setProperty("easycash.server", LendingServer.start().baseUrl());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.backend")
                .build();
    }
}
