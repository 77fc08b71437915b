/*
 * Creates InternalOkHttpClientFactory instances from seven providers. get and newInstance call the
 * no-argument constructor, then copy one value from each provider into the matching field. They do
 * this through the static setters of InternalOkHttpClientFactory_MembersInjector. Each get call
 * queries every provider again and returns a new instance; keeping a single instance is left to
 * whatever holds this factory.
 */
package com.caldevio.android.bananalibrary.net;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;

public final class InternalOkHttpClientFactory_Factory implements Factory<InternalOkHttpClientFactory> {
  private final Provider<Interceptor[]> networkInterceptorsProvider;

  private final Provider<ApplicationGlobal> appGlobalProvider;

  private final Provider<Interceptor[]> interceptorsProvider;

  private final Provider<String[]> certificateNamesProvider;

  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<Dns> dnsProvider;

  private final Provider<EventListener.Factory> eventListenerFactoryProvider;

  /**
   * Providers are only stored here; nothing is resolved until get is called.
   */
  public InternalOkHttpClientFactory_Factory(
      Provider<Interceptor[]> networkInterceptorsProvider,
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Interceptor[]> interceptorsProvider,
      Provider<String[]> certificateNamesProvider,
      Provider<CookieJar> cookieJarProvider,
      Provider<Dns> dnsProvider,
      Provider<EventListener.Factory> eventListenerFactoryProvider) {
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.appGlobalProvider = appGlobalProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.certificateNamesProvider = certificateNamesProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.dnsProvider = dnsProvider;
    this.eventListenerFactoryProvider = eventListenerFactoryProvider;
  }

  /**
   * Delegates to newInstance, so each call yields a fresh instance with every field assigned.
   */
  @Override
  public InternalOkHttpClientFactory get() {
    return newInstance(networkInterceptorsProvider, appGlobalProvider, interceptorsProvider, certificateNamesProvider, cookieJarProvider, dnsProvider, eventListenerFactoryProvider);
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order: network
   * interceptors, app global, interceptors, certificate names, cookie jar, DNS, event listener
   * factory.
   */
  public static InternalOkHttpClientFactory_Factory create(
      Provider<Interceptor[]> networkInterceptorsProvider,
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Interceptor[]> interceptorsProvider,
      Provider<String[]> certificateNamesProvider,
      Provider<CookieJar> cookieJarProvider,
      Provider<Dns> dnsProvider,
      Provider<EventListener.Factory> eventListenerFactoryProvider) {
    return new InternalOkHttpClientFactory_Factory(networkInterceptorsProvider, appGlobalProvider, interceptorsProvider, certificateNamesProvider, cookieJarProvider, dnsProvider, eventListenerFactoryProvider);
  }

  /**
   * Values are read in parameter order, starting with network interceptors. A null from the cookie
   * jar, DNS or event listener factory provider is stored as is, and buildClient skips any of
   * those that is null.
   */
  public static InternalOkHttpClientFactory newInstance(
      Provider<Interceptor[]> networkInterceptorsProvider,
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Interceptor[]> interceptorsProvider,
      Provider<String[]> certificateNamesProvider,
      Provider<CookieJar> cookieJarProvider,
      Provider<Dns> dnsProvider,
      Provider<EventListener.Factory> eventListenerFactoryProvider) {
    // The constructor sets nothing, so every field stays null until the injections below have run.
    InternalOkHttpClientFactory instance = new InternalOkHttpClientFactory();
    InternalOkHttpClientFactory_MembersInjector.injectNetworkInterceptors(instance, networkInterceptorsProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectAppGlobal(instance, appGlobalProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectInterceptors(instance, interceptorsProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectCertificateNames(instance, certificateNamesProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectCookieJar(instance, cookieJarProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectDns(instance, dnsProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectEventListenerFactory(instance, eventListenerFactoryProvider.get());
    return instance;
  }
}
