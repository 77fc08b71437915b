/*
 * Supplies the IBananaRetrofitApiHelper for ILenderApiRoutes by passing a LenderApiHelperHolder to
 * NetworkModule.routeProvider. Each get() first gets the holder from its provider and then calls
 * the module. The helper is not cached by this class. A null helper makes checkNotNull throw
 * NullPointerException with the message below, so get() never returns null.
 */
package com.almerix.lender.module.inject;

import com.almerix.lender.module.network.ILenderApiRoutes;
import com.almerix.lender.module.network.LenderApiHelperHolder;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_RouteProviderFactory implements Factory<IBananaRetrofitApiHelper<ILenderApiRoutes>> {
  private final NetworkModule module;

  private final Provider<LenderApiHelperHolder> holderProvider;

  public NetworkModule_RouteProviderFactory(NetworkModule module,
      Provider<LenderApiHelperHolder> holderProvider) {
    this.module = module;
    this.holderProvider = holderProvider;
  }

  @Override
  public IBananaRetrofitApiHelper<ILenderApiRoutes> get() {
    return provideInstance(module, holderProvider);
  }

  public static NetworkModule_RouteProviderFactory create(NetworkModule module,
      Provider<LenderApiHelperHolder> holderProvider) {
    return new NetworkModule_RouteProviderFactory(module, holderProvider);
  }

  public static IBananaRetrofitApiHelper<ILenderApiRoutes> provideInstance(NetworkModule instance,
      Provider<LenderApiHelperHolder> holderProvider) {
    // The holder is resolved at call time. Any exception from holderProvider.get() leaves get()
    // before the module runs.
    return proxyRouteProvider(instance, holderProvider.get());
  }

  public static IBananaRetrofitApiHelper<ILenderApiRoutes> proxyRouteProvider(NetworkModule instance,
      LenderApiHelperHolder holder) {
    return Preconditions.checkNotNull(instance.routeProvider(holder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
