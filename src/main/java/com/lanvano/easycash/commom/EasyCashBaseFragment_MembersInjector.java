/*
 * Fills the apiHelper and userSession fields of an EasyCashBaseFragment. injectMembers passes the
 * fragment to injectDependencies. That method reads one value from each provider when it is called
 * and hands it to a static setter. The static setters assign the fields directly, so they can also
 * be used with values that are already at hand.
 */
package com.lanvano.easycash.commom;

import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.net.IApiRoutes;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EasyCashBaseFragment_MembersInjector implements MembersInjector<EasyCashBaseFragment> {
  private final Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider;

  private final Provider<IUserSession<UserGlobal>> userSessionProvider;

  public EasyCashBaseFragment_MembersInjector(
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public void injectMembers(EasyCashBaseFragment instance) {
    injectDependencies(instance);
  }

  public void injectDependencies(EasyCashBaseFragment instance) {
    // get() is called again on every injection, so whether two fragments share one helper depends
    // on how the provider is scoped.
    injectApiHelper(instance, apiHelperProvider.get());
    injectUserSession(instance, userSessionProvider.get());
  }

  public static void injectApiHelper(EasyCashBaseFragment instance,
      IBananaRetrofitApiHelper<IApiRoutes> apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectUserSession(EasyCashBaseFragment instance,
      IUserSession<UserGlobal> userSession) {
    instance.userSession = userSession;
  }
}
