/*
 * Builds the Interceptor array returned by NetWorkModule.provideInterceptor and passes it an
 * EasyCashInterceptor taken from the injected provider. get hands the provider to
 * provideInterceptor, which resolves it and calls proxyProvideInterceptor, where the module call
 * is null-checked.
 */
package com.lanvano.easycash.injector.modules;

import com.lanvano.easycash.net.EasyCashInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetWorkModule_ProvideInterceptorFactory
    implements Factory<Interceptor[]> {
  private final NetWorkModule module;

  private final Provider<EasyCashInterceptor> interceptorProvider;

  public NetWorkModule_ProvideInterceptorFactory(
      NetWorkModule module, Provider<EasyCashInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public Interceptor[] get() {
    return provideInterceptor(module, interceptorProvider);
  }

  public static NetWorkModule_ProvideInterceptorFactory create(
      NetWorkModule module, Provider<EasyCashInterceptor> interceptorProvider) {
    return new NetWorkModule_ProvideInterceptorFactory(module, interceptorProvider);
  }

  public static Interceptor[] provideInterceptor(
      NetWorkModule instance, Provider<EasyCashInterceptor> interceptorProvider) {
    // The provider is queried on every get, so each call passes whatever instance the provider's
    // own scoping yields.
    return proxyProvideInterceptor(instance, interceptorProvider.get());
  }

  public static Interceptor[] proxyProvideInterceptor(
      NetWorkModule instance, EasyCashInterceptor interceptor) {
    // A null array from the module throws here, with this message, and never reaches the injection
    // site.
    return Preconditions.checkNotNull(
        instance.provideInterceptor(interceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
