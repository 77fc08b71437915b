/*
 * Assigns the gson and appGlobal fields of a BaseActivity from two providers. injectMembers
 * fetches from each provider in turn, gson first and then appGlobal. The static helpers set one
 * field from a value the caller already has.
 */
package com.caldevio.android.bananalibrary.infrastructure;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Gson> gsonProvider;
  
  private final Provider<ApplicationGlobal> appGlobalProvider;

  public BaseActivity_MembersInjector(Provider<Gson> gsonProvider, Provider<ApplicationGlobal> appGlobalProvider) {
    this.gsonProvider = gsonProvider;
    this.appGlobalProvider = appGlobalProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectGson(instance, gsonProvider.get());
    // Until this runs, appGlobal is null, which is why BaseActivity checks it before use.
    injectAppGlobal(instance, appGlobalProvider.get());
  }

  public static void injectGson(BaseActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectAppGlobal(BaseActivity instance, ApplicationGlobal appGlobal) {
    instance.appGlobal = appGlobal;
  }
}
