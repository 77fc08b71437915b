/*
 * Supplies the Interceptor array from NetWorkModule.provideNetWorkInterceptor, which needs no
 * dependencies. get, provideNetWorkInterceptor and proxyProvideNetWorkInterceptor call one another
 * in turn down to the module method.
 */
package com.lanvano.easycash.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetWorkModule_ProvideNetWorkInterceptorFactory
    implements Factory<Interceptor[]> {
  private final NetWorkModule module;

  public NetWorkModule_ProvideNetWorkInterceptorFactory(NetWorkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor[] get() {
    return provideNetWorkInterceptor(module);
  }

  public static NetWorkModule_ProvideNetWorkInterceptorFactory create(NetWorkModule module) {
    return new NetWorkModule_ProvideNetWorkInterceptorFactory(module);
  }

  public static Interceptor[] provideNetWorkInterceptor(NetWorkModule instance) {
    return proxyProvideNetWorkInterceptor(instance);
  }

  public static Interceptor[] proxyProvideNetWorkInterceptor(NetWorkModule instance) {
    // The module is called again on each get, with no caching in this factory, and a null return
    // is rejected with this message.
    return Preconditions.checkNotNull(
        instance.provideNetWorkInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
