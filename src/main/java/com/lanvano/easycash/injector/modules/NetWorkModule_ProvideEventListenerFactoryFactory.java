/*
 * Wraps NetWorkModule.provideEventListenerFactory as a Factory. The context and user session
 * providers are stored at construction and resolved on every get. Their values go to the module,
 * and its result is checked for null.
 */
package com.lanvano.easycash.injector.modules;

import android.content.Context;

import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.models.UserGlobal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.EventListener;

public final class NetWorkModule_ProvideEventListenerFactoryFactory
    implements Factory<EventListener.Factory> {
  private final NetWorkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IUserSession<UserGlobal>> userSessionProvider;

  public NetWorkModule_ProvideEventListenerFactoryFactory(
      NetWorkModule module,
      Provider<Context> contextProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public EventListener.Factory get() {
    return provideInstance(module, contextProvider, userSessionProvider);
  }

  public static EventListener.Factory provideInstance(
      NetWorkModule module,
      Provider<Context> contextProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider) {
    // Both providers are called on each get, in this order, before the module method runs.
    return proxyProvideEventListenerFactory(
        module, contextProvider.get(), userSessionProvider.get());
  }

  /**
   * Builds the factory from providers without resolving them, so the listener factory is created
   * only when get first runs.
   */
  public static NetWorkModule_ProvideEventListenerFactoryFactory create(
      NetWorkModule module,
      Provider<Context> contextProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider) {
    return new NetWorkModule_ProvideEventListenerFactoryFactory(
        module, contextProvider, userSessionProvider);
  }

  /**
   * Takes already-resolved values and throws NullPointerException with the message below if the
   * module returns null.
   */
  public static EventListener.Factory proxyProvideEventListenerFactory(
      NetWorkModule instance, Context context, IUserSession<UserGlobal> userSession) {
    return Preconditions.checkNotNull(
        instance.provideEventListenerFactory(context, userSession),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
