/*
 * Creates LenderApiHelperHolder instances for Dagger. Each get builds a new holder through its
 * empty constructor. It then writes the application global, the route interface class and the
 * OkHttp client factory into the holder's base-class fields through the base class's static member
 * injectors. Nothing is cached, so every call yields a distinct holder and pulls one value from
 * each provider.
 */
package com.almerix.lender.module.network;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.net.BananaRetrofitApiHelpHolder_MembersInjector;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LenderApiHelperHolder_Factory implements Factory<LenderApiHelperHolder> {
  private final Provider<ApplicationGlobal> appGlobalProvider;

  private final Provider<Class<ILenderApiRoutes>> routeClassProvider;

  private final Provider<InternalOkHttpClientFactory> okHttpFactoryProvider;

  public LenderApiHelperHolder_Factory(
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Class<ILenderApiRoutes>> routeClassProvider,
      Provider<InternalOkHttpClientFactory> okHttpFactoryProvider) {
    this.appGlobalProvider = appGlobalProvider;
    this.routeClassProvider = routeClassProvider;
    this.okHttpFactoryProvider = okHttpFactoryProvider;
  }

  @Override
  public LenderApiHelperHolder get() {
    // Passes the providers rather than their values, so newInstance resolves each one for this
    // call.
    return newInstance(appGlobalProvider, routeClassProvider, okHttpFactoryProvider);
  }

  public static LenderApiHelperHolder_Factory create(
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Class<ILenderApiRoutes>> routeClassProvider,
      Provider<InternalOkHttpClientFactory> okHttpFactoryProvider) {
    return new LenderApiHelperHolder_Factory(appGlobalProvider, routeClassProvider, okHttpFactoryProvider);
  }

  public static LenderApiHelperHolder newInstance(
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Class<ILenderApiRoutes>> routeClassProvider,
      Provider<InternalOkHttpClientFactory> okHttpFactoryProvider) {
    // The constructor leaves the inherited fields unset; the three injections have to run before
    // the holder builds an API, since generateBananaApiHelper reads retrofitClass.
    LenderApiHelperHolder instance = new LenderApiHelperHolder();
    BananaRetrofitApiHelpHolder_MembersInjector.injectAppGlobal(instance, appGlobalProvider.get());
    BananaRetrofitApiHelpHolder_MembersInjector.injectRetrofitClass(instance, routeClassProvider.get());
    BananaRetrofitApiHelpHolder_MembersInjector.injectOkHttpClientFactory(instance, okHttpFactoryProvider.get());
    return instance;
  }
}
