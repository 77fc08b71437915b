/*
 * Supplies an OkHttp EventListener.Factory by passing a Context and a user session to
 * NetworkModule.provideEventListenerFactory. Each get() asks both providers for their current
 * values and then calls the module. The returned factory is not stored here, so repeated calls
 * reach the module again. A null result from the module becomes a NullPointerException carrying
 * the message below.
 */
package com.almerix.lender.module.inject;

import android.content.Context;

import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.user.IUserSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.EventListener;

public final class NetworkModule_ProvideEventListenerFactoryFactory implements Factory<EventListener.Factory> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IUserSession<UserGlobal>> sessionProvider;

  public NetworkModule_ProvideEventListenerFactoryFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<IUserSession<UserGlobal>> sessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public EventListener.Factory get() {
    return provideInstance(module, contextProvider, sessionProvider);
  }

  public static NetworkModule_ProvideEventListenerFactoryFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<IUserSession<UserGlobal>> sessionProvider) {
    return new NetworkModule_ProvideEventListenerFactoryFactory(module, contextProvider, sessionProvider);
  }

  public static EventListener.Factory provideInstance(NetworkModule instance,
      Provider<Context> contextProvider, Provider<IUserSession<UserGlobal>> sessionProvider) {
    // Both providers are read at the moment of the call, not when this factory is built. Whether
    // the same Context or session comes back each time depends on how those providers are scoped.
    return proxyProvideEventListenerFactory(instance, contextProvider.get(), sessionProvider.get());
  }

  public static EventListener.Factory proxyProvideEventListenerFactory(NetworkModule instance,
      Context context, IUserSession<UserGlobal> session) {
    // checkNotNull throws instead of returning null, so get() never yields a null factory.
    return Preconditions.checkNotNull(instance.provideEventListenerFactory(context, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
