/*
 * Supplies the array of OkHttp interceptors that NetworkModule.provideInterceptor builds from a
 * LenderIntercept. Each get() takes a LenderIntercept from its provider and calls the module
 * again, and nothing is cached here. A null array from the module raises a NullPointerException
 * with the message shown. An empty array passes the check.
 */
package com.almerix.lender.module.inject;

import com.almerix.lender.module.network.LenderIntercept;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideInterceptorFactory implements Factory<Interceptor[]> {
  private final NetworkModule module;

  private final Provider<LenderIntercept> interceptorProvider;

  public NetworkModule_ProvideInterceptorFactory(NetworkModule module,
      Provider<LenderIntercept> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public Interceptor[] get() {
    return provideInstance(module, interceptorProvider);
  }

  public static NetworkModule_ProvideInterceptorFactory create(NetworkModule module,
      Provider<LenderIntercept> interceptorProvider) {
    return new NetworkModule_ProvideInterceptorFactory(module, interceptorProvider);
  }

  public static Interceptor[] provideInstance(NetworkModule instance,
      Provider<LenderIntercept> interceptorProvider) {
    // The interceptor provider is queried on every call, so its own scoping decides whether the
    // same LenderIntercept is reused.
    return proxyProvideInterceptor(instance, interceptorProvider.get());
  }

  public static Interceptor[] proxyProvideInterceptor(NetworkModule instance,
      LenderIntercept intercept) {
    return Preconditions.checkNotNull(instance.provideInterceptor(intercept), "Cannot return null from a non-@Nullable @Provides method");
  }
}
