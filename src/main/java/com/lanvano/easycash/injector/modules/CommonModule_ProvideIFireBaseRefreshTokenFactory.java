/*
 * Wraps CommonModule.provideIFireBaseRefreshToken as a Factory. The manager provider is resolved
 * on each get and handed to the module, and a null result raises NullPointerException with the
 * message below.
 */
package com.lanvano.easycash.injector.modules;

import com.lanvano.easycash.services.FireBaseIDTokenManager;
import com.lanvano.easycash.services.IFireBaseIDToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideIFireBaseRefreshTokenFactory implements Factory<IFireBaseIDToken> {
  private final CommonModule module;

  private final Provider<FireBaseIDTokenManager> managerProvider;

  public CommonModule_ProvideIFireBaseRefreshTokenFactory(
      CommonModule module, Provider<FireBaseIDTokenManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public IFireBaseIDToken get() {
    return provideInstance(module, managerProvider);
  }

  public static IFireBaseIDToken provideInstance(
      CommonModule module, Provider<FireBaseIDTokenManager> managerProvider) {
    // The manager is fetched from its provider at call time. How often a new manager appears
    // depends on that provider's own scope.
    return proxyProvideIFireBaseRefreshToken(module, managerProvider.get());
  }

  public static IFireBaseIDToken proxyProvideIFireBaseRefreshToken(
      CommonModule instance, FireBaseIDTokenManager manager) {
    return Preconditions.checkNotNull(
        instance.provideIFireBaseRefreshToken(manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
