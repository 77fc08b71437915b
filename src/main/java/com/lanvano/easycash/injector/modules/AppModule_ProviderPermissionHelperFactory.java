/*
 * Wraps AppModule.providerPermissionHelper as a Factory. Because the module method is unscoped and
 * nothing is cached, each get yields a new PermissionHelper, and a null result is rejected with
 * NullPointerException.
 */
package com.lanvano.easycash.injector.modules;

import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProviderPermissionHelperFactory
    implements Factory<PermissionHelper> {
  private final AppModule module;

  public AppModule_ProviderPermissionHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PermissionHelper get() {
    return provideInstance(module);
  }

  public static PermissionHelper provideInstance(AppModule module) {
    return proxyProviderPermissionHelper(module);
  }

  public static PermissionHelper proxyProviderPermissionHelper(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providerPermissionHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
