/*
 * Fills the injectable fields of a LenderCommonActivity from five providers, taking one value from
 * each provider per injectMembers call. The Gson and ApplicationGlobal values are handed to the
 * static setters of BaseActivity_MembersInjector, which assign the superclass's fields. The
 * activity's own apiHelper, userSession and permissionHelper are then set through this class's
 * static setters. The static setters can also be called on their own to assign a single field.
 */
package com.almerix.lender.module.baseui;

import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.network.ILenderApiRoutes;
import com.almerix.lender.module.user.IUserSession;
import com.google.gson.Gson;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity_MembersInjector;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so whoever holds this injector calls injectMembers on an
 * already constructed activity rather than creating one.
 */
public final class LenderCommonActivity_MembersInjector implements MembersInjector<LenderCommonActivity> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ApplicationGlobal> applicationGlobalProvider;

  private final Provider<IBananaRetrofitApiHelper<ILenderApiRoutes>> apiHelperProvider;

  private final Provider<IUserSession<UserGlobal>> userSessionProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  public LenderCommonActivity_MembersInjector(Provider<Gson> gsonProvider,
      Provider<ApplicationGlobal> applicationGlobalProvider,
      Provider<IBananaRetrofitApiHelper<ILenderApiRoutes>> apiHelperProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationGlobalProvider = applicationGlobalProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.userSessionProvider = userSessionProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  /**
   * Writes straight into the activity's field, so the field must stay non-private and in the same
   * package for this assignment to compile.
   */
  public static void injectApiHelper(LenderCommonActivity instance,
      IBananaRetrofitApiHelper<ILenderApiRoutes> apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectPermissionHelper(LenderCommonActivity instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectUserSession(LenderCommonActivity instance,
      IUserSession<UserGlobal> userSession) {
    instance.userSession = userSession;
  }

  @Override
  public void injectMembers(LenderCommonActivity instance) {
    // Superclass fields are assigned before the subclass's own fields, so anything reading the
    // base fields during later assignments already sees them set.
    BaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseActivity_MembersInjector.injectAppGlobal(instance, applicationGlobalProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
  }
}
