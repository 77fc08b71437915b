/*
 * Implements AppComponent by building javax.inject providers once in initialize and then copying
 * their results into the fields of the application, common activities, base fragments and message
 * receiver services. Most providers are wrapped in DoubleCheck, so the first get() builds the
 * object and later calls return that same instance for the component's lifetime. Builder.build
 * fills in default modules, requires the seeded application and passes itself to the constructor,
 * which runs initialize before any inject method can be called. Services go through a dispatching
 * injector that makes a new subcomponent for each injected service.
 */
package com.lanvano.easycash.injector;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.Context;

import com.almerix.web.preloadresource.localresource.LocalWebResourceManager;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.EasyCashApplication_MembersInjector;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashBaseFragment_MembersInjector;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity_MembersInjector;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.commom.UserSession;
import com.lanvano.easycash.commom.UserSession_Factory;
import com.lanvano.easycash.injector.modules.AppModule;
import com.lanvano.easycash.injector.modules.AppModule_ProvideAppGlobalFactory;
import com.lanvano.easycash.injector.modules.AppModule_ProvideContextFactory;
import com.lanvano.easycash.injector.modules.AppModule_ProviderLocalWebResourceManagerFactory;
import com.lanvano.easycash.injector.modules.AppModule_ProviderPermissionHelperFactory;
import com.lanvano.easycash.injector.modules.AuthUtilModule;
import com.lanvano.easycash.injector.modules.AuthUtilModule_ProvideAuthUtilFactory;
import com.lanvano.easycash.injector.modules.BuildersModule_MessageReceiverServiceInjector;
import com.lanvano.easycash.injector.modules.NetWorkModule;
import com.lanvano.easycash.injector.modules.NetWorkModule_ProvideApiHelpFactory;
import com.lanvano.easycash.injector.modules.NetWorkModule_ProvideCertificateNameFactory;
import com.lanvano.easycash.injector.modules.NetWorkModule_ProvideCookieJarFactory;
import com.lanvano.easycash.injector.modules.NetWorkModule_ProvideDnsFactory;
import com.lanvano.easycash.injector.modules.NetWorkModule_ProvideEventListenerFactoryFactory;
import com.lanvano.easycash.injector.modules.NetWorkModule_ProvideGsonFactory;
import com.lanvano.easycash.injector.modules.NetWorkModule_ProvideInterceptorFactory;
import com.lanvano.easycash.injector.modules.NetWorkModule_ProvideNetWorkInterceptorFactory;
import com.lanvano.easycash.injector.modules.NetWorkModule_ProvidePrettyGsonFactory;
import com.lanvano.easycash.injector.modules.NetWorkModule_ProvideRetrofitClassFactory;
import com.lanvano.easycash.injector.modules.NetWorkModule_ProviderCoverFactoryFactory;
import com.lanvano.easycash.injector.modules.UserSessionModule;
import com.lanvano.easycash.injector.modules.UserSessionModule_ProvideUserSessionFactory;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.net.EasyCashApiHelperHolder_Factory;
import com.lanvano.easycash.net.EasyCashInterceptor_Factory;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.easycash.services.FireBaseIDTokenManager;
import com.lanvano.easycash.services.FireBaseIDTokenManager_Factory;
import com.lanvano.easycash.services.FireBaseIDTokenManager_MembersInjector;
import com.lanvano.easycash.services.MessageReceiverService;
import com.lanvano.easycash.services.MessageReceiverService_MembersInjector;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication_MembersInjector;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity_MembersInjector;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;

