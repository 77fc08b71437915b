/*
 * Supplies AuthUtils by resolving three providers and passing their values to
 * AuthUtilModule.provideAuthUtil. The providers are stored at construction and resolved only when
 * get runs, in a fixed order: context, routes, then user session. The module's result is checked
 * for null before it is returned.
 */
package com.lanvano.easycash.injector.modules;

import android.content.Context;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.net.IApiRoutes;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthUtilModule_ProvideAuthUtilFactory implements Factory<AuthUtils> {
  private final AuthUtilModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IBananaRetrofitApiHelper<IApiRoutes>> routesProvider;

  private final Provider<IUserSession<UserGlobal>> userSessionProvider;

  public AuthUtilModule_ProvideAuthUtilFactory(
      AuthUtilModule module,
      Provider<Context> contextProvider,
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> routesProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.routesProvider = routesProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public AuthUtils get() {
    // Each call resolves all three providers again. Whether those dependencies are shared is
    // decided by the providers, not by this factory.
    return provideInstance(module, contextProvider, routesProvider, userSessionProvider);
  }

  public static AuthUtils provideInstance(
      AuthUtilModule module,
      Provider<Context> contextProvider,
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> routesProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider) {
    return proxyProvideAuthUtil(
        module, contextProvider.get(), routesProvider.get(), userSessionProvider.get());
  }

  /**
   * Builds the factory from providers alone and resolves nothing yet, so the dependencies may
   * still be unavailable when it is created.
   */
  public static AuthUtilModule_ProvideAuthUtilFactory create(
      AuthUtilModule module,
      Provider<Context> contextProvider,
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> routesProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider) {
    return new AuthUtilModule_ProvideAuthUtilFactory(
        module, contextProvider, routesProvider, userSessionProvider);
  }

  /**
   * Takes values that are already resolved. It throws NullPointerException with the message below
   * if provideAuthUtil returns null.
   */
  public static AuthUtils proxyProvideAuthUtil(
      AuthUtilModule instance,
      Context context,
      IBananaRetrofitApiHelper<IApiRoutes> routes,
      IUserSession<UserGlobal> userSession) {
    return Preconditions.checkNotNull(
        instance.provideAuthUtil(context, routes, userSession),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
