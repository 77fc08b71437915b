/*
 * Injects the Gson and ApplicationGlobal members of an ECBaseActivity. It passes the result of a
 * fresh get() on each Provider to the static inject methods of BaseActivity_MembersInjector.
 * injectMembers does no more than call injectBaseMembers, so both values are injected in that
 * fixed order.
 */
package com.lanvano.idnbaselib.framework;

import com.google.gson.Gson;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ECBaseActivity_MembersInjector implements MembersInjector<ECBaseActivity> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ApplicationGlobal> applicationGlobalProvider;

  public ECBaseActivity_MembersInjector(
      Provider<Gson> gsonProvider, Provider<ApplicationGlobal> applicationGlobalProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationGlobalProvider = applicationGlobalProvider;
  }

  public void injectBaseMembers(ECBaseActivity instance) {
    BaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseActivity_MembersInjector.injectAppGlobal(instance, applicationGlobalProvider.get());
  }

  @Override
  public void injectMembers(ECBaseActivity instance) {
    injectBaseMembers(instance);
  }
}
