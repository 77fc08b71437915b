/*
 * Sets the three injected fields of a LenderCommonFragment (apiHelper, userSession and gson) from
 * their providers. injectMembers calls get on each provider once per call and assigns through the
 * static setters. Whether a fragment gets a fresh or a shared instance depends on the provider.
 * All three fields are declared on the fragment itself, so no superclass injector is involved.
 */
package com.almerix.lender.module.baseui;

import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.network.ILenderApiRoutes;
import com.almerix.lender.module.user.IUserSession;
import com.google.gson.Gson;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LenderCommonFragment_MembersInjector implements MembersInjector<LenderCommonFragment> {
  private final Provider<IBananaRetrofitApiHelper<ILenderApiRoutes>> apiHelperProvider;

  private final Provider<IUserSession<UserGlobal>> userSessionProvider;

  private final Provider<Gson> gsonProvider;

  public LenderCommonFragment_MembersInjector(
      Provider<IBananaRetrofitApiHelper<ILenderApiRoutes>> apiHelperProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider, Provider<Gson> gsonProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.userSessionProvider = userSessionProvider;
    this.gsonProvider = gsonProvider;
  }

  public static void injectApiHelper(LenderCommonFragment instance,
      IBananaRetrofitApiHelper<ILenderApiRoutes> apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectGson(LenderCommonFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectUserSession(LenderCommonFragment instance,
      IUserSession<UserGlobal> userSession) {
    instance.userSession = userSession;
  }

  @Override
  public void injectMembers(LenderCommonFragment instance) {
    // Each static setter is a plain field assignment, so the order only matters if something
    // observes the fragment between assignments.
    injectApiHelper(instance, apiHelperProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectGson(instance, gsonProvider.get());
  }
}
