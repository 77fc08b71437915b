/*
 * Sets the context and gson fields of an existing UserSession. This happens either through
 * injectMembers, which reads both providers, or through the static setters, which
 * UserSession_Factory calls with values it has already obtained. In both paths context is set
 * before gson.
 */
package com.lanvano.easycash.commom;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserSession_MembersInjector implements MembersInjector<UserSession> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public UserSession_MembersInjector(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(UserSession instance) {
    injectDependencies(instance);
  }

  public void injectDependencies(UserSession instance) {
    injectContext(instance, contextProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectContext(UserSession instance, Context context) {
    instance.context = context;
  }

  public static void injectGson(UserSession instance, Gson gson) {
    instance.gson = gson;
  }
}
