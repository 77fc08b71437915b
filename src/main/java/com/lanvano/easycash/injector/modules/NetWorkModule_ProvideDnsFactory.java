/*
 * Wraps NetWorkModule.provideDns as a Factory. Unlike the sibling factories, it passes the
 * module's result straight through with no null check, matching the @Nullable provider, so get may
 * return null.
 */
package com.lanvano.easycash.injector.modules;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

import okhttp3.Dns;

public final class NetWorkModule_ProvideDnsFactory implements Factory<Dns> {
  private final NetWorkModule module;

  public NetWorkModule_ProvideDnsFactory(NetWorkModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public Dns get() {
    return provideInstance(module);
  }

  @Nullable
  public static Dns provideInstance(NetWorkModule module) {
    return proxyProvideDns(module);
  }

  public static NetWorkModule_ProvideDnsFactory create(NetWorkModule module) {
    return new NetWorkModule_ProvideDnsFactory(module);
  }

  @Nullable
  public static Dns proxyProvideDns(NetWorkModule instance) {
    return instance.provideDns();
  }
}
