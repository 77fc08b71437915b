/*
 * Wraps NetWorkModule.provideApiHelp as a Factory. The holder provider is resolved on each get and
 * passed to the module, which returns it as the helper interface. A null result raises
 * NullPointerException with the message below.
 */
package com.lanvano.easycash.injector.modules;

import com.lanvano.easycash.net.EasyCashApiHelperHolder;
import com.lanvano.easycash.net.IApiRoutes;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetWorkModule_ProvideApiHelpFactory
    implements Factory<IBananaRetrofitApiHelper<IApiRoutes>> {
  private final NetWorkModule module;

  private final Provider<EasyCashApiHelperHolder> apiHelperProvider;

  public NetWorkModule_ProvideApiHelpFactory(
      NetWorkModule module, Provider<EasyCashApiHelperHolder> apiHelperProvider) {
    this.module = module;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public IBananaRetrofitApiHelper<IApiRoutes> get() {
    return provideInstance(module, apiHelperProvider);
  }

  public static IBananaRetrofitApiHelper<IApiRoutes> provideInstance(
      NetWorkModule module, Provider<EasyCashApiHelperHolder> apiHelperProvider) {
    // The holder comes from its own provider at call time, so whether callers share one instance
    // depends on that provider's scope.
    return proxyProvideApiHelp(module, apiHelperProvider.get());
  }

  /**
   * Builds the factory from the provider without resolving it, so the holder is created only when
   * get first runs.
   */
  public static NetWorkModule_ProvideApiHelpFactory create(
      NetWorkModule module, Provider<EasyCashApiHelperHolder> apiHelperProvider) {
    return new NetWorkModule_ProvideApiHelpFactory(module, apiHelperProvider);
  }

  /**
   * Takes an already-resolved holder and applies the same null check as the provider path.
   */
  public static IBananaRetrofitApiHelper<IApiRoutes> proxyProvideApiHelp(
      NetWorkModule instance, EasyCashApiHelperHolder apiHelper) {
    return Preconditions.checkNotNull(
        instance.provideApiHelp(apiHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
