/*
 * Adapts the pretty-printing Gson provider of LenderModule to a Factory. Each get() calls the
 * module again and builds a new pretty-printing Gson unless a wrapper caches it.
 */
package com.almerix.lender.module.inject;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LenderModule_ProvidePrettyGsonFactory implements Factory<Gson> {
  private final LenderModule module;

  public LenderModule_ProvidePrettyGsonFactory(LenderModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(LenderModule module) {
    return proxyProvidePrettyGson(module);
  }

  public static LenderModule_ProvidePrettyGsonFactory create(LenderModule module) {
    return new LenderModule_ProvidePrettyGsonFactory(module);
  }

  /**
   * Rejects a null result with NullPointerException carrying this message.
   */
  public static Gson proxyProvidePrettyGson(LenderModule instance) {
    return Preconditions.checkNotNull(instance.providePrettyGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
