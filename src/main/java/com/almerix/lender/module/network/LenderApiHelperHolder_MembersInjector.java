/*
 * Fills the three base-class dependencies of an already constructed LenderApiHelperHolder. It uses
 * the same static injectors and the same order as the factory: application global, then route
 * interface class, then OkHttp client factory. injectMembers only forwards to injectHolder, and
 * each call pulls a value from every provider.
 */
package com.almerix.lender.module.network;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.net.BananaRetrofitApiHelpHolder_MembersInjector;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LenderApiHelperHolder_MembersInjector implements MembersInjector<LenderApiHelperHolder> {
  /**
   * Providers are kept here and resolved only when an injection runs, not when this injector is
   * constructed.
   */
  private final Provider<ApplicationGlobal> appGlobalProvider;

  private final Provider<Class<ILenderApiRoutes>> routeClassProvider;

  private final Provider<InternalOkHttpClientFactory> okHttpFactoryProvider;

  public LenderApiHelperHolder_MembersInjector(
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Class<ILenderApiRoutes>> routeClassProvider,
      Provider<InternalOkHttpClientFactory> okHttpFactoryProvider) {
    this.appGlobalProvider = appGlobalProvider;
    this.routeClassProvider = routeClassProvider;
    this.okHttpFactoryProvider = okHttpFactoryProvider;
  }

  public void injectHolder(LenderApiHelperHolder lenderApiHelperHolder) {
    BananaRetrofitApiHelpHolder_MembersInjector.injectAppGlobal(lenderApiHelperHolder, appGlobalProvider.get());
    BananaRetrofitApiHelpHolder_MembersInjector.injectRetrofitClass(lenderApiHelperHolder, routeClassProvider.get());
    BananaRetrofitApiHelpHolder_MembersInjector.injectOkHttpClientFactory(lenderApiHelperHolder, okHttpFactoryProvider.get());
  }

  @Override
  public void injectMembers(LenderApiHelperHolder lenderApiHelperHolder) {
    injectHolder(lenderApiHelperHolder);
  }
}
