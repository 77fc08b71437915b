/*
 * Adapts LenderModule.provideGson to a Factory. Each get() routes through the proxy and builds a
 * new Gson, so sharing one instance depends on the DoubleCheck wrapper in the component.
 */
package com.almerix.lender.module.inject;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LenderModule_ProvideGsonFactory implements Factory<Gson> {
  private final LenderModule module;

  public LenderModule_ProvideGsonFactory(LenderModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(LenderModule module) {
    return proxyProvideGson(module);
  }

  public static LenderModule_ProvideGsonFactory create(LenderModule module) {
    return new LenderModule_ProvideGsonFactory(module);
  }

  /**
   * A null Gson throws NullPointerException with this message.
   */
  public static Gson proxyProvideGson(LenderModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
