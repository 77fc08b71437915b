/*
 * Supplies a Gson to Dagger by delegating to NetWorkModule.provideGson. get, provideGson and
 * proxyProvideGson call one another in turn and end in a null check, so a null from the module
 * throws instead of being injected.
 */
package com.lanvano.easycash.injector.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetWorkModule_ProvideGsonFactory implements Factory<Gson> {
  private final NetWorkModule module;

  public NetWorkModule_ProvideGsonFactory(NetWorkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static NetWorkModule_ProvideGsonFactory create(NetWorkModule module) {
    return new NetWorkModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(NetWorkModule instance) {
    return proxyProvideGson(instance);
  }

  public static Gson proxyProvideGson(NetWorkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
