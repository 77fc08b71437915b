/*
 * Fills the injected fields of an existing FireBaseIDTokenManager from the two providers by
 * writing its package-visible fields directly. injectMembers and injectFields do the same work.
 * The factory uses the same static setters, so both creation paths fill the fields the same way.
 */
package com.lanvano.easycash.services;

import android.content.Context;

import com.lanvano.easycash.net.IApiRoutes;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FireBaseIDTokenManager_MembersInjector
    implements MembersInjector<FireBaseIDTokenManager> {
  private final Provider<Context> contextProvider;

  private final Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider;

  public FireBaseIDTokenManager_MembersInjector(Provider<Context> contextProvider,
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public void injectMembers(FireBaseIDTokenManager instance) {
    setContext(instance, contextProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  public void injectFields(FireBaseIDTokenManager instance) {
    setContext(instance, contextProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * The field is package-private, so this direct write only works because this class shares the
   * manager's package.
   */
  public static void setContext(FireBaseIDTokenManager instance, Context context) {
    instance.context = context;
  }

  public static void setApiHelper(FireBaseIDTokenManager instance, IBananaRetrofitApiHelper<IApiRoutes> apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
