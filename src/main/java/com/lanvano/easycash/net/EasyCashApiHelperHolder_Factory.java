/*
 * Dagger Factory that builds an EasyCashApiHelperHolder from four providers. get and the static
 * newInstance create the holder with its no-argument constructor. They then inject the base-class
 * fields (application global, routes class and OkHttp client factory) through
 * BananaRetrofitApiHelpHolder_MembersInjector, and the converter factory through
 * EasyCashApiHelperHolder_MembersInjector. Each get call resolves every provider again and returns
 * a new holder.
 */
package com.lanvano.easycash.net;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.net.BananaRetrofitApiHelpHolder_MembersInjector;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EasyCashApiHelperHolder_Factory implements Factory<EasyCashApiHelperHolder> {
  private final Provider<ApplicationGlobal> applicationGlobal;

  private final Provider<Class<IApiRoutes>> routesClass;

  private final Provider<InternalOkHttpClientFactory> okHttpClientFactory;

  private final Provider<EasyCashCoverFactory> coverFactory;

  public EasyCashApiHelperHolder_Factory(Provider<ApplicationGlobal> applicationGlobal,
      Provider<Class<IApiRoutes>> routesClass,
      Provider<InternalOkHttpClientFactory> okHttpClientFactory,
      Provider<EasyCashCoverFactory> coverFactory) {
    this.applicationGlobal = applicationGlobal;
    this.routesClass = routesClass;
    this.okHttpClientFactory = okHttpClientFactory;
    this.coverFactory = coverFactory;
  }

  @Override
  public EasyCashApiHelperHolder get() {
    return newInstance(applicationGlobal, routesClass, okHttpClientFactory, coverFactory);
  }

  /**
   * Stores the providers without resolving them, so nothing is built until get.
   */
  public static EasyCashApiHelperHolder_Factory create(
      Provider<ApplicationGlobal> applicationGlobal, Provider<Class<IApiRoutes>> routesClass,
      Provider<InternalOkHttpClientFactory> okHttpClientFactory,
      Provider<EasyCashCoverFactory> coverFactory) {
    return new EasyCashApiHelperHolder_Factory(applicationGlobal, routesClass, okHttpClientFactory, coverFactory);
  }

  public static EasyCashApiHelperHolder newInstance(
      Provider<ApplicationGlobal> applicationGlobal, Provider<Class<IApiRoutes>> routesClass,
      Provider<InternalOkHttpClientFactory> okHttpClientFactory,
      Provider<EasyCashCoverFactory> coverFactory) {
    // Field injection follows construction, so the holder's fields are unset until newInstance
    // returns. The cover factory must be in place before any API is generated.
    EasyCashApiHelperHolder instance = new EasyCashApiHelperHolder();
    BananaRetrofitApiHelpHolder_MembersInjector.injectAppGlobal(instance, applicationGlobal.get());
    BananaRetrofitApiHelpHolder_MembersInjector.injectRetrofitClass(instance, routesClass.get());
    BananaRetrofitApiHelpHolder_MembersInjector.injectOkHttpClientFactory(instance, okHttpClientFactory.get());
    EasyCashApiHelperHolder_MembersInjector.injectCoverFactory(instance, coverFactory.get());
    return instance;
  }
}
