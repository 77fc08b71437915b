/*
 * Adapts NetworkModule.provideCertificateName to a Factory. The component keeps it unwrapped, so
 * every get() calls the module again and returns the array for the current Android version.
 */
package com.almerix.lender.module.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideCertificateNameFactory implements Factory<String[]> {
  private final NetworkModule module;

  public NetworkModule_ProvideCertificateNameFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String[] get() {
    return provideInstance(module);
  }

  public static String[] provideInstance(NetworkModule module) {
    return proxyProvideCertificateName(module);
  }

  public static NetworkModule_ProvideCertificateNameFactory create(NetworkModule module) {
    return new NetworkModule_ProvideCertificateNameFactory(module);
  }

  /**
   * Throws NullPointerException with this message on null; the module returns an empty array
   * instead of null.
   */
  public static String[] proxyProvideCertificateName(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideCertificateName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
