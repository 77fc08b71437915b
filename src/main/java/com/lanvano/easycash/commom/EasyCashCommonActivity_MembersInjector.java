/*
 * Fills the dependency fields of an EasyCashCommonActivity. Gson and ApplicationGlobal are set
 * through the base activity's setters; the api helper, user session, AuthUtils and
 * PermissionHelper are set through this class's own static setters. injectMembers forwards to
 * injectDependencies, which reads every provider once per injection in a fixed order. The static
 * setters write the fields directly and can be reused by any code that already holds the values.
 */
package com.lanvano.easycash.commom;

import com.google.gson.Gson;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity_MembersInjector;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EasyCashCommonActivity_MembersInjector implements MembersInjector<EasyCashCommonActivity> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ApplicationGlobal> applicationGlobalProvider;

  private final Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider;

  private final Provider<IUserSession<UserGlobal>> userSessionProvider;

  private final Provider<AuthUtils> authUtilsProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  public EasyCashCommonActivity_MembersInjector(Provider<Gson> gsonProvider,
      Provider<ApplicationGlobal> applicationGlobalProvider,
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider,
      Provider<AuthUtils> authUtilsProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationGlobalProvider = applicationGlobalProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.userSessionProvider = userSessionProvider;
    this.authUtilsProvider = authUtilsProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  @Override
  public void injectMembers(EasyCashCommonActivity instance) {
    injectDependencies(instance);
  }

  /**
   * Each provider is read at call time, so an unscoped provider gives each activity its own object
   * while a scoped one shares it.
   */
  public void injectDependencies(EasyCashCommonActivity instance) {
    // The two fields declared on the base activity are set first, through the base class's own
    // setters, before the fields this subclass adds.
    BaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseActivity_MembersInjector.injectAppGlobal(instance, applicationGlobalProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectAuthUtil(instance, authUtilsProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
  }

  public static void injectApiHelper(EasyCashCommonActivity instance,
      IBananaRetrofitApiHelper<IApiRoutes> apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectUserSession(EasyCashCommonActivity instance,
      IUserSession<UserGlobal> userSession) {
    instance.userSession = userSession;
  }

  public static void injectAuthUtil(EasyCashCommonActivity instance, AuthUtils authUtil) {
    instance.authUtil = authUtil;
  }

  /**
   * Nothing here checks for null, so a provider that returns null leaves the field null.
   */
  public static void injectPermissionHelper(EasyCashCommonActivity instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }
}
