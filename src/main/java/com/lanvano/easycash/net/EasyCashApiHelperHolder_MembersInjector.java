/*
 * Field injector for an existing EasyCashApiHelperHolder. injectMembers resolves each of the four
 * providers, writes the base-class fields through BananaRetrofitApiHelpHolder_MembersInjector, and
 * then sets easyCashCoverFactory itself. EasyCashApiHelperHolder_Factory also calls the static
 * injectCoverFactory, which can assign the package-private field because it lives in the same
 * package.
 */
package com.lanvano.easycash.net;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.net.BananaRetrofitApiHelpHolder_MembersInjector;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EasyCashApiHelperHolder_MembersInjector implements MembersInjector<EasyCashApiHelperHolder> {
  private final Provider<ApplicationGlobal> applicationGlobal;

  private final Provider<Class<IApiRoutes>> routesClass;

  private final Provider<InternalOkHttpClientFactory> okHttpClientFactory;

  private final Provider<EasyCashCoverFactory> coverFactory;

  public EasyCashApiHelperHolder_MembersInjector(
      Provider<ApplicationGlobal> applicationGlobal, Provider<Class<IApiRoutes>> routesClass,
      Provider<InternalOkHttpClientFactory> okHttpClientFactory,
      Provider<EasyCashCoverFactory> coverFactory) {
    this.applicationGlobal = applicationGlobal;
    this.routesClass = routesClass;
    this.okHttpClientFactory = okHttpClientFactory;
    this.coverFactory = coverFactory;
  }

  @Override
  public void injectMembers(EasyCashApiHelperHolder instance) {
    injectHolderMembers(instance);
  }

  public void injectHolderMembers(EasyCashApiHelperHolder instance) {
    BananaRetrofitApiHelpHolder_MembersInjector.injectAppGlobal(instance, applicationGlobal.get());
    BananaRetrofitApiHelpHolder_MembersInjector.injectRetrofitClass(instance, routesClass.get());
    BananaRetrofitApiHelpHolder_MembersInjector.injectOkHttpClientFactory(instance, okHttpClientFactory.get());
    injectCoverFactory(instance, coverFactory.get());
  }

  /**
   * Plain assignment with no null check. A null factory would only surface later, when the holder
   * builds its Retrofit instance.
   */
  public static void injectCoverFactory(EasyCashApiHelperHolder instance,
      EasyCashCoverFactory coverFactory) {
    instance.easyCashCoverFactory = coverFactory;
  }
}
