/*
 * Adapts NetworkModule.provideCookieJar to a Factory that holds the module together with providers
 * for the Context and the user session. Each get() resolves both providers and lets the module
 * build or fetch the jar; caching happens only in the component's DoubleCheck wrapper.
 */
package com.almerix.lender.module.inject;

import android.content.Context;

import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.user.IUserSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class NetworkModule_ProvideCookieJarFactory implements Factory<CookieJar> {
  private final NetworkModule module;

  /**
   * Both providers stay unresolved here; each get() calls them again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IUserSession<UserGlobal>> userSessionProvider;

  public NetworkModule_ProvideCookieJarFactory(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public CookieJar get() {
    return provideInstance(module, contextProvider, userSessionProvider);
  }

  public static CookieJar provideInstance(NetworkModule module,
      Provider<Context> contextProvider, Provider<IUserSession<UserGlobal>> userSessionProvider) {
    // Resolves the context first, then the session, then calls the module; since the component
    // caches this factory's result, the pair is resolved only on the first request.
    return proxyProvideCookieJar(module, contextProvider.get(), userSessionProvider.get());
  }

  public static NetworkModule_ProvideCookieJarFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<IUserSession<UserGlobal>> userSessionProvider) {
    return new NetworkModule_ProvideCookieJarFactory(module, contextProvider, userSessionProvider);
  }

  public static CookieJar proxyProvideCookieJar(NetworkModule instance, Context context,
      IUserSession<UserGlobal> userSession) {
    // A null jar throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCookieJar(context, userSession), "Cannot return null from a non-@Nullable @Provides method");
  }
}
