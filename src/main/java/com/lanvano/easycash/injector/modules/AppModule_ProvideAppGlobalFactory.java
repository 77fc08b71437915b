/*
 * Adapts AppModule.provideAppGlobal to the Factory interface. get and provideInstance both go
 * through proxyProvideAppGlobal, which throws NullPointerException with the given message if the
 * module returns null. No value is cached here, so any reuse must come from the caller.
 */
package com.lanvano.easycash.injector.modules;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppGlobalFactory implements Factory<ApplicationGlobal> {
  private final AppModule module;

  public AppModule_ProvideAppGlobalFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ApplicationGlobal get() {
    return provideInstance(module);
  }

  public static ApplicationGlobal provideInstance(AppModule module) {
    return proxyProvideAppGlobal(module);
  }

  public static AppModule_ProvideAppGlobalFactory create(AppModule module) {
    return new AppModule_ProvideAppGlobalFactory(module);
  }

  public static ApplicationGlobal proxyProvideAppGlobal(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAppGlobal(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
