/*
 * Builds FireBaseIDTokenManager instances for Dagger. It creates the object with its no-argument
 * constructor, then sets the context and API helper fields from the providers through the members
 * injector's static setters. Each call to get or createWithInjection asks both providers again and
 * returns a new instance.
 */
package com.lanvano.easycash.services;

import android.content.Context;

import com.lanvano.easycash.net.IApiRoutes;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FireBaseIDTokenManager_Factory implements Factory<FireBaseIDTokenManager> {
  private final Provider<Context> contextProvider;

  private final Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider;

  public FireBaseIDTokenManager_Factory(Provider<Context> contextProvider,
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public FireBaseIDTokenManager get() {
    return createWithInjection(contextProvider, apiHelperProvider);
  }

  /**
   * The returned object has no fields set, so context and apiHelper must be injected before it is
   * used.
   */
  public static FireBaseIDTokenManager newInstance() {
    return new FireBaseIDTokenManager();
  }

  public static FireBaseIDTokenManager createWithInjection(Provider<Context> contextProvider,
                                                            Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider) {
    FireBaseIDTokenManager instance = newInstance();
    FireBaseIDTokenManager_MembersInjector.setContext(instance, contextProvider.get());
    FireBaseIDTokenManager_MembersInjector.setApiHelper(instance, apiHelperProvider.get());
    return instance;
  }
}
