/*
 * Dagger members injector for LenderApp. It holds one Provider per injected field. injectMembers
 * pulls a value from each provider and writes it straight into the matching LenderApp field. The
 * fields are package-private, so these same-package static setters can assign them.
 */
package com.almerix.lender;

import com.almerix.lender.module.network.ILenderApiRoutes;
import com.almerix.lender.module.user.UserSession;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LenderApp_MembersInjector implements MembersInjector<LenderApp> {

    private final Provider<ApplicationGlobal> appGlobalProvider;

    private final Provider<UserSession> userSessionProvider;

    private final Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider;

    private final Provider<IBananaRetrofitApiHelper<ILenderApiRoutes>> apiHelperProvider;

    /**
     * Providers are only stored here; nothing is resolved until injection runs.
     */
    public LenderApp_MembersInjector(
        Provider<ApplicationGlobal> appGlobalProvider,
        Provider<UserSession> userSessionProvider,
        Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider,
        Provider<IBananaRetrofitApiHelper<ILenderApiRoutes>> apiHelperProvider) {
        this.appGlobalProvider = appGlobalProvider;
        this.userSessionProvider = userSessionProvider;
        this.okHttpClientFactoryProvider = okHttpClientFactoryProvider;
        this.apiHelperProvider = apiHelperProvider;
    }

    @Override
    public void injectMembers(LenderApp instance) {
        injectFields(instance);
    }

    public void injectFields(LenderApp instance) {
        // Each provider's get is called once per injection, in this order: app global, session,
        // HTTP client factory, API helper. Whether get returns a new or a shared object depends on
        // the provider.
        injectAppGlobal(instance, appGlobalProvider.get());
        injectUserSession(instance, userSessionProvider.get());
        injectOkHttpClientFactory(instance, okHttpClientFactoryProvider.get());
        injectApiHelper(instance, apiHelperProvider.get());
    }

    /**
     * Static, so a single field can be set without an injector instance.
     */
    public static void injectApiHelper(LenderApp instance,
        IBananaRetrofitApiHelper<ILenderApiRoutes> apiHelper) {
        instance.apiHelper = apiHelper;
    }

    public static void injectAppGlobal(LenderApp instance, ApplicationGlobal appGlobal) {
        instance.appGlobal = appGlobal;
    }

    public static void injectOkHttpClientFactory(LenderApp instance,
        InternalOkHttpClientFactory okHttpClientFactory) {
        instance.okHttpClientFactory = okHttpClientFactory;
    }

    public static void injectUserSession(LenderApp instance, UserSession userSession) {
        instance.userSession = userSession;
    }
}
