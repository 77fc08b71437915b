/*
 * Exposes the Gson from NetWorkModule.providePrettyGson through Dagger's Factory interface as a
 * separate binding from provideGson. Each get calls the module method again through the static
 * helpers.
 */
package com.lanvano.easycash.injector.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetWorkModule_ProvidePrettyGsonFactory implements Factory<Gson> {
  private final NetWorkModule module;

  public NetWorkModule_ProvidePrettyGsonFactory(NetWorkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return providePrettyGson(module);
  }

  public static NetWorkModule_ProvidePrettyGsonFactory create(NetWorkModule module) {
    return new NetWorkModule_ProvidePrettyGsonFactory(module);
  }

  public static Gson providePrettyGson(NetWorkModule instance) {
    return proxyProvidePrettyGson(instance);
  }

  public static Gson proxyProvidePrettyGson(NetWorkModule instance) {
    // A null Gson from the module becomes an exception carrying this message.
    return Preconditions.checkNotNull(
        instance.providePrettyGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
