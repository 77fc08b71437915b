/*
 * Supplies the Class object for ILenderApiRoutes by calling NetworkModule.provideRetrofitClass,
 * with no other inputs. The module is asked again on each get(), and a null return makes
 * checkNotNull throw NullPointerException.
 */
package com.almerix.lender.module.inject;

import com.almerix.lender.module.network.ILenderApiRoutes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The generic type fixes the result to Class<ILenderApiRoutes>, so this factory cannot hand back a
 * token for a different interface without a compile error.
 */
public final class NetworkModule_ProvideRetrofitClassFactory implements Factory<Class<ILenderApiRoutes>> {
  private final NetworkModule module;

  public NetworkModule_ProvideRetrofitClassFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Class<ILenderApiRoutes> get() {
    return provideInstance(module);
  }

  public static NetworkModule_ProvideRetrofitClassFactory create(NetworkModule module) {
    return new NetworkModule_ProvideRetrofitClassFactory(module);
  }

  public static Class<ILenderApiRoutes> provideInstance(NetworkModule instance) {
    return proxyProvideRetrofitClass(instance);
  }

  public static Class<ILenderApiRoutes> proxyProvideRetrofitClass(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideRetrofitClass(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
