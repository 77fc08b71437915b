/*
 * Wraps NetWorkModule.provideCertificateName as a Factory. Each get calls the module again, which,
 * without a scope, may build a new array each time. A null array is rejected with
 * NullPointerException, while an empty one passes.
 */
package com.lanvano.easycash.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetWorkModule_ProvideCertificateNameFactory implements Factory<String[]> {
  private final NetWorkModule module;

  public NetWorkModule_ProvideCertificateNameFactory(NetWorkModule module) {
    this.module = module;
  }

  @Override
  public String[] get() {
    return provideInstance(module);
  }

  public static String[] provideInstance(NetWorkModule module) {
    return proxyProvideCertificateName(module);
  }

  public static NetWorkModule_ProvideCertificateNameFactory create(NetWorkModule module) {
    return new NetWorkModule_ProvideCertificateNameFactory(module);
  }

  public static String[] proxyProvideCertificateName(NetWorkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCertificateName(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
