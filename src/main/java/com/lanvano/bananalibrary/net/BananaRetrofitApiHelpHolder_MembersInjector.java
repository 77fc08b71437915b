/*
 * Assigns the injected fields of BananaRetrofitApiHelpHolder through static helpers, which can
 * reach its protected fields because both classes share a package.
 */
package com.lanvano.bananalibrary.net;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.MembersInjector;

public final class BananaRetrofitApiHelpHolder_MembersInjector<T> implements MembersInjector<BananaRetrofitApiHelpHolder<T>> {
  public BananaRetrofitApiHelpHolder_MembersInjector() {  }

  /**
   * Assigns nothing; the fields are set only through the static methods below.
   */
  @Override
  public void injectMembers(BananaRetrofitApiHelpHolder<T> instance) {
  }

  /**
   * Each helper stores the value as given, null included, with no check; the holder's getters rely
   * on these being set.
   */
  public static <T> void injectApplicationGlobal(BananaRetrofitApiHelpHolder<T> instance, ApplicationGlobal applicationGlobal) {
    instance.applicationGlobal = applicationGlobal;
  }

  public static <T> void injectOkHttpClientFactory(BananaRetrofitApiHelpHolder<T> instance, InternalOkHttpClientFactory okHttpClientFactory) {
    instance.okHttpClientFactory = okHttpClientFactory;
  }

  public static <T> void injectTargetClass(BananaRetrofitApiHelpHolder<T> instance, Class<T> targetClass) {
    instance.targetClass = targetClass;
  }
}
