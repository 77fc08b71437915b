/*
 * Wraps NetWorkModule.provideCookieJar as a Factory. Context and user session providers are
 * resolved on every get and passed to the module, whose result is checked for null before it is
 * returned.
 */
package com.lanvano.easycash.injector.modules;

import android.content.Context;

import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.models.UserGlobal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class NetWorkModule_ProvideCookieJarFactory implements Factory<CookieJar> {
  private final NetWorkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IUserSession<UserGlobal>> userSessionProvider;

  public NetWorkModule_ProvideCookieJarFactory(
      NetWorkModule module,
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

  public static CookieJar provideInstance(
      NetWorkModule module,
      Provider<Context> contextProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider) {
    // Both providers are resolved even though the module may return a shared jar; each provider's
    // scope decides whether new values are made.
    return proxyProvideCookieJar(module, contextProvider.get(), userSessionProvider.get());
  }

  public static NetWorkModule_ProvideCookieJarFactory create(
      NetWorkModule module,
      Provider<Context> contextProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider) {
    return new NetWorkModule_ProvideCookieJarFactory(module, contextProvider, userSessionProvider);
  }

  /**
   * Takes already-resolved values and throws NullPointerException with the message below if
   * provideCookieJar returns null.
   */
  public static CookieJar proxyProvideCookieJar(
      NetWorkModule instance, Context context, IUserSession<UserGlobal> userSession) {
    return Preconditions.checkNotNull(
        instance.provideCookieJar(context, userSession),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
