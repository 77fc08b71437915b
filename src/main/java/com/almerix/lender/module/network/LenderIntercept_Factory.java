/*
 * Builds LenderIntercept instances for Dagger from five providers. Each get creates a new
 * interceptor through its empty constructor. It then sets the application global, both Gson
 * instances, the user session and the context through LenderIntercept_MembersInjector's static
 * setters, pulling one value from each provider per call.
 */
package com.almerix.lender.module.network;

import android.content.Context;

import com.almerix.lender.module.user.UserSession;
import com.google.gson.Gson;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LenderIntercept_Factory implements Factory<LenderIntercept> {
  private final Provider<ApplicationGlobal> appGlobalProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Both Gson providers share one type and are told apart only by position; the third constructor
   * argument is the one written into the pretty-named field, so swapping it with the second would
   * compile and silently swap the two Gson instances.
   */
  private final Provider<Gson> prettyGsonProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<Context> contextProvider;

  public LenderIntercept_Factory(
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Gson> gsonProvider,
      Provider<Gson> prettyGsonProvider,
      Provider<UserSession> userSessionProvider,
      Provider<Context> contextProvider) {
    this.appGlobalProvider = appGlobalProvider;
    this.gsonProvider = gsonProvider;
    this.prettyGsonProvider = prettyGsonProvider;
    this.userSessionProvider = userSessionProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LenderIntercept get() {
    return newInstance(appGlobalProvider, gsonProvider, prettyGsonProvider, userSessionProvider, contextProvider);
  }

  public static LenderIntercept_Factory create(
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Gson> gsonProvider,
      Provider<Gson> prettyGsonProvider,
      Provider<UserSession> userSessionProvider,
      Provider<Context> contextProvider) {
    return new LenderIntercept_Factory(appGlobalProvider, gsonProvider, prettyGsonProvider, userSessionProvider, contextProvider);
  }

  public static LenderIntercept newInstance(
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Gson> gsonProvider,
      Provider<Gson> prettyGsonProvider,
      Provider<UserSession> userSessionProvider,
      Provider<Context> contextProvider) {
    // Until these setters run, the fields addHeaders reads, context and userSession, are still
    // null.
    LenderIntercept instance = new LenderIntercept();
    LenderIntercept_MembersInjector.injectAppGlobal(instance, appGlobalProvider.get());
    LenderIntercept_MembersInjector.injectGson(instance, gsonProvider.get());
    LenderIntercept_MembersInjector.injectPrettyGson(instance, prettyGsonProvider.get());
    LenderIntercept_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    LenderIntercept_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }
}
