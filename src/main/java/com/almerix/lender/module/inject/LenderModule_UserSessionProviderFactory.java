/*
 * Adapts LenderModule.userSessionProvider to a Factory over IUserSession. It holds the module and
 * a UserSession provider, and each get() first resolves a UserSession from that provider, then
 * passes it to the module, which returns it typed as the interface.
 */
package com.almerix.lender.module.inject;

import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.user.IUserSession;
import com.almerix.lender.module.user.UserSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LenderModule_UserSessionProviderFactory implements Factory<IUserSession<UserGlobal>> {
  private final LenderModule module;

  /**
   * Kept unresolved at construction; it is called on each get(), so the session is requested only
   * when this factory is first asked for one.
   */
  private final Provider<UserSession> userSessionProvider;

  public LenderModule_UserSessionProviderFactory(LenderModule module,
      Provider<UserSession> userSessionProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public IUserSession<UserGlobal> get() {
    return provideInstance(module, userSessionProvider);
  }

  public static IUserSession<UserGlobal> provideInstance(LenderModule module,
      Provider<UserSession> userSessionProvider) {
    return proxyUserSessionProvider(module, userSessionProvider.get());
  }

  public static LenderModule_UserSessionProviderFactory create(LenderModule module,
      Provider<UserSession> userSessionProvider) {
    return new LenderModule_UserSessionProviderFactory(module, userSessionProvider);
  }

  /**
   * Fails with NullPointerException if the module returns null. Fed the cached UserSession
   * provider from the component, the result is that same cached object.
   */
  public static IUserSession<UserGlobal> proxyUserSessionProvider(LenderModule instance,
      UserSession userSession) {
    return Preconditions.checkNotNull(instance.userSessionProvider(userSession), "Cannot return null from a non-@Nullable @Provides method");
  }
}