/**
 * Its state is the provider fields plus appModule; initialize assigns each of them once, and the
 * inject helpers and the service subcomponent only read them afterwards.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached via DoubleCheck, so the application, activities, the interceptor factory, the client
   * factory and the API helper holder all share one ApplicationGlobal.
   */
  private Provider<ApplicationGlobal> applicationGlobalProvider;

  /**
   * Not cached: each get() returns a new subcomponent builder, so the service instance seeded into
   * one builder is never shared with another injection.
   */
  private Provider<
          BuildersModule_MessageReceiverServiceInjector
              .MessageReceiverServiceSubcomponent.Builder>
      messageReceiverServiceSubcomponentBuilderProvider;

  private Provider<Interceptor[]> networkInterceptorsProvider;

  /**
   * These application interceptors come from NetWorkModule using the EasyCash interceptor factory.
   * The separate network interceptors come from NetWorkModule alone, and both arrays feed
   * InternalOkHttpClientFactory.
   */
  private Provider<Interceptor[]> interceptorsProvider;

  /**
   * Concrete singleton session, built from the context and gson providers.
   * provideUserSessionProvider wraps it as IUserSession.
   */
  private Provider<UserSession> userSessionProvider;

  private Provider<Gson> gsonProvider;

  /**
   * A second Gson, separate from gsonProvider; the interceptor factory receives both.
   */
  private Provider<Gson> prettyGsonProvider;

  /**
   * Unscoped, so each get() builds a new interceptor. Because interceptorsProvider is wrapped in
   * DoubleCheck, the interceptor array itself is built only once.
   */
  private EasyCashInterceptor_Factory easyCashInterceptorProvider;

  /**
   * Unscoped, but it is read only by the cached client factory, which is built once.
   */
  private NetWorkModule_ProvideCertificateNameFactory provideCertificateNameProvider;

  /**
   * Interface view of the singleton UserSession. Activities, fragments, the cookie jar, the event
   * listener factory and AuthUtils receive this view, while the application receives the concrete
   * UserSession.
   */
  private Provider<IUserSession<UserGlobal>> provideUserSessionProvider;

  private Provider<Context> appModuleProvideContextProvider;

  private Provider<CookieJar> provideCookieJarProvider;

  private Provider<Dns> provideDnsProvider;

  private Provider<EventListener.Factory> provideEventListenerFactoryProvider;

  /**
   * Combines both interceptor arrays, the app global, the certificate name, the cookie jar, DNS
   * and the event listener factory. The one cached instance is shared by the application, the
   * local web resource manager and the API helper holder.
   */
  private Provider<InternalOkHttpClientFactory> internalOkHttpClientFactoryProvider;

  private Provider<LocalWebResourceManager> providerLocalWebResourceManagerProvider;

  /**
   * This factory and the two below are unscoped; each get() goes through the factory again.
   */
  private NetWorkModule_ProvideRetrofitClassFactory provideRetrofitClassProvider;

  private NetWorkModule_ProviderCoverFactoryFactory provideCoverproxyProvider;

  private EasyCashApiHelperHolder_Factory easyCashApiHelperHolderProvider;

  /**
   * Cached API helper. The same instance reaches the application, activities, fragments, AuthUtils
   * and every FireBaseIDTokenManager.
   */
  private Provider<IBananaRetrofitApiHelper<IApiRoutes>> provideApiHelperProvider;

  private Provider<AuthUtils> provideAuthUtilProvider;

  /**
   * Kept so that injectEasyCashCommonActivity can call the module's permission-helper method
   * directly. Because that call is not cached, each activity injection asks the module again.
   */
  private AppModule appModule;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers either call create(application), which per AndroidInjector.Builder seeds and then
   * builds, or call seedInstance and then build themselves.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        ImmutableMap.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            of());
  }

  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        ImmutableMap.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
            of());
  }

  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Service> serviceInjector() {
    // This is the only dispatching injector with an entry: MessageReceiverService.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(serviceInjectorFactories());
  }

  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      serviceInjectorFactories() {
    // The raw Provider cast lets the subcomponent-builder provider fill the map's value type,
    // which Java's invariant generics would otherwise reject. When a service is dispatched, get()
    // yields a new builder, create seeds it, build makes the subcomponent, and the subcomponent
    // injects the service.
    return ImmutableMap.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
          of(
              MessageReceiverService.class,
              (Provider) messageReceiverServiceSubcomponentBuilderProvider);
  }

  @CanIgnoreReturnValue
  private EasyCashCommonActivity injectEasyCashCommonActivity(
      EasyCashCommonActivity instance) {
    // BaseActivity's own fields are set first, then the EasyCash-specific ones. Each provider here
    // except the permission helper is cached, so every activity shares those objects.
    BaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseActivity_MembersInjector.injectAppGlobal(instance, applicationGlobalProvider.get());
    EasyCashCommonActivity_MembersInjector.injectApiHelper(
        instance, provideApiHelperProvider.get());
    EasyCashCommonActivity_MembersInjector.injectUserSession(
        instance, provideUserSessionProvider.get());
    EasyCashCommonActivity_MembersInjector.injectAuthUtil(
        instance, provideAuthUtilProvider.get());
    // Goes straight to the module rather than through a cached provider, so this value is not
    // cached by the component.
    EasyCashCommonActivity_MembersInjector.injectPermissionHelper(
        instance, AppModule_ProviderPermissionHelperFactory.proxyProviderPermissionHelper(appModule));
    return instance;
  }

  @CanIgnoreReturnValue
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseActivity_MembersInjector.injectAppGlobal(instance, applicationGlobalProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private EasyCashApplication injectEasyCashApplication(EasyCashApplication instance) {
    // The app global is delivered to BananaBaseApplication's field here and to
    // EasyCashApplication's field below. DoubleCheck makes both the same object.
    BananaBaseApplication_MembersInjector.injectAppGlobal(
        instance, applicationGlobalProvider.get());
    // Each dispatching injector is newly built here and stored on the application.
    EasyCashApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
    EasyCashApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    EasyCashApplication_MembersInjector.injectServerInjector(instance, serviceInjector());
    EasyCashApplication_MembersInjector.injectOkHttpClientFactory(
        instance, internalOkHttpClientFactoryProvider.get());
    // The application gets the concrete UserSession, not the IUserSession view used elsewhere.
    EasyCashApplication_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    EasyCashApplication_MembersInjector.injectApiHelper(instance, provideApiHelperProvider.get());
    EasyCashApplication_MembersInjector.injectLocalWebResourceManager(
        instance, providerLocalWebResourceManagerProvider.get());
    EasyCashApplication_MembersInjector.injectApplicationGlobal(
        instance, applicationGlobalProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private EasyCashBaseFragment injectEasyCashBaseFragment(
      EasyCashBaseFragment instance) {
    // A fragment receives only the cached API helper and the IUserSession view.
    EasyCashBaseFragment_MembersInjector.injectApiHelper(
        instance, provideApiHelperProvider.get());
    EasyCashBaseFragment_MembersInjector.injectUserSession(
        instance, provideUserSessionProvider.get());
    return instance;
  }

  /**
   * Order matters: each create call captures the provider fields as they are at that moment, so a
   * dependency must already be assigned. For example, userSessionProvider needs the context
   * provider, assigned at 258, and gsonProvider, assigned at 255; swapping those steps would pass
   * null into UserSession_Factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.applicationGlobalProvider =
        DoubleCheck.provider(AppModule_ProvideAppGlobalFactory.create(builder.appModule));
    // An anonymous provider so that every service dispatch starts from a new builder.
    this.messageReceiverServiceSubcomponentBuilderProvider =
        new Provider<
            BuildersModule_MessageReceiverServiceInjector
                .MessageReceiverServiceSubcomponent.Builder>() {
          @Override
          public BuildersModule_MessageReceiverServiceInjector
                  .MessageReceiverServiceSubcomponent.Builder
              get() {
            return new MessageReceiverServiceSubcomponentBuilder();
          }
        };
    this.networkInterceptorsProvider =
        DoubleCheck.provider(NetWorkModule_ProvideNetWorkInterceptorFactory.create(builder.netWorkModule));
    this.gsonProvider = DoubleCheck.provider(NetWorkModule_ProvideGsonFactory.create(builder.netWorkModule));
    this.prettyGsonProvider =
        DoubleCheck.provider(NetWorkModule_ProvidePrettyGsonFactory.create(builder.netWorkModule));
    this.appModuleProvideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.userSessionProvider =
        DoubleCheck.provider(UserSession_Factory.create(appModuleProvideContextProvider, gsonProvider));
    // Five cached dependencies, all assigned above; the factory itself stays unscoped.
    this.easyCashInterceptorProvider =
        EasyCashInterceptor_Factory.create(
            applicationGlobalProvider,
            gsonProvider,
            prettyGsonProvider,
            userSessionProvider,
            appModuleProvideContextProvider);
    this.interceptorsProvider =
        DoubleCheck.provider(
            NetWorkModule_ProvideInterceptorFactory.create(
                builder.netWorkModule, easyCashInterceptorProvider));
    this.provideCertificateNameProvider =
        NetWorkModule_ProvideCertificateNameFactory.create(builder.netWorkModule);
    // Builds the IUserSession view from the already-cached concrete session, so both refer to the
    // same underlying UserSession.
    this.provideUserSessionProvider =
        DoubleCheck.provider(
            UserSessionModule_ProvideUserSessionFactory.create(
                builder.userSessionModule, userSessionProvider));
    this.provideCookieJarProvider =
        DoubleCheck.provider(
            NetWorkModule_ProvideCookieJarFactory.create(
                builder.netWorkModule, appModuleProvideContextProvider, provideUserSessionProvider));
    this.provideDnsProvider =
        DoubleCheck.provider(NetWorkModule_ProvideDnsFactory.create(builder.netWorkModule));
    this.provideEventListenerFactoryProvider =
        DoubleCheck.provider(
            NetWorkModule_ProvideEventListenerFactoryFactory.create(
                builder.netWorkModule, appModuleProvideContextProvider, provideUserSessionProvider));
    // Uses seven providers; each one is assigned earlier in this method.
    this.internalOkHttpClientFactoryProvider =
        DoubleCheck.provider(
            InternalOkHttpClientFactory_Factory.create(
                networkInterceptorsProvider,
                applicationGlobalProvider,
                interceptorsProvider,
                provideCertificateNameProvider,
                provideCookieJarProvider,
                provideDnsProvider,
                provideEventListenerFactoryProvider));
    this.providerLocalWebResourceManagerProvider =
        DoubleCheck.provider(
            AppModule_ProviderLocalWebResourceManagerFactory.create(
                builder.appModule, appModuleProvideContextProvider, internalOkHttpClientFactoryProvider));
    this.provideRetrofitClassProvider =
        NetWorkModule_ProvideRetrofitClassFactory.create(builder.netWorkModule);
    this.provideCoverproxyProvider =
        NetWorkModule_ProviderCoverFactoryFactory.create(builder.netWorkModule, gsonProvider);
    // The holder combines the app global, the retrofit class, the client factory and the converter
    // factory. It is cached only indirectly, through provideApiHelperProvider below.
    this.easyCashApiHelperHolderProvider =
        EasyCashApiHelperHolder_Factory.create(
            applicationGlobalProvider,
            provideRetrofitClassProvider,
            internalOkHttpClientFactoryProvider,
            provideCoverproxyProvider);
    this.provideApiHelperProvider =
        DoubleCheck.provider(
            NetWorkModule_ProvideApiHelpFactory.create(
                builder.netWorkModule, easyCashApiHelperHolderProvider));
    // Last of the providers because it needs context, the API helper and the IUserSession view.
    this.provideAuthUtilProvider =
        DoubleCheck.provider(
            AuthUtilModule_ProvideAuthUtilFactory.create(
                builder.authUtilModule,
                appModuleProvideContextProvider,
                provideApiHelperProvider,
                provideUserSessionProvider));
    // Stored after every provider is set. It is read only when an activity is injected, which
    // cannot happen before construction ends.
    this.appModule = builder.appModule;
  }

  @Override
  public void injectBaseFragment(EasyCashBaseFragment fragment) {
    injectEasyCashBaseFragment(fragment);
  }

  @Override
  public void injectCommonActivity(EasyCashCommonActivity easyCashCommonActivity) {
    injectEasyCashCommonActivity(easyCashCommonActivity);
  }

  @Override
  public void inject(EasyCashApplication application) {
    injectEasyCashApplication(application);
  }

  /**
   * Holds the four modules and the seeded application until build.
   */
  private static final class Builder extends AppComponent.Builder {
    private AppModule appModule;

    private NetWorkModule netWorkModule;

    private UserSessionModule userSessionModule;

    private AuthUtilModule authUtilModule;

    private EasyCashApplication application;

    @Override
    public AppComponent build() {
      // Each module field that is still null is filled with a new no-argument instance; only the
      // application seed is mandatory.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (netWorkModule == null) {
        this.netWorkModule = new NetWorkModule();
      }
      if (userSessionModule == null) {
        this.userSessionModule = new UserSessionModule();
      }
      if (authUtilModule == null) {
        this.authUtilModule = new AuthUtilModule();
      }
      // Fails when build runs without a prior seedInstance, naming the missing class in the
      // message.
      if (application == null) {
        throw new IllegalStateException(EasyCashApplication.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public void seedInstance(EasyCashApplication instance) {
      // A null instance is rejected at once by checkNotNull rather than later in build.
      this.application = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Inner class, so it can reach the outer component. One is created per dispatched service.
   */
  private final class MessageReceiverServiceSubcomponentBuilder
      extends BuildersModule_MessageReceiverServiceInjector.MessageReceiverServiceSubcomponent.Builder {
    private MessageReceiverService seedInstance;

    @Override
    public void seedInstance(MessageReceiverService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BuildersModule_MessageReceiverServiceInjector.MessageReceiverServiceSubcomponent
        build() {
      // Same rule as the component builder: build requires a prior seedInstance.
      if (seedInstance == null) {
        throw new IllegalStateException(MessageReceiverService.class.getCanonicalName() + " must be set");
      }
      return new MessageReceiverServiceSubcomponentImpl(this);
    }
  }

  /**
   * Has no fields and ignores its builder. It reads the outer component's providers directly.
   */
  private final class MessageReceiverServiceSubcomponentImpl
      implements BuildersModule_MessageReceiverServiceInjector.MessageReceiverServiceSubcomponent {

    private MessageReceiverServiceSubcomponentImpl(
        MessageReceiverServiceSubcomponentBuilder builder) {
    }

    @CanIgnoreReturnValue
    private MessageReceiverService injectMessageReceiverService(MessageReceiverService instance) {
      MessageReceiverService_MembersInjector.setRefreshFireBaseTokenManager(
          instance, provideFireBaseIDTokenManager());
      return instance;
    }

    /**
     * Not cached: injecting two services creates two token managers, though both share the same
     * Context and API helper.
     */
    private FireBaseIDTokenManager provideFireBaseIDTokenManager() {
      return injectFireBaseIDTokenManager(FireBaseIDTokenManager_Factory.newInstance());
    }

    @CanIgnoreReturnValue
    private FireBaseIDTokenManager injectFireBaseIDTokenManager(
        FireBaseIDTokenManager instance) {
      // Both values come from the outer component's cached providers.
      FireBaseIDTokenManager_MembersInjector.setContext(instance, appModuleProvideContextProvider.get());
      FireBaseIDTokenManager_MembersInjector.setApiHelper(instance, provideApiHelperProvider.get());
      return instance;
    }

    @Override
    public void inject(MessageReceiverService service) {
      injectMessageReceiverService(service);
    }
  }
}
