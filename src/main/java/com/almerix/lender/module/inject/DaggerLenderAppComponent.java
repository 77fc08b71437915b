/*
 * Builds the app-wide object graph from LenderModule and NetworkModule and hands its objects to
 * the app, to common activities and to common fragments. The builder fills in default modules, and
 * the constructor wires every provider field once in initialize. Objects are requested from those
 * providers only when an inject method calls get(). Providers wrapped in DoubleCheck create their
 * object on the first get() and return that same object afterwards, so gson, appGlobal, the user
 * session and the HTTP client factory are shared. The factories kept unwrapped produce a fresh
 * value on every get().
 */
package com.almerix.lender.module.inject;

import android.content.Context;

import com.almerix.lender.LenderApp;
import com.almerix.lender.LenderApp_MembersInjector;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.baseui.LenderCommonActivity_MembersInjector;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.baseui.LenderCommonFragment_MembersInjector;
import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.network.ILenderApiRoutes;
import com.almerix.lender.module.network.LenderApiHelperHolder_Factory;
import com.almerix.lender.module.network.LenderIntercept_Factory;
import com.almerix.lender.module.user.IUserSession;
import com.almerix.lender.module.user.UserSession;
import com.almerix.lender.module.user.UserSession_Factory;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity_MembersInjector;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory_Factory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;

@SuppressWarnings("unchecked")
public final class DaggerLenderAppComponent implements LenderAppComponent {
  private Provider<Interceptor[]> networkInterceptors;

  private Provider<ApplicationGlobal> appGlobal;

  private Provider<Interceptor[]> interceptors;

  /**
   * Kept unwrapped, so each get() asks NetworkModule again, and the answer depends on the device's
   * Android version.
   */
  private NetworkModule_ProvideCertificateNameFactory certificateNameFactory;

  private Provider<Dns> dns;

  /**
   * Not wrapped in DoubleCheck, so it builds a new LenderIntercept on every get(); only the
   * interceptors array that consumes it is cached.
   */
  private LenderIntercept_Factory lenderInterceptFactory;

  private Provider<Gson> gson;

  private Provider<Context> context;

  private Provider<Gson> prettyGson;

  private Provider<UserSession> userSession;

  /**
   * Same object as userSession: the module method returns the UserSession it is given, and that
   * comes from the cached userSession provider.
   */
  private Provider<IUserSession<UserGlobal>> userSessionProvider;

  private Provider<CookieJar> cookieJar;

  private Provider<EventListener.Factory> eventListenerFactory;

  private Provider<InternalOkHttpClientFactory> okHttpClientFactory;

  private NetworkModule_ProvideRetrofitClassFactory retrofitClassFactory;

  private LenderApiHelperHolder_Factory apiHelperHolderFactory;

  private Provider<IBananaRetrofitApiHelper<ILenderApiRoutes>> routeProvider;

  private LenderModule lenderModule;

  /**
   * Private, so instances come only through Builder.build(), which makes sure both modules are
   * non-null before initialize reads them.
   */
  private DaggerLenderAppComponent(Builder builder) {
    initialize(builder);
  }

