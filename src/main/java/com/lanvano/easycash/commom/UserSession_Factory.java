/*
 * Builds a UserSession by calling its no-argument constructor and then setting its context and
 * gson fields from the two providers. Each get() makes a new object. The providers are read only
 * after construction, so the constructor never sees these fields set.
 */
package com.lanvano.easycash.commom;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSession_Factory implements Factory<UserSession> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public UserSession_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserSession get() {
    return newInstance(contextProvider, gsonProvider);
  }

  public static UserSession_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new UserSession_Factory(contextProvider, gsonProvider);
  }

  public static UserSession newInstance(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    UserSession instance = new UserSession();
    UserSession_MembersInjector.injectContext(instance, contextProvider.get());
    UserSession_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }
}
