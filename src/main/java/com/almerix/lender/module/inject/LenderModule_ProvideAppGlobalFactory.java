/*
 * Adapts LenderModule.provideAppGlobal to a Factory. get(), provideInstance and the proxy all
 * funnel to that single module call with no caching here, so each get() builds a new
 * ApplicationGlobal unless a wrapper caches it.
 */
package com.almerix.lender.module.inject;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LenderModule_ProvideAppGlobalFactory implements Factory<ApplicationGlobal> {
  private final LenderModule module;

  public LenderModule_ProvideAppGlobalFactory(LenderModule module) {
    this.module = module;
  }

  @Override
  public ApplicationGlobal get() {
    return provideInstance(module);
  }

  public static ApplicationGlobal provideInstance(LenderModule module) {
    return proxyProvideAppGlobal(module);
  }

  public static LenderModule_ProvideAppGlobalFactory create(LenderModule module) {
    return new LenderModule_ProvideAppGlobalFactory(module);
  }

  /**
   * A null from the module throws NullPointerException carrying this message.
   */
  public static ApplicationGlobal proxyProvideAppGlobal(LenderModule instance) {
    return Preconditions.checkNotNull(instance.provideAppGlobal(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
