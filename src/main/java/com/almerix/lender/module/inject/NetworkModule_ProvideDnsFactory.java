/*
 * Adapts NetworkModule.provideDns to a Factory. Unlike the sibling factories, it applies no null
 * check, so a null Dns from the module reaches the caller as null.
 */
package com.almerix.lender.module.inject;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

import okhttp3.Dns;

public final class NetworkModule_ProvideDnsFactory implements Factory<Dns> {
  private final NetworkModule module;

  public NetworkModule_ProvideDnsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public Dns get() {
    return provideInstance(module);
  }

  @Nullable
  public static Dns provideInstance(NetworkModule module) {
    return proxyProvideDns(module);
  }

  public static NetworkModule_ProvideDnsFactory create(NetworkModule module) {
    return new NetworkModule_ProvideDnsFactory(module);
  }

  @Nullable
  public static Dns proxyProvideDns(NetworkModule instance) {
    // Returns the module result directly; callers must handle null.
    return instance.provideDns();
  }
}
