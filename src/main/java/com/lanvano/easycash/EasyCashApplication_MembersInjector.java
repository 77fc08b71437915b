package com.lanvano.easycash;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;

import com.almerix.web.preloadresource.localresource.LocalWebResourceManager;
import com.lanvano.easycash.commom.UserSession;
import com.lanvano.easycash.net.IApiRoutes;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication_MembersInjector;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of the application object, the base class's field first.
 */
public final class EasyCashApplication_MembersInjector implements MembersInjector<EasyCashApplication> {
  private final Provider<ApplicationGlobal> appGlobalProvider;

  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> serverInjectorProvider;

  private final Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider;

  private final Provider<LocalWebResourceManager> localWebResourceManagerProvider;

  public EasyCashApplication_MembersInjector(
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serverInjectorProvider,
      Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider,
      Provider<LocalWebResourceManager> localWebResourceManagerProvider) {
    this.appGlobalProvider = appGlobalProvider;
    this.activityInjectorProvider = activityInjectorProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.serverInjectorProvider = serverInjectorProvider;
    this.okHttpClientFactoryProvider = okHttpClientFactoryProvider;
    this.userSessionProvider = userSessionProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.localWebResourceManagerProvider = localWebResourceManagerProvider;
  }

  @Override
  public void injectMembers(EasyCashApplication instance) {
    BananaBaseApplication_MembersInjector.injectAppGlobal(instance, appGlobalProvider.get());
    injectActivityInjector(instance, activityInjectorProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectServerInjector(instance, serverInjectorProvider.get());
    injectOkHttpClientFactory(instance, okHttpClientFactoryProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectApplicationGlobal(instance, appGlobalProvider.get());
    injectLocalWebResourceManager(instance, localWebResourceManagerProvider.get());
  }

  public static void injectLocalWebResourceManager(EasyCashApplication instance,
      LocalWebResourceManager localWebResourceManager) {
    instance.localWebResourceManager = localWebResourceManager;
  }

  public static void injectActivityInjector(EasyCashApplication instance,
      DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectFragmentInjector(EasyCashApplication instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectServerInjector(EasyCashApplication instance,
      DispatchingAndroidInjector<Service> serverInjector) {
    instance.serverInjector = serverInjector;
  }

  public static void injectOkHttpClientFactory(EasyCashApplication instance,
      InternalOkHttpClientFactory okHttpClientFactory) {
    instance.okHttpClientFactory = okHttpClientFactory;
  }

  public static void injectUserSession(EasyCashApplication instance, UserSession userSession) {
    instance.userSession = userSession;
  }

  public static void injectApiHelper(EasyCashApplication instance,
      IBananaRetrofitApiHelper<IApiRoutes> apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectApplicationGlobal(EasyCashApplication instance,
      ApplicationGlobal applicationGlobal) {
    instance.applicationGlobal = applicationGlobal;
  }
}
