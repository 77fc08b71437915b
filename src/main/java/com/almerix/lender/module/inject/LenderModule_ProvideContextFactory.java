/*
 * Adapts LenderModule.provideContext to a Factory. get() and provideInstance route to the static
 * proxy, which calls the module each time; the component wraps this in DoubleCheck so the context
 * is fetched once.
 */
package com.almerix.lender.module.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LenderModule_ProvideContextFactory implements Factory<Context> {
  private final LenderModule module;

  public LenderModule_ProvideContextFactory(LenderModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(LenderModule module) {
    return proxyProvideContext(module);
  }

  public static LenderModule_ProvideContextFactory create(LenderModule module) {
    return new LenderModule_ProvideContextFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module yields null.
   */
  public static Context proxyProvideContext(LenderModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
