/*
 * Provides the Class object for IApiRoutes from NetWorkModule.provideRetrofitClass, so dependents
 * get the type token and not an instance. Calls pass from get through the two static helpers to
 * the module method.
 */
package com.lanvano.easycash.injector.modules;

import com.lanvano.easycash.net.IApiRoutes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetWorkModule_ProvideRetrofitClassFactory
    implements Factory<Class<IApiRoutes>> {
  private final NetWorkModule module;

  public NetWorkModule_ProvideRetrofitClassFactory(NetWorkModule module) {
    this.module = module;
  }

  @Override
  public Class<IApiRoutes> get() {
    return provideRetrofitClass(module);
  }

  public static NetWorkModule_ProvideRetrofitClassFactory create(NetWorkModule module) {
    return new NetWorkModule_ProvideRetrofitClassFactory(module);
  }

  public static Class<IApiRoutes> provideRetrofitClass(NetWorkModule instance) {
    return proxyProvideRetrofitClass(instance);
  }

  public static Class<IApiRoutes> proxyProvideRetrofitClass(NetWorkModule instance) {
    // A null Class from the module is rejected here with this message.
    return Preconditions.checkNotNull(
        instance.provideRetrofitClass(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
