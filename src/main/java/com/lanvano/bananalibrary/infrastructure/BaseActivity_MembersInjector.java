package com.lanvano.bananalibrary.infrastructure;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class BaseActivity_MembersInjector
    implements MembersInjector<BaseActivity> {
  /**
   * Assigns nothing; the fields are set only through the static methods below.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
  }

  /**
   * Plain field assignment. Until it runs, appGlobal is null, which BaseActivity checks before
   * use.
   */
  public static void injectAppGlobal(BaseActivity instance, ApplicationGlobal appGlobal) {
    instance.appGlobal = appGlobal;
  }

  public static void injectGson(BaseActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
