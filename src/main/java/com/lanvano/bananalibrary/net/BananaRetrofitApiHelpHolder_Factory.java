/*
 * A Dagger-style factory that produces BananaRetrofitApiHelpHolder instances by calling the
 * no-argument constructor and then assigning the three injected fields through the members
 * injector's static methods. Nothing is cached: every get builds a new holder and asks each
 * provider again.
 */
package com.lanvano.bananalibrary.net;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BananaRetrofitApiHelpHolder_Factory<T> implements Factory<BananaRetrofitApiHelpHolder<T>> {
  /**
   * Constructor parameters arrive in the same order newInstance takes them.
   */
  private Provider<ApplicationGlobal> applicationGlobalProvider;

  private Provider<Class<T>> targetClassProvider;

  private Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider;

  public BananaRetrofitApiHelpHolder_Factory(Provider<ApplicationGlobal> applicationGlobalProvider, Provider<Class<T>> targetClassProvider, Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider) {
    this.applicationGlobalProvider = applicationGlobalProvider;
    this.targetClassProvider = targetClassProvider;
    this.okHttpClientFactoryProvider = okHttpClientFactoryProvider;
  }

  @Override 
  public BananaRetrofitApiHelpHolder<T> get() {  
    return newInstance(applicationGlobalProvider, targetClassProvider, okHttpClientFactoryProvider);
  }

  /**
   * Fields are filled in the order application global, target class, HTTP client factory; if a
   * provider throws, the partly filled holder is never returned.
   */
  public static <T> BananaRetrofitApiHelpHolder<T> newInstance(Provider<ApplicationGlobal> applicationGlobalProvider, Provider<Class<T>> targetClassProvider, Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider) {
    BananaRetrofitApiHelpHolder<T> instance = new BananaRetrofitApiHelpHolder<T>();
    BananaRetrofitApiHelpHolder_MembersInjector.injectApplicationGlobal(instance, applicationGlobalProvider.get());
    BananaRetrofitApiHelpHolder_MembersInjector.injectTargetClass(instance, targetClassProvider.get());
    BananaRetrofitApiHelpHolder_MembersInjector.injectOkHttpClientFactory(instance, okHttpClientFactoryProvider.get());
    return instance;
  }
}
