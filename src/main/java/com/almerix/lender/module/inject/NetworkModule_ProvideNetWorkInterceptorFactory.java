/*
 * Supplies the interceptor array from NetworkModule.provideNetWorkInterceptor, which needs no
 * inputs, so the factory holds only the module. Each get() calls the module again and throws
 * NullPointerException if it returns null.
 */
package com.almerix.lender.module.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideNetWorkInterceptorFactory implements Factory<Interceptor[]> {
  private final NetworkModule module;

  public NetworkModule_ProvideNetWorkInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor[] get() {
    return provideInstance(module);
  }

  public static NetworkModule_ProvideNetWorkInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideNetWorkInterceptorFactory(module);
  }

  public static Interceptor[] provideInstance(NetworkModule instance) {
    return proxyProvideNetWorkInterceptor(instance);
  }

  public static Interceptor[] proxyProvideNetWorkInterceptor(NetworkModule instance) {
    // Only null is rejected. An empty array is returned as it is.
    return Preconditions.checkNotNull(instance.provideNetWorkInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
