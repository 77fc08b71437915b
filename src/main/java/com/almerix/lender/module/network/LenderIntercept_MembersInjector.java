/*
 * Sets LenderIntercept's injected fields, either on an instance handed to injectMembers or through
 * the static setters that LenderIntercept_Factory calls. The setters assign the package-private
 * fields directly, which works only because this class is in the same package; making those fields
 * private would break it.
 */
package com.almerix.lender.module.network;

import android.content.Context;

import com.almerix.lender.module.user.UserSession;
import com.google.gson.Gson;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LenderIntercept_MembersInjector implements MembersInjector<LenderIntercept> {
  private final Provider<ApplicationGlobal> appGlobalProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Gson> prettyGsonProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<Context> contextProvider;

  public LenderIntercept_MembersInjector(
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

  /**
   * Each setter is a plain assignment with no null check, so a null from a provider is stored as
   * is.
   */
  public static void injectAppGlobal(LenderIntercept lenderIntercept, ApplicationGlobal appGlobal) {
    lenderIntercept.mAppGlobal = appGlobal;
  }

  public static void injectGson(LenderIntercept lenderIntercept, Gson gson) {
    lenderIntercept.mGson = gson;
  }

  public static void injectPrettyGson(LenderIntercept lenderIntercept, Gson prettyGson) {
    lenderIntercept.prettyGson = prettyGson;
  }

  public static void injectUserSession(LenderIntercept lenderIntercept, UserSession userSession) {
    lenderIntercept.userSession = userSession;
  }

  public static void injectContext(LenderIntercept lenderIntercept, Context context) {
    lenderIntercept.context = context;
  }

  @Override
  public void injectMembers(LenderIntercept lenderIntercept) {
    // Resolves every provider once per call, in the same order the factory uses; calling it again
    // on the same interceptor overwrites all five fields with fresh provider values.
    injectAppGlobal(lenderIntercept, appGlobalProvider.get());
    injectGson(lenderIntercept, gsonProvider.get());
    injectPrettyGson(lenderIntercept, prettyGsonProvider.get());
    injectUserSession(lenderIntercept, userSessionProvider.get());
    injectContext(lenderIntercept, contextProvider.get());
  }
}
