/*
 * Produces the IUserSession of UserGlobal binding by passing a UserSession from the injected
 * provider to UserSessionModule.provideUserSession. Calls run from get to provideUserSession,
 * which resolves the provider, and then to proxyProvideUserSession, which null-checks the module's
 * result.
 */
package com.lanvano.easycash.injector.modules;

import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.commom.UserSession;
import com.lanvano.easycash.models.UserGlobal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserSessionModule_ProvideUserSessionFactory
    implements Factory<IUserSession<UserGlobal>> {
  private final UserSessionModule module;

  /**
   * Supplies the concrete session object, which the module returns as the interface type.
   */
  private final Provider<UserSession> userSessionProvider;

  public UserSessionModule_ProvideUserSessionFactory(
      UserSessionModule module, Provider<UserSession> userSessionProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public IUserSession<UserGlobal> get() {
    return provideUserSession(module, userSessionProvider);
  }

  public static UserSessionModule_ProvideUserSessionFactory create(
      UserSessionModule module, Provider<UserSession> userSessionProvider) {
    return new UserSessionModule_ProvideUserSessionFactory(module, userSessionProvider);
  }

  public static IUserSession<UserGlobal> provideUserSession(
      UserSessionModule instance, Provider<UserSession> userSessionProvider) {
    // The provider is consulted on every call, and this factory holds no instance of its own.
    return proxyProvideUserSession(instance, userSessionProvider.get());
  }

  public static IUserSession<UserGlobal> proxyProvideUserSession(
      UserSessionModule instance, UserSession userSession) {
    return Preconditions.checkNotNull(
        instance.provideUserSession(userSession),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
