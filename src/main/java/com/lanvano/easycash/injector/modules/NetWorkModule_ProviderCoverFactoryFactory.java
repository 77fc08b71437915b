/*
 * Produces the EasyCashCoverFactory returned by NetWorkModule.providerCoverFactory and feeds it a
 * Gson from the injected provider. get passes the module and provider to provideCoverFactory,
 * which resolves the Gson and hands it to proxyProvideCoverFactory for the checked module call.
 */
package com.lanvano.easycash.injector.modules;

import com.google.gson.Gson;
import com.lanvano.easycash.net.EasyCashCoverFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetWorkModule_ProviderCoverFactoryFactory
    implements Factory<EasyCashCoverFactory> {
  private final NetWorkModule module;

  /**
   * Which Gson binding this provider supplies is fixed by whoever calls create or the constructor.
   */
  private final Provider<Gson> gsonProvider;

  public NetWorkModule_ProviderCoverFactoryFactory(
      NetWorkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EasyCashCoverFactory get() {
    return provideCoverFactory(module, gsonProvider);
  }

  public static NetWorkModule_ProviderCoverFactoryFactory create(
      NetWorkModule module, Provider<Gson> gsonProvider) {
    return new NetWorkModule_ProviderCoverFactoryFactory(module, gsonProvider);
  }

  public static EasyCashCoverFactory provideCoverFactory(
      NetWorkModule instance, Provider<Gson> gsonProvider) {
    return proxyProvideCoverFactory(instance, gsonProvider.get());
  }

  public static EasyCashCoverFactory proxyProvideCoverFactory(
      NetWorkModule instance, Gson gson) {
    // A null factory from the module throws an exception with this message.
    return Preconditions.checkNotNull(
        instance.providerCoverFactory(gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