  public static LenderAppComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assignment order matters because each factory captures the provider fields as they stand at
    // that moment. A field must be set before any later factory that takes it. For example,
    // context comes before userSession; appGlobal, gson, prettyGson, userSession and context come
    // before lenderInterceptFactory; and userSessionProvider comes before cookieJar and
    // eventListenerFactory. Moving a line earlier would hand that factory a null provider.
    this.gson =
        DoubleCheck.provider(
            LenderModule_ProvideGsonFactory.create(builder.lenderModule));
    this.appGlobal =
        DoubleCheck.provider(
            LenderModule_ProvideAppGlobalFactory.create(builder.lenderModule));
    this.context =
        DoubleCheck.provider(
            LenderModule_ProvideContextFactory.create(builder.lenderModule));
    this.userSession =
        DoubleCheck.provider(UserSession_Factory.create(context));
    this.networkInterceptors =
        DoubleCheck.provider(
            NetworkModule_ProvideNetWorkInterceptorFactory.create(builder.networkModule));
    this.prettyGson =
        DoubleCheck.provider(
            LenderModule_ProvidePrettyGsonFactory.create(builder.lenderModule));
    this.lenderInterceptFactory =
        LenderIntercept_Factory.create(
            appGlobal, gson, prettyGson, userSession, context);
    this.interceptors =
        DoubleCheck.provider(
            NetworkModule_ProvideInterceptorFactory.create(
                builder.networkModule, lenderInterceptFactory));
    this.certificateNameFactory =
        NetworkModule_ProvideCertificateNameFactory.create(builder.networkModule);
    this.userSessionProvider =
        DoubleCheck.provider(
            LenderModule_UserSessionProviderFactory.create(builder.lenderModule, userSession));
    this.cookieJar =
        DoubleCheck.provider(
            NetworkModule_ProvideCookieJarFactory.create(
                builder.networkModule, context, userSessionProvider));
    this.dns =
        DoubleCheck.provider(
            NetworkModule_ProvideDnsFactory.create(builder.networkModule));
    this.eventListenerFactory =
        DoubleCheck.provider(
            NetworkModule_ProvideEventListenerFactoryFactory.create(
                builder.networkModule, context, userSessionProvider));
    // Takes all seven providers above, so it must come after every one of them; being cached,
    // every get() returns the same client factory object.
    this.okHttpClientFactory =
        DoubleCheck.provider(
            InternalOkHttpClientFactory_Factory.create(
                networkInterceptors,
                appGlobal,
                interceptors,
                certificateNameFactory,
                cookieJar,
                dns,
                eventListenerFactory));
    this.retrofitClassFactory =
        NetworkModule_ProvideRetrofitClassFactory.create(builder.networkModule);
    // Unwrapped, but it is used only by routeProvider, whose DoubleCheck wrapper keeps the first
    // holder it obtains.
    this.apiHelperHolderFactory =
        LenderApiHelperHolder_Factory.create(appGlobal, retrofitClassFactory, okHttpClientFactory);
    this.routeProvider =
        DoubleCheck.provider(
            NetworkModule_RouteProviderFactory.create(
                builder.networkModule, apiHelperHolderFactory));
    // Stored because the permission helper is requested straight from the module at injection time
    // rather than through a provider field.
    this.lenderModule = builder.lenderModule;
  }

  @Override
  public void inject(LenderApp lenderApp) {
    injectLenderApp(lenderApp);
  }

  @Override
  public void inject(LenderCommonActivity lenderActivity) {
    injectLenderCommonActivity(lenderActivity);
  }

  @CanIgnoreReturnValue
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectGson(instance, gson.get());
    BaseActivity_MembersInjector.injectAppGlobal(instance, appGlobal.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private LenderApp injectLenderApp(LenderApp instance) {
    // In this order, okHttpClientFactory.get() builds the cached HTTP client factory before
    // routeProvider.get() builds the API helper, which depends on that same cached factory
    // provider.
    LenderApp_MembersInjector.injectAppGlobal(instance, appGlobal.get());
    LenderApp_MembersInjector.injectUserSession(instance, userSession.get());
    LenderApp_MembersInjector.injectOkHttpClientFactory(instance, okHttpClientFactory.get());
    LenderApp_MembersInjector.injectApiHelper(instance, routeProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private LenderCommonActivity injectLenderCommonActivity(LenderCommonActivity instance) {
    // Fills the inherited BaseActivity fields first and then the LenderCommonActivity ones; gson,
    // appGlobal, the API helper and the user session are the cached shared objects.
    BaseActivity_MembersInjector.injectGson(instance, gson.get());
    BaseActivity_MembersInjector.injectAppGlobal(instance, appGlobal.get());
    LenderCommonActivity_MembersInjector.injectApiHelper(instance, routeProvider.get());
    LenderCommonActivity_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    // Not cached: every activity injected gets its own new PermissionHelper.
    LenderCommonActivity_MembersInjector.injectPermissionHelper(instance,
    		LenderModule_ProviderPermissionHelperFactory.proxyProviderPermissionHelper(
                lenderModule));
    return instance;
  }

  @Override
  public void inject(LenderCommonFragment lenderFragment) {
    injectLenderCommonFragment(lenderFragment);
  }

  @CanIgnoreReturnValue
  private LenderCommonFragment injectLenderCommonFragment(LenderCommonFragment instance) {
    // Fragments get the same cached API helper, user session and gson as activities, but no
    // appGlobal or permission helper.
    LenderCommonFragment_MembersInjector.injectApiHelper(instance, routeProvider.get());
    LenderCommonFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    LenderCommonFragment_MembersInjector.injectGson(instance, gson.get());
    return instance;
  }

  private static final class Builder implements LenderAppComponent.Builder {
    private LenderModule lenderModule;

    private NetworkModule networkModule;

    @Override
    public LenderAppComponent build() {
      // Modules not supplied fall back to new default instances, so initialize always receives two
      // non-null modules.
      if (lenderModule == null) {
        this.lenderModule = new LenderModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerLenderAppComponent(this);
    }
  }
}
