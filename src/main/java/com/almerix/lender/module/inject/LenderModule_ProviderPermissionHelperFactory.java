/*
 * Adapts LenderModule.providerPermissionHelper to a Factory. get() and provideInstance route to
 * the static proxy, which the component calls directly for each activity it injects.
 */
package com.almerix.lender.module.inject;

import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LenderModule_ProviderPermissionHelperFactory implements Factory<PermissionHelper> {
  private final LenderModule module;

  public LenderModule_ProviderPermissionHelperFactory(LenderModule module) {
    this.module = module;
  }

  @Override
  public PermissionHelper get() {
    return provideInstance(module);
  }

  public static PermissionHelper provideInstance(LenderModule module) {
    return proxyProviderPermissionHelper(module);
  }

  /**
   * A null helper throws NullPointerException with this message.
   */
  public static PermissionHelper proxyProviderPermissionHelper(LenderModule instance) {
    return Preconditions.checkNotNull(instance.providerPermissionHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
