/*
 * Sets the appGlobal field of a BananaBaseApplication from an ApplicationGlobal provider.
 * injectMembers fetches a value from the provider each time it is called, and the static helper
 * lets callers assign a value they already have.
 */
package com.caldevio.android.bananalibrary.common;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BananaBaseApplication_MembersInjector implements MembersInjector<BananaBaseApplication> {
  private final Provider<ApplicationGlobal> appGlobalProvider;

  public BananaBaseApplication_MembersInjector(Provider<ApplicationGlobal> appGlobalProvider) {
    this.appGlobalProvider = appGlobalProvider;
  }

  @Override
  public void injectMembers(BananaBaseApplication instance) {
    injectAppGlobal(instance, appGlobalProvider.get());
  }

  public static void injectAppGlobal(BananaBaseApplication instance, ApplicationGlobal appGlobal) {
    instance.appGlobal = appGlobal;
  }
}
